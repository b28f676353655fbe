/*
 * Copies each edited description string into the shared descText state, so readers of it
 * recompose.
 */
package com.zxy.vtodo.ui.main

import androidx.compose.runtime.MutableState

// Description field onValueChange
class DescriptionChangeHandler(private val descText: MutableState<String>) :
    (String) -> Unit {
    override fun invoke(it: String) {
        descText.value = it
    }
}
