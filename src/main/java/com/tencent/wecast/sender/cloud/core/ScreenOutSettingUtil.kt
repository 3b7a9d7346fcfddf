package com.tencent.wecast.sender.cloud.core

import android.content.Context
import android.content.Intent
import android.os.PowerManager
import android.provider.Settings
import com.selvivan.R

/**
 * Whether casting goes on while the phone's screen is off: it does when the system lets the app run in the
 * background (no battery optimisation); otherwise the note leads to that system setting.
 */
object ScreenOutSettingUtil {
    /** settingType 0: only a note; else the note's button opens settingIntent. */
    class ScreenOutSettingInfo(val settingType: Int, val description: String, val settingIntent: Intent)

    fun getSettingInfo(context: Context): ScreenOutSettingInfo {
        val power = context.getSystemService(Context.POWER_SERVICE) as PowerManager
        val intent = Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS)
        return if (power.isIgnoringBatteryOptimizations(context.packageName)) {
            ScreenOutSettingInfo(0, context.getString(R.string.wecast_screen_out_keeps_casting), intent)
        } else {
            ScreenOutSettingInfo(1, context.getString(R.string.wecast_screen_out_setting_tips), intent)
        }
    }
}
