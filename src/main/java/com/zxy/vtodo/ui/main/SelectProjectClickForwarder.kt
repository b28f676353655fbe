/*
 * Function object whose every invocation calls the wrapped project-selection callback once.
 */
package com.zxy.vtodo.ui.main

internal class SelectProjectClickForwarder(
    private val selectProjectClick: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        selectProjectClick.invoke()
    }
}
