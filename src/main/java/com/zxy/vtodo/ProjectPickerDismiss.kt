/*
 * Dismiss handler that passes false for selectedProjectShow to setSelectedProjectShow and does
 * nothing else.
 */
package com.zxy.vtodo

import androidx.compose.runtime.MutableState

class ProjectPickerDismiss(
    private val selectedProjectShow: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        setSelectedProjectShow(selectedProjectShow, false)
    }
}
