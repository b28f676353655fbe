/*
 * Fixed sp sizes for title, body, caption and label text.
 */
package com.zxy.vtodo.common

import androidx.compose.ui.unit.sp

/**
 * 备注：字号
 */
object AppTypography {
    val titleFontSize = 18.sp
    val bodyFontSize = 14.sp
    val captionFontSize = 12.sp
    fun labelFontSize() = 13.sp
}
