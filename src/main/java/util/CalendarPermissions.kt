/*
 * Opens the system app-details settings screen for this app, named by a package: URI, so the user
 * can turn the calendar permission on there.
 */
package util

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.Settings

/**
 * 日历权限被永久拒绝后，引导用户去应用详情页手动开启
 */
object CalendarPermissions {

    fun openAppSettings(activity: Activity) {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
            .setData(Uri.fromParts("package", activity.packageName, null))
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        activity.startActivity(intent)
    }
}
