/*
 * A composable label for a reminder time held as an hour-minute pair, or null when none is set. It
 * is drawn in slate at caption size.
 */
package com.zxy.vtodo.ui.main

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.zxy.vtodo.R
import com.zxy.vtodo.common.AppColors
import com.zxy.vtodo.common.AppTypography
import datetime.DateLabels.padTwoDigits

// Remind label: HH:mm when a time is set, otherwise the remind hint
class RemindTextContent(private val remindHHmm: Pair<Int, Int>?) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        val text = if (remindHHmm == null) {
            stringResource(R.string.remind)
        } else {
            // first is the hour and second the minute; each goes through padTwoDigits, and the two
            // are joined by a colon.
            padTwoDigits(remindHHmm.first) + ":" + padTwoDigits(remindHHmm.second)
        }
        Text(
            text = text,
            modifier = Modifier,
            color = AppColors.slate,
            fontSize = AppTypography.captionFontSize,
        )
    }
}
