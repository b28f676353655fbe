/*
 * Draws a Material 3 small top app bar with a white background and a bold, single-line title, with
 * an optional navigation slot on the left and caller-supplied actions on the right.
 */
package com.zxy.vtodo.common

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Text
import androidx.compose.material3.SmallTopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight

/**
 * When nav is null, the navigation slot is left empty. rightContent is required and goes into the
 * actions slot. The modifier applies to the whole bar, not to the title.
 */
@Composable
fun TopNavBar(
    modifier: Modifier,
    title: String,
    nav: @Composable (() -> Unit)? = null,
    rightContent: @Composable () -> Unit
) {
    SmallTopAppBar(
        title = {
            Row(horizontalArrangement = Arrangement.Center) {
                // The Box fills the width of the title slot, and the text sits inside it.
                Box(modifier = Modifier.fillMaxWidth()) {
                    // maxLines = 1 keeps a long title on one line.
                    Text(
                        text = title,
                        color = AppColors.defaultCharcoal,
                        fontSize = AppTypography.titleFontSize,
                        fontWeight = FontWeight.Bold,
                        maxLines = 1
                    )
                }
            }
        },
        modifier = modifier,
        navigationIcon = {
            nav?.invoke()
        },
        actions = {
            rightContent()
        },
        colors = TopAppBarDefaults.smallTopAppBarColors(containerColor = AppColors.defaultWhite)
    )
}
