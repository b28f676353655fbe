package com.zxy.vtodo.ui.main

// Forwards the date click
class SelectDateClickForwarder(private val selectDateClick: () -> Unit) : () -> Unit {
    override fun invoke() {
        // Forwards the click to the wrapped lambda with no arguments.
        selectDateClick()
    }
}
