/*
 * Callback that hides the more-actions popup by setting its shared visibility state to false.
 */
package com.zxy.vtodo

import androidx.compose.runtime.MutableState

/**
 * 收起更多操作弹窗
 */
internal class HideMorePopupAction(
    private val isMorePopupShow: MutableState<Boolean>
) : Function0<Unit> {
    override fun invoke() {
        isMorePopupShow.value = false
    }
}
