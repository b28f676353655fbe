/*
 * Renders the date as caption-size text formatted by getDateFormat. It uses Clock.tintFor for the
 * same date, the same tint rule the calendar icon uses.
 */
package com.zxy.vtodo.ui.main

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.zxy.vtodo.common.getDateFormat
import com.zxy.vtodo.common.AppTypography
import com.zxy.vtodo.common.Clock

internal class DateLabelContent(
    private val dateMillis: Long,
    // Change flags of the enclosing composable
    private val dirty: Int,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Passing the bare Modifier adds no size, padding or click behaviour to the text.
        Text(
            getDateFormat(dateMillis),
            Modifier,
            color = Clock.tintFor(dateMillis),
            fontSize = AppTypography.captionFontSize,
        )
    }
}
