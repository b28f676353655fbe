/*
 * Callback that hides the date picker by setting its shared state to false, keeping the selected
 * date.
 */
package com.zxy.vtodo

import androidx.compose.runtime.MutableState

/**
 * 关闭日期选择器
 */
internal class DismissDatePickerAction(
    private val datePickerShow: MutableState<Boolean>
) : Function0<Unit> {
    override fun invoke() {
        datePickerShow.value = false
    }
}
