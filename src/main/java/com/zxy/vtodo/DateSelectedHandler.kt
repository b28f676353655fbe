/*
 * Callback that stores a picked date, given as a Long, in shared state and then hides the date
 * picker.
 */
package com.zxy.vtodo

import androidx.compose.runtime.MutableState

/**
 * 处理日期选择器选中的日期
 */
internal class DateSelectedHandler(
    private val selectedDate: MutableState<Long>,
    private val datePickerShow: MutableState<Boolean>
) : Function1<Long, Unit> {
    override fun invoke(date: Long) {
        selectedDate.value = date
        datePickerShow.value = false
    }
}
