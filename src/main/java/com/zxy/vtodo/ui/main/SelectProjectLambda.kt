/*
 * No-argument callback that forwards each call to the wrapped selectProjectClick.
 */
package com.zxy.vtodo.ui.main

internal class SelectProjectLambda(
    private val selectProjectClick: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        selectProjectClick.invoke()
    }
}
