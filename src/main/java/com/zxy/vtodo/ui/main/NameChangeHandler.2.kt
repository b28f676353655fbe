package com.zxy.vtodo.ui.main

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue

// Name field onValueChange
class NameChangeHandler(private val nameText: MutableState<TextFieldValue>) :
    (TextFieldValue) -> Unit {
    override fun invoke(it: TextFieldValue) {
        nameText.value = it
    }
}
