/*
 * Lets content draw under a transparent status bar and picks dark or light bar icons.
 */
package util

import android.app.Activity
import androidx.core.view.WindowCompat

/**
 * 状态栏：透明、内容延伸到状态栏下，浅色模式（深色图标）
 */
object StatusBarUtils {
    fun setTransparent(activity: Activity) {
        WindowCompat.setDecorFitsSystemWindows(activity.window, false)
        activity.window.statusBarColor = android.graphics.Color.TRANSPARENT
    }

    fun setLightMode(activity: Activity, light: Boolean) {
        // light = true gives dark icons, meant for light backgrounds.
        WindowCompat.getInsetsController(activity.window, activity.window.decorView)
            .isAppearanceLightStatusBars = light
    }
}
