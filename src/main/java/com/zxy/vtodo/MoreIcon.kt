/*
 * Supplies a composable that draws a vertical three-dot icon tinted charcoal.
 */
package com.zxy.vtodo

import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.runtime.Composable
import com.zxy.vtodo.common.AppColors

internal object MoreIcon {
    val content: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Default.MoreVert,
            contentDescription = "more",
            tint = AppColors.defaultCharcoal
        )
    }
}
