package com.zxy.vtodo.ui.main

import androidx.compose.runtime.MutableState
import bean.ProjectFilter
import com.zxy.vtodo.db.Project
import dispatch.EventDispatcher
import event.TaskFilterEvent

// Selects the project as the current task filter and broadcasts the change.
internal class TaskFilterClickAction(private val project: Project, private val curTaskFilterBean: MutableState<ProjectFilter>) : () -> Unit {
    override fun invoke() {
        curTaskFilterBean.value = ProjectFilter(project.id)
        EventDispatcher.getDefault().post(
            TaskFilterEvent(
                ProjectFilter(project.id)
            )
        )
    }
}
