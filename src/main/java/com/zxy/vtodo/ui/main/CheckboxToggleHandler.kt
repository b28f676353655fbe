package com.zxy.vtodo.ui.main

import com.zxy.vtodo.db.Task
import com.zxy.vtodo.db.TaskContact

/**
 * Turns a checkbox's Boolean change into a task update callback.
 */
internal class CheckboxToggleHandler(
    private val taskContact: TaskContact,
    private val onCheckedChange: (Task) -> Unit
) : (Boolean) -> Unit {
    override fun invoke(checked: Boolean) {
        // Stores the checkbox state as 1/0 on the task, then reports the task
        taskContact.task.done = if (checked) 1 else 0
        onCheckedChange(taskContact.task)
    }
}
