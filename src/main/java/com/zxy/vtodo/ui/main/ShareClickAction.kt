/*
 * Returns a click callback that passes copyText's value, read at click time, to shareClick.
 */
package com.zxy.vtodo.ui.main

import androidx.compose.runtime.MutableState

internal fun ShareClickAction(
    shareClick: (String?) -> Unit,
    copyText: MutableState<String>,

    ): () -> Unit = {
    shareClick.invoke(copyText.value)
}
