/*
 * Dismiss handler that passes false for editProjectShow to setEditProjectShow and does nothing
 * else.
 */
package com.zxy.vtodo

import androidx.compose.runtime.MutableState

class EditProjectDismiss(
    private val editProjectShow: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        setEditProjectShow(editProjectShow, false)
    }
}
