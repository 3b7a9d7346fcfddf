package com.tencent.wecast.sender.cloud.core

import android.app.Activity
import androidx.core.view.WindowInsetsControllerCompat

/**
 * Colours the status bar like the screen and picks dark (light mode) or light status bar icons.
 */
object StatusBarHelper {
    fun setStatusBarColor(activity: Activity, color: Int) {
        activity.window.statusBarColor = color
    }

    fun setLightMode(activity: Activity, light: Boolean) {
        WindowInsetsControllerCompat(activity.window, activity.window.decorView).isAppearanceLightStatusBars = light
    }
}
