/*
 * Creates a task through the view model from the given fields and projectId, then resets the
 * inputs for the next entry.
 */
package com.zxy.vtodo

import androidx.compose.runtime.MutableState
import java.util.Date

class TaskSaver(
    private val activity: MainActivity,
    private val selectedDate: MutableState<Long>,
    private val selectedTime: MutableState<Pair<Int, Int>?>,
) : (String, String, Long, Pair<Int, Int>?, String, Int) -> Unit {
    override fun invoke(name: String, desc: String, date: Long, time: Pair<Int, Int>?, projectName: String, projectId: Int) {
        activity.viewModel.createTodoAtTime(name, desc, date, time, projectId)
        // Date().time is the current epoch milliseconds, so the date resets to the present moment
        // and not to midnight; the time is then cleared to null.
        setSelectedDate(selectedDate, Date().time)
        setSelectedTime(selectedTime, null)
    }
}
