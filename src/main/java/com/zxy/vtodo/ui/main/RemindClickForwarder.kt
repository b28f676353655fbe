/*
 * Function object whose every invocation calls the wrapped remind callback once.
 */
package com.zxy.vtodo.ui.main

internal class RemindClickForwarder(
    private val remindClick: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        remindClick.invoke()
    }
}
