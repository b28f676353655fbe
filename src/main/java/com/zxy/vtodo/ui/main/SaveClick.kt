/*
 * Reads the name and description states when clicked, but date, remind time and project are fixed
 * when the handler is built. All six values are passed to editClick.
 */
package com.zxy.vtodo.ui.main

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue
import com.zxy.vtodo.App
import com.zxy.vtodo.R
import com.zxy.vtodo.db.Project

// Save click: passes the edited fields to editClick
class SaveClick(
    private val editClick: (String, String, Long, Pair<Int, Int>?, String, Int) -> Unit,
    private val dateMillis: Long,
    private val remindHHmm: Pair<Int, Int>?,
    private val selectedProject: Project?,
    private val nameText: MutableState<TextFieldValue>,
    private val descText: MutableState<String>,
) : () -> Unit {
    override fun invoke() {
        editClick(
            nameText.value.text,
            descText.value,
            dateMillis,
            remindHHmm,
            selectedProject?.name ?: App.context.getString(R.string.default_project),
            selectedProject?.id ?: 1,
        )
    }
}
