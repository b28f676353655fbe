/*
 * Dismiss handler that passes false for deleteTaskShow to setDeleteTaskShow and deletes nothing.
 */
package com.zxy.vtodo

import androidx.compose.runtime.MutableState

class DeleteTaskDismiss(
    private val deleteTaskShow: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        setDeleteTaskShow(deleteTaskShow, false)
    }
}
