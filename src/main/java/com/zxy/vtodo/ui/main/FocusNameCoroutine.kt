package com.zxy.vtodo.ui.main

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import kotlinx.coroutines.CoroutineScope

// Coroutine body: fill the name field, put the cursor at its end and request focus
class FocusNameCoroutine(
    private val name: String,
    private val focus: FocusRequester,
    private val nameText: MutableState<TextFieldValue>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Fill the field before focusing it, so focus lands with the cursor after the last
        // character. An empty name puts it at 0.
        nameText.value = TextFieldValue(text = name, selection = TextRange(name.length))
        focus.requestFocus()
    }
}
