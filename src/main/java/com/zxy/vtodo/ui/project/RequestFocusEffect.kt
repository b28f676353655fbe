/*
 * Suspend effect that moves focus to whatever composable the given FocusRequester is attached to.
 */
package com.zxy.vtodo.ui.project

import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.CoroutineScope

class RequestFocusEffect(private val focus: FocusRequester) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        this.focus.requestFocus()
    }
}
