/*
 * Returns a callback that stores new text in copyText, then forwards it to contentChange.
 */
package com.zxy.vtodo.ui.main

import androidx.compose.runtime.MutableState

internal fun CopyTextChangeHandler(
    contentChange: (String?) -> Unit, copyText: MutableState<String>,
): (String) -> Unit = { it ->
    copyText.value = it
    contentChange.invoke(it)
}
