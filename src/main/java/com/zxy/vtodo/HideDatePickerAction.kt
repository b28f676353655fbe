/*
 * Has the same effect as DismissDatePickerAction: it sets the date picker visibility state to
 * false.
 */
package com.zxy.vtodo

import androidx.compose.runtime.MutableState

/**
 * 收起日期选择器
 */
internal class HideDatePickerAction(
    private val datePickerShow: MutableState<Boolean>
) : Function0<Unit> {
    override fun invoke() {
        datePickerShow.value = false
    }
}
