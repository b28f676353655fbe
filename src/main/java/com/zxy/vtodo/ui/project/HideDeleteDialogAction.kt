/*
 * Callback that clears the shared deleteProjectShow flag; composables reading that state then
 * recompose.
 */
package com.zxy.vtodo.ui.project

import androidx.compose.runtime.MutableState

class HideDeleteDialogAction(
    private val deleteProjectShow : MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        deleteProjectShow.value = false
    }

}
