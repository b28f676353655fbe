/*
 * Overwrites copyText with content; the body itself never actually suspends.
 */
package com.zxy.vtodo.ui.main

import androidx.compose.runtime.MutableState

internal suspend fun CopyTextEffect(
    content: String, copyText: MutableState<String>
) {
    copyText.value = content
}
