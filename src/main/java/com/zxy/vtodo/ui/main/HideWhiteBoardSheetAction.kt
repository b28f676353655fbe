package com.zxy.vtodo.ui.main

import androidx.compose.material.ModalBottomSheetState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * 关闭白板底部弹窗的回调：在 [scope] 中启动协程隐藏弹窗。
 *
 * @param scope 用于 [ModalBottomSheetState.hide].
 * @param whiteBoardSheetState 底部弹窗状态。
 */
internal class HideWhiteBoardSheetAction(
    private val scope: CoroutineScope,
    private val whiteBoardSheetState: ModalBottomSheetState,
) : () -> Unit {
    override fun invoke() {
        // hide() suspends while the sheet animates, so it runs in a coroutine and invoke returns
        // at once.
        scope.launch { whiteBoardSheetState.hide() }
    }
}
