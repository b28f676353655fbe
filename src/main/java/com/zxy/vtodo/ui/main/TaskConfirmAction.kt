/*
 * Binds one task to an Int callback, so invoking it passes that task's id.
 */
package com.zxy.vtodo.ui.main

import com.zxy.vtodo.db.Task

internal class TaskConfirmAction(
    private val onConfirm: (Int) -> Unit,
    private val task: Task
) : () -> Unit {
    override fun invoke() {
        onConfirm.invoke(task.id)
    }
}
