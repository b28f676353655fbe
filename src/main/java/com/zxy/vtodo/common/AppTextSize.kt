/*
 * Fixed sp sizes for title, content and description text.
 */
package com.zxy.vtodo.common

import androidx.compose.ui.unit.sp

/**
 * 备注：新建任务卡片的字号
 */
object AppTextSize {
    val title = 18.sp
    val content = 14.sp
    val desc = 12.sp
}
