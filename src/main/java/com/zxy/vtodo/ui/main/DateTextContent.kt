/*
 * Shows one date as a caption-size Text. Being a composable function object, it can be passed as
 * slot content while holding only dateMillis.
 */
package com.zxy.vtodo.ui.main

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.zxy.vtodo.common.AppTypography
import com.zxy.vtodo.common.Clock
import com.zxy.vtodo.common.getDateFormat

// Date text, colored by the date
class DateTextContent(
    private val dateMillis: Long,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Both the label and its color are derived from the same dateMillis.
        Text(
            text = getDateFormat(dateMillis),
            modifier = Modifier,
            color = Clock.tintFor(dateMillis),
            fontSize = AppTypography.captionFontSize,
        )
    }
}
