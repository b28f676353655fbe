/*
 * Gates the remind-time picker on calendar access. It checks only WRITE_CALENDAR, and when that is
 * missing it requests both WRITE_CALENDAR and READ_CALENDAR instead of opening the picker.
 */
package com.zxy.vtodo

import android.Manifest
import android.content.pm.PackageManager
import androidx.compose.runtime.MutableState
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

class RemindTimePermissionRequest(
    private val activity: MainActivity,
    private val remindTimePickerShow: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        // The remind time picker is only shown once calendar access has been granted.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_CALENDAR)
            != PackageManager.PERMISSION_GRANTED
        ) {
            // Request code 1 is the value the activity's permission result callback receives for
            // this request. This method does not open the picker once access is granted, so
            // nothing is shown from this call in that case.
            ActivityCompat.requestPermissions(
                activity, arrayOf(
                    Manifest.permission.WRITE_CALENDAR,
                    Manifest.permission.READ_CALENDAR
                ),
                1
            )
        } else {
            setRemindTimePickerShow(remindTimePickerShow, true)
        }
    }
}
