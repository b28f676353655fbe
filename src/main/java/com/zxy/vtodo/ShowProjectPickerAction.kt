/*
 * Opens the project picker only when more than one project exists. With zero or one project, the
 * call does nothing.
 */
package com.zxy.vtodo

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.zxy.vtodo.db.Project

class ShowProjectPickerAction(
    private val projectList: State<List<Project>>,
    private val selectedProjectShow: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        if (projectList.value.size > 1) {
            setSelectedProjectShow(selectedProjectShow, true)
        }
    }
}
