package com.zxy.vtodo.ui.main

import androidx.compose.runtime.MutableState
import bean.ProjectFilter
import com.zxy.vtodo.db.Project
import org.greenrobot.eventbus.EventBus
import event.TaskFilterEvent

// Selects the project as the current task filter and broadcasts the change.
internal class TaskFilterClickAction(private val project: Project, private val curTaskFilterBean: MutableState<ProjectFilter>) : () -> Unit {
    override fun invoke() {
        // The state and the posted event each get their own ProjectFilter, built from the same
        // project id.
        curTaskFilterBean.value = ProjectFilter(project.id)
        // This is posted after the local state has changed.
        EventBus.getDefault().post(
            TaskFilterEvent(
                ProjectFilter(project.id)
            )
        )
    }
}
