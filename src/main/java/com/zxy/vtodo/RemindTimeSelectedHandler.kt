/*
 * Callback that stores the picked hour and minute as a Pair in shared state and then hides the
 * reminder time picker.
 */
package com.zxy.vtodo

import androidx.compose.runtime.MutableState

/**
 * 处理提醒时间选择器选中的时间
 */
internal class RemindTimeSelectedHandler(
    private val selectedTime: MutableState<Pair<Int, Int>?>,
    private val remindTimePickerShow: MutableState<Boolean>
) : Function2<Int, Int, Unit> {
    override fun invoke(hour: Int, minute: Int) {
        selectedTime.value = Pair(hour, minute)
        remindTimePickerShow.value = false
    }
}
