/*
 * Adapts a cancel callback into a plain () -> Unit and forwards each call unchanged.
 */
package com.zxy.vtodo.ui.main

internal class DialogCancelAction(
    private val onCancel: () -> Unit
) : () -> Unit {
    override fun invoke() {
        onCancel.invoke()
    }
}
