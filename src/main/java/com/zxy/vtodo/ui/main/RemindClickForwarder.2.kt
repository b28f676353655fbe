package com.zxy.vtodo.ui.main

// Forwards the remind click
class RemindClickForwarder(private val remindClick: () -> Unit) : () -> Unit {
    override fun invoke() {
        remindClick()
    }
}
