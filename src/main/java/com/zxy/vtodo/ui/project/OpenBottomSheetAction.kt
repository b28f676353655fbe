/*
 * Opens the color picker by first hiding the software keyboard if a controller exists, then having
 * the activity's view model load the color options, and finally showing the bottom sheet.
 */
package com.zxy.vtodo.ui.project

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.ui.platform.SoftwareKeyboardController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterialApi::class)
class OpenBottomSheetAction(private val scope: CoroutineScope, private val keyboardController: SoftwareKeyboardController?, private val activity: AddProjectActivity, private val sheetState: ModalBottomSheetState) : Function0<Unit> {
    override fun invoke() {
        scope.launch {
            keyboardController?.hide()
            // This is called before show(), so the load is started before the sheet becomes
            // visible.
            activity.viewModel.loadColorOptions()
            sheetState.show()
        }
    }
}
