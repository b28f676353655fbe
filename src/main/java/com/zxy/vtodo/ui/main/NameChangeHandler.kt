/*
 * Text-change callback that writes each edit of the name field into nameText.
 */
package com.zxy.vtodo.ui.main

import androidx.compose.runtime.MutableState

/** Stores the edited task name. */
internal class NameChangeHandler(
    private val nameText: MutableState<String>
) : (String) -> Unit {

    override fun invoke(it: String) {
        CreateTaskCardContent.setTaskTitle(nameText, it)
    }
}
