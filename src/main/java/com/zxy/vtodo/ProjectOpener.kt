/*
 * Opens AddProjectActivity from the main activity for the given project, passing only the
 * project's id.
 */
package com.zxy.vtodo

import com.zxy.vtodo.db.Project
import com.zxy.vtodo.ui.project.AddProjectActivity

class ProjectOpener(
    private val activity: MainActivity,
) : (Project) -> Unit {
    override fun invoke(project: Project) {
        AddProjectActivity.start(activity, project.id)
    }
}
