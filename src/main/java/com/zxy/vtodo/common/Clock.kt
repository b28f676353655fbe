/*
 * Computes day boundaries in the device's default time zone and uses them to pick a date color.
 */
package com.zxy.vtodo.common

import androidx.compose.ui.graphics.Color
import java.util.Calendar

/**
 * 备注：日期计算
 */
object Clock {
    //今天0点
    fun startOfToday(): Long {
        val calendar = Calendar.getInstance()
        calendar.set(Calendar.HOUR_OF_DAY, 0)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)
        return calendar.timeInMillis
    }

    fun isTomorrow(timeMillis: Long): Boolean {
        val tomorrow = startOfToday() + DAY
        return timeMillis >= tomorrow && timeMillis < tomorrow + DAY
    }

    //日期颜色：过期红色，今天绿色，其他灰色
    fun tintFor(timeMillis: Long): Color = when {
        // 0 counts as no date and stays grey. For example, with today starting at T, T - 1 is red,
        // T + 1000 is green and T + DAY is grey.
        timeMillis == 0L -> AppColors.slate
        timeMillis < startOfToday() -> AppColors.overdue
        timeMillis < startOfToday() + DAY -> AppColors.today
        else -> AppColors.slate
    }

    private const val DAY = 24 * 60 * 60 * 1000L
}
