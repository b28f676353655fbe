/*
 * Shows the whiteboard bottom sheet by launching a coroutine in the given scope, because show() is
 * a suspending animation call.
 */
package com.zxy.vtodo

import androidx.compose.material.ModalBottomSheetState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class WhiteBoardSheetLauncher(
    private val scope: CoroutineScope,
    private val whiteBoardSheetState: ModalBottomSheetState,
) : () -> Unit {
    override fun invoke() {
        scope.launch { whiteBoardSheetState.show() }
    }
}
