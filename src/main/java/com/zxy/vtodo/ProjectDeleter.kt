package com.zxy.vtodo

class ProjectDeleter(
    private val activity: MainActivity,
) : (String) -> Unit {
    override fun invoke(projectId: String) {
        activity.viewModel.updateContent(projectId)
    }
}
