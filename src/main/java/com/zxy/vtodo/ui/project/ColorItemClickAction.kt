/*
 * Handles a tap on one color option by storing the chosen color pair and its position in shared
 * Compose state, then closing the bottom sheet.
 */
package com.zxy.vtodo.ui.project

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterialApi::class)
class ColorItemClickAction(private val item: Pair<Int, String>, private val index: Int, private val scope: CoroutineScope, private val selectColor: MutableState<Pair<Int, String>>, private val selectIndex: MutableState<Int>, private val sheetState: ModalBottomSheetState) : Function0<Unit> {
    override fun invoke() {
        selectColor.value = item
        selectIndex.value = index
        // hide() is a suspending animation call, so it must run in a coroutine launched from the
        // given scope.
        scope.launch {
            sheetState.hide()
        }
    }
}
