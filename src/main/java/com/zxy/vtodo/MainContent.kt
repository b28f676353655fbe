/*
 * Reads and writes the main screen's Compose states, which callers own and pass in on every call,
 * so nothing here keeps state of its own. The object holds plain reads and a few setters. The
 * top-level functions set the picker and dialog flags, and build callable objects that capture the
 * same states for later use. onDateSelected and onRemindTimeSelected hand picker results to
 * handler objects bound to the states they update.
 */
package com.zxy.vtodo

import androidx.compose.runtime.MutableState
import com.zxy.vtodo.db.Task
import com.zxy.vtodo.db.TaskContact

/**
 * 主界面状态的读写
 */
object MainContent {
    fun readDate(selectedDate: MutableState<Long>): Long = selectedDate.value

    fun readTime(selectedTime: MutableState<Pair<Int, Int>?>): Pair<Int, Int>? = selectedTime.value

    fun readDeleteTask(deleteTask: MutableState<Task?>): Task? = deleteTask.value

    fun readEditTaskContact(editTaskContact: MutableState<TaskContact?>): TaskContact? = editTaskContact.value

    fun isDatePickerShow(datePickerShow: MutableState<Boolean>): Boolean = datePickerShow.value

    fun isRemindTimePickerShow(remindTimePickerShow: MutableState<Boolean>): Boolean = remindTimePickerShow.value

    fun isSelectedProjectShow(selectedProjectShow: MutableState<Boolean>): Boolean = selectedProjectShow.value

    fun isDeleteTaskShow(deleteTaskShow: MutableState<Boolean>): Boolean = deleteTaskShow.value

    fun isEditProjectShow(editProjectShow: MutableState<Boolean>): Boolean = editProjectShow.value

    /**
     * Stores the task so a later step can read it back through readDeleteTask.
     */
    fun setDeleteTask(deleteTask: MutableState<Task?>, task: Task) {
        deleteTask.value = task
    }

    fun setDeleteTaskShow(deleteTaskShow: MutableState<Boolean>, show: Boolean) {
        deleteTaskShow.value = show
    }

    fun setEditTaskContact(editTaskContact: MutableState<TaskContact?>, taskContact: TaskContact) {
        editTaskContact.value = taskContact
    }
}

fun setDatePickerShow(datePickerShow: MutableState<Boolean>, show: Boolean) {
    datePickerShow.value = show
}

fun setRemindTimePickerShow(remindTimePickerShow: MutableState<Boolean>, show: Boolean) {
    remindTimePickerShow.value = show
}

fun setSelectedProjectShow(selectedProjectShow: MutableState<Boolean>, show: Boolean) {
    selectedProjectShow.value = show
}

fun setEditProjectShow(editProjectShow: MutableState<Boolean>, show: Boolean) {
    editProjectShow.value = show
}

/**
 * Delegates to the object's version, so both entry points write the flag the same way.
 */
fun setDeleteTaskShow(deleteTaskShow: MutableState<Boolean>, show: Boolean) = MainContent.setDeleteTaskShow(deleteTaskShow, show)

fun setSelectedDate(selectedDate: MutableState<Long>, date: Long) {
    selectedDate.value = date
}

/**
 * Null clears the chosen time; the pair is stored as given, with no range check on hour or minute.
 */
fun setSelectedTime(selectedTime: MutableState<Pair<Int, Int>?>, time: Pair<Int, Int>?) {
    selectedTime.value = time
}

/**
 * Returns a callable that captures the flag state; nothing changes until that callable is invoked.
 */
fun onSelectDatePicker(datePickerShow: MutableState<Boolean>): () -> Unit = ShowDatePickerAction(datePickerShow)

fun resetDateAndHide(selectedDate: MutableState<Long>, datePickerShow: MutableState<Boolean>): () -> Unit =
    ResetDateAndHideAction(selectedDate, datePickerShow)

fun dismissDatePicker(datePickerShow: MutableState<Boolean>): () -> Unit = DismissDatePickerAction(datePickerShow)

/**
 * A null date does nothing; a non-null date goes to a new handler bound to both states, which is
 * invoked at once.
 */
fun onDateSelected(selectedDate: MutableState<Long>, datePickerShow: MutableState<Boolean>, date: Long?) {
    date?.let { DateSelectedHandler(selectedDate, datePickerShow)(it) }
}

fun hideRemindTimePicker(remindTimePickerShow: MutableState<Boolean>): () -> Unit =
    HideRemindTimePickerAction(remindTimePickerShow)

fun clearRemindTime(selectedTime: MutableState<Pair<Int, Int>?>, remindTimePickerShow: MutableState<Boolean>): () -> Unit =
    ClearRemindTimeAction(selectedTime, remindTimePickerShow)

/**
 * The handler is built and invoked in one step with the given hour and minute, so nothing is kept
 * between calls.
 */
fun onRemindTimeSelected(
    selectedTime: MutableState<Pair<Int, Int>?>,
    remindTimePickerShow: MutableState<Boolean>,
    hour: Int,
    minute: Int
) = RemindTimeSelectedHandler(selectedTime, remindTimePickerShow)(hour, minute)
