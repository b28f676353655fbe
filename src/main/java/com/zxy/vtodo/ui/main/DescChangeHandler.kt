/*
 * Text-change callback that writes each edit of the description field into descText.
 */
package com.zxy.vtodo.ui.main

import androidx.compose.runtime.MutableState

/** Stores the edited task description. */
internal class DescChangeHandler(
    private val descText: MutableState<String>
) : (String) -> Unit {

    override fun invoke(it: String) {
        CreateTaskCardContent.setTaskNote(descText, it)
    }
}
