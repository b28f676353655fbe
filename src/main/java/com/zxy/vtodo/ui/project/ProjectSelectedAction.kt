/*
 * Forwards a chosen Project's id to the activity's view model through setProjectId.
 */
package com.zxy.vtodo.ui.project

import com.zxy.vtodo.db.Project

class ProjectSelectedAction(
    private val activity: AddProjectActivity
) : (Project) -> Unit{
        override fun invoke(it: Project) {
            activity.viewModel.setProjectId(it.id)
        }
}
