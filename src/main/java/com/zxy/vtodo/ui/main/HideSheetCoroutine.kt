/*
 * A suspend block for a launch that hides the modal sheet. hide() suspends during the animation,
 * and the scope is unused.
 */
package com.zxy.vtodo.ui.main

import androidx.compose.material.ModalBottomSheetState
import kotlinx.coroutines.CoroutineScope

// Coroutine that hides the bottom sheet
class HideSheetCoroutine(
    private val sheetState: ModalBottomSheetState,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        sheetState.hide()
    }
}
