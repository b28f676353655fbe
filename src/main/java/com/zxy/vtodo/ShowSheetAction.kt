/*
 * Opens a modal bottom sheet; show() is a suspend function, so it runs in a coroutine on the given
 * scope.
 */
package com.zxy.vtodo

import androidx.compose.material.ModalBottomSheetState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * 展示 ModalBottomSheet
 */
internal class ShowSheetAction(
    private val scope: CoroutineScope,
    private val sheetState: ModalBottomSheetState
) : Function0<Unit> {
    override fun invoke() {
        scope.launch { sheetState.show() }
    }
}
