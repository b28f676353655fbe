/*
 * Reads hour and minute from the TimePickerState each time it is invoked, not at construction, and
 * passes them to saveCall.
 */
package com.zxy.vtodo.ui.main

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TimePickerState

@OptIn(ExperimentalMaterial3Api::class)
internal class TimePickerSaveAction(
    private val saveCall: (Int, Int) -> Unit,
    private val timePickerState: TimePickerState
) : () -> Unit {
    override fun invoke() {
        saveCall.invoke(timePickerState.hour, timePickerState.minute)
    }
}
