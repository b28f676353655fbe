package com.zxy.vtodo

import androidx.compose.material3.DrawerState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Opens the drawer whenever it reports an offset change while closed.
class DrawerOffsetListener(private val drawerState: DrawerState, private val scope: CoroutineScope)
    : Function1<Float, Unit> {
    override fun invoke(offset: Float) {
        // Opening only from the closed state keeps each later offset change from launching another
        // open().
        if (drawerState.isClosed) {
            scope.launch {
                drawerState.open()
                drawerState.offset
            }

        }
    }

}
