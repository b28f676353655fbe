package com.zxy.vtodo.ui.main

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import com.zxy.vtodo.R
import com.zxy.vtodo.common.dateColor

// Calendar icon, tinted by the date
class CalendarIconContent(private val dateMillis: Long) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Icon(
            painter = painterResource(R.drawable.ic_calendar),
            contentDescription = "",
            tint = dateColor(dateMillis),
        )
    }
}
