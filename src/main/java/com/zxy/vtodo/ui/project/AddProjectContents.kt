/*
 * Provides ready-made composable lambdas for the add-project screen: back, done and delete icons,
 * a project-name label and an empty slot. Callers can pass them as slot content without writing
 * new lambdas. Each is a val on an object, so each lambda is created once and shared by every
 * caller.
 */
package com.zxy.vtodo.ui.project

import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Done
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.zxy.vtodo.R
import com.zxy.vtodo.common.AppColors
import com.zxy.vtodo.common.AppTypography

object AddProjectContents {
    val backIcon: @Composable () -> Unit = {
        Icon(Icons.Default.ArrowBack, "", tint = AppColors.defaultCharcoal)
    }
    val doneIcon: @Composable () -> Unit = {
        Icon(Icons.Default.Done, "", tint = AppColors.defaultCharcoal)
    }
    val projectNameLabel: @Composable () -> Unit = {
        Text(text = stringResource(R.string.project_name), fontSize = AppTypography.bodyFontSize)
    }
    /**
     * Set to 30 dp and tinted slate, while the back and done icons keep the default size and a
     * charcoal tint.
     */
    val deleteIcon: @Composable () -> Unit = {
        Icon(
            painterResource(R.drawable.ic_delete),
            "",
            modifier = Modifier
                .size(30.dp)
                .wrapContentWidth(),
            tint = AppColors.slate
        )
    }
    /**
     * Draws nothing. Use it where a slot parameter needs a value but nothing should appear.
     */
    val emptyContent: @Composable () -> Unit = {

    }
}
