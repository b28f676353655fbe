/*
 * Callback that clears the selected date by setting it to 0L, then hides the date picker.
 */
package com.zxy.vtodo

import androidx.compose.runtime.MutableState

/**
 * 清除选中的日期并关闭日期选择器
 */
internal class ResetDateAndHideAction(
    private val selectedDate: MutableState<Long>,
    private val datePickerShow: MutableState<Boolean>
) : Function0<Unit> {
    override fun invoke() {
        selectedDate.value = 0L
        datePickerShow.value = false
    }
}
