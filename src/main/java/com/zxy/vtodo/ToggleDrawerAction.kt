/*
 * Opens the drawer if it is closed and closes it otherwise; open() and close() suspend, so the
 * check and call run in a coroutine on the scope.
 */
package com.zxy.vtodo

import androidx.compose.material3.DrawerState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * 切换抽屉状态（打开/关闭）
 */
internal class ToggleDrawerAction(
    private val scope: CoroutineScope,
    private val drawerState: DrawerState
) : Function0<Unit> {
    override fun invoke() {
        scope.launch {
            if (drawerState.isClosed) {
                drawerState.open()
            } else {
                drawerState.close()
            }
        }
    }
}
