/*
 * Composable lambda object that draws the given title as bold text at the app's title font size,
 * so it can fill any @Composable () -> Unit slot.
 */
package com.zxy.vtodo.ui.project

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import com.zxy.vtodo.common.AppTypography

class ProjectTitleComposable(
    private val title: String,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Text(this.title, modifier = Modifier, fontSize = AppTypography.titleFontSize, fontWeight = FontWeight.Bold)
    }
}
