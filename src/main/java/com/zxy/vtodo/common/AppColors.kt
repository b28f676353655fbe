/*
 * Holds the app's fixed colors as 0xAARRGGBB values with full alpha, except transparent. Several
 * role names share one value: sky, colorPrimary and theme are the same blue. Changing one of them
 * leaves the others as they are.
 */
package com.zxy.vtodo.common

import androidx.compose.ui.graphics.Color

/**
 * 备注：颜色
 */
object AppColors {
    val defaultWhite = Color(0xFFFFFFFF)
    val defaultCharcoal = Color(0xFF333333)
    val defaultSteel = Color(0xFF666666)
    val black = Color(0xFF000000)
    val slate = Color(0xFF8A8A8A)
    val steel = Color(0xFF757575)
    val smoke = Color(0xFFBDBDBD)
    val mist = Color(0xFFEEEEEE)
    val shadow = Color(0xFFD6ECFB)
    val sky = Color(0xFF4AA6EE)
    val navy = Color(0xFF3876E5)
    val colorPrimary = Color(0xFF4AA6EE)
    val selectionBackground = Color(0xFFD6ECFB)
    val disabledColor = Color(0xFFBDBDBD)
    val deleteButtonText = Color(0xFFE13E3A)
    /**
     * overdue and deleteButtonText share the red that Clock.tintFor uses for past dates.
     */
    val overdue = Color(0xFFE13E3A)
    val today = Color(0xFF6CBE5F)
    val base = Color(0xFF333333)
    val transparent = Color.Transparent
    val theme = Color(0xFF4AA6EE)
    val subTheme = Color(0xFFD6ECFB)
    val nameHint = Color(0xFFBDBDBD)
    val descHint = Color(0xFFBDBDBD)
    val accent = Color(0xFF3876E5)
    val remindAccent = Color(0xFF8A8A8A)
    val chipBorder = Color(0xFFEEEEEE)
}
