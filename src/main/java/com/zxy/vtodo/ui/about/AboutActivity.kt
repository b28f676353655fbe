/*
 * Shows a screen holding only the app name, bold at title size and centred in a full-size Box.
 * Callers open it through the companion start.
 */
package com.zxy.vtodo.ui.about

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import com.zxy.vtodo.R
import com.zxy.vtodo.common.AppTypography

/**
 * 关于
 */
class AboutActivity : ComponentActivity() {

    companion object {
        /**
         * Uses an explicit Intent with no extras, so the screen needs no input from the caller.
         */
        fun start(activity: Activity) {
            activity.startActivity(Intent(activity, AboutActivity::class.java))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setContent installs a Compose tree in place of any XML layout. savedInstanceState is
        // never read because the screen keeps no state.
        setContent {
            Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                Text(
                    stringResource(R.string.main_app_name),
                    fontSize = AppTypography.titleFontSize,
                    fontWeight = FontWeight.Bold
                )
            }
        }
    }
}
