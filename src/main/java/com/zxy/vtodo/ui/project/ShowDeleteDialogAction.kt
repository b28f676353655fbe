/*
 * Sets the delete-project flag to true so the dialog shows, and nothing here resets it.
 */
package com.zxy.vtodo.ui.project

import androidx.compose.runtime.MutableState

class ShowDeleteDialogAction(private val deleteProjectShow: MutableState<Boolean>) : Function0<Unit> {
    override fun invoke() {
        deleteProjectShow.value = true
    }
}
