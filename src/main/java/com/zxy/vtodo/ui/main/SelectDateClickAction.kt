/*
 * Forwards each invocation to selectDateClick unchanged.
 */
package com.zxy.vtodo.ui.main

internal class SelectDateClickAction(
    private val selectDateClick: () -> Unit
) : () -> Unit {

    override fun invoke() {
        selectDateClick()
    }
}
