/*
 * Starts AboutActivity from the main activity, then lowers the shared isMorePopupShow flag so the
 * popup closes.
 */
package com.zxy.vtodo

import androidx.compose.runtime.MutableState
import com.zxy.vtodo.ui.about.AboutActivity

class OpenAboutAction(private val activity: MainActivity, private val isMorePopupShow: MutableState<Boolean>)
    : () -> Unit {
    override fun invoke() {
        AboutActivity.start(activity)
        isMorePopupShow.value = false
    }
}
