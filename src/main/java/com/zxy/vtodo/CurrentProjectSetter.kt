/*
 * Callback that forwards a chosen Project to the activity's view model as its current project.
 */
package com.zxy.vtodo

import com.zxy.vtodo.db.Project

/**
 * 通知 ViewModel 选中项目
 */
internal class CurrentProjectSetter(
    private val activity: MainActivity
) : Function1<Project, Unit> {
    override fun invoke(project: Project) {
        activity.viewModelOf().setCurrentProject(project)
    }
}
