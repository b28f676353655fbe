/*
 * Show handler that passes true for datePickerShow to setDatePickerShow.
 */
package com.zxy.vtodo

import androidx.compose.runtime.MutableState

class ShowDatePickerAction(
    private val datePickerShow: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        setDatePickerShow(datePickerShow, true)
    }
}
