/*
 * Draws the calendar drawable as an icon tinted by Clock.tintFor for the stored date, so the
 * icon's colour follows that date.
 */
package com.zxy.vtodo.ui.main

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import com.zxy.vtodo.R
import com.zxy.vtodo.common.Clock

internal class CalendarIconContent(
    private val dateMillis: Long,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Icon(
            painterResource(R.drawable.ic_calendar),
            "",
            tint = Clock.tintFor(dateMillis),
        )
    }
}
