/*
 * Callback that hides the reminder time picker without touching the selected time, unlike
 * ClearRemindTimeAction.
 */
package com.zxy.vtodo

import androidx.compose.runtime.MutableState

/**
 * 收起提醒时间选择器
 */
internal class HideRemindTimePickerAction(
    private val remindTimePickerShow: MutableState<Boolean>
) : Function0<Unit> {
    override fun invoke() {
        remindTimePickerShow.value = false
    }
}
