/*
 * Forwards each call unchanged to the wrapped time-picker cancel callback.
 */
package com.zxy.vtodo.ui.main

internal class TimePickerCancelAction(
    private val cancelCall: () -> Unit
) : () -> Unit {
    override fun invoke() {
        cancelCall.invoke()
    }
}
