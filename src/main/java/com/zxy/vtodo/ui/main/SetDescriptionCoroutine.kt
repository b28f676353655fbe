/*
 * A suspend block that seeds the description state with the given text once launched. It never
 * suspends and ignores the scope.
 */
package com.zxy.vtodo.ui.main

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

// Coroutine body: initialize description text field
class SetDescriptionCoroutine(
    private val desc: String,
    private val descText: MutableState<String>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        descText.value = desc
    }
}
