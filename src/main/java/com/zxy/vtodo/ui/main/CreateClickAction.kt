package com.zxy.vtodo.ui.main

import androidx.compose.runtime.MutableState
import com.zxy.vtodo.App
import com.zxy.vtodo.R
import com.zxy.vtodo.db.Project

/** Passes the entered task to createClick, then clears the input fields. */
internal class CreateClickAction(
    private val createClick: (String, String, Long, Pair<Int, Int>?, String, Int) -> Unit,
    private val dateMillis: Long,
    private val remindHHmm: Pair<Int, Int>?,
    private val selectedProject: Project?,
    private val nameText: MutableState<String>,
    private val descText: MutableState<String>
) : () -> Unit {

    override fun invoke() {
        // Without a selected project, the default project name and id 1 are used
        val projectName =
            selectedProject?.name ?: App.context.getString(R.string.default_project)
        val projectId = selectedProject?.id ?: 1
        // Title and note are read before the fields are cleared below; swapping these steps would
        // pass empty strings to createClick.
        createClick(
            CreateTaskCardContent.getTaskTitle(nameText),
            CreateTaskCardContent.getTaskNote(descText),
            dateMillis,
            remindHHmm,
            projectName,
            projectId,
        )
        // Clearing runs only after createClick returns, so if it throws, the typed name and note
        // stay in place.
        CreateTaskCardContent.setTaskTitle(nameText, "")
        CreateTaskCardContent.setTaskNote(descText, "")
    }
}
