/*
 * Text-field change callback that stores each new value, text and selection alike, in the shared
 * name state.
 */
package com.zxy.vtodo.ui.project

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue

class NameChangeHandler(private val name: MutableState<TextFieldValue>) : Function1<TextFieldValue, Unit> {
    override fun invoke(it: TextFieldValue) {
        name.value = it
    }
}
