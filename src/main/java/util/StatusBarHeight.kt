/*
 * Looks up the platform status_bar_height dimen by name and returns its pixel size, or 0 if it is
 * absent.
 */
package util

import android.annotation.SuppressLint
import android.content.Context

//状态栏高度（px）
@SuppressLint("InternalInsetResource", "DiscouragedApi")
fun statusBarHeight(context: Context): Int {
    val id = context.resources.getIdentifier("status_bar_height", "dimen", "android")
    return if (id > 0) context.resources.getDimensionPixelSize(id) else 0
}
