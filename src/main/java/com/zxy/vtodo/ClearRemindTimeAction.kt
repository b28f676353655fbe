/*
 * Callback that clears the chosen reminder time to null, then hides the reminder time picker.
 */
package com.zxy.vtodo

import androidx.compose.runtime.MutableState

/**
 * 清除选中的提醒时间并关闭提醒时间选择器
 */
internal class ClearRemindTimeAction(
    private val selectedTime: MutableState<Pair<Int, Int>?>,
    private val remindTimePickerShow: MutableState<Boolean>
) : Function0<Unit> {
    override fun invoke() {
        selectedTime.value = null
        remindTimePickerShow.value = false
    }
}
