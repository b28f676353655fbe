package com.zxy.vtodo

import androidx.compose.runtime.MutableState
import c2.p_2
import java.util.Date

class TaskSaver(
    private val activity: MainActivity,
    private val selectedDate: MutableState<Long>,
    private val selectedTime: MutableState<p_2?>,
) : (String, String, Long, p_2?, String, Int) -> Unit {
    override fun invoke(name: String, desc: String, date: Long, time: p_2?, projectName: String, remindTime: Int) {
        activity.viewModel.saveTask(name, desc, date, time, remindTime)
        setSelectedDate(selectedDate, Date().time)
        setSelectedTime(selectedTime, null)
    }
}
