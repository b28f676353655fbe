/*
 * Deletes the task with the given id through the activity's view model, then passes false for
 * deleteTaskShow to setDeleteTaskShow.
 */
package com.zxy.vtodo

import androidx.compose.runtime.MutableState

class DeleteTaskConfirm(
    private val activity: MainActivity,
    private val deleteTaskShow: MutableState<Boolean>,
) : (Int) -> Unit {
    override fun invoke(taskId: Int) {
        activity.viewModel.deleteItem(taskId)
        setDeleteTaskShow(deleteTaskShow, false)
    }
}
