package com.zxy.vtodo

import androidx.compose.runtime.MutableState

class DatePickerShow(
    private val datePickerShow: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        setDatePickerShow(datePickerShow, true)
    }
}
