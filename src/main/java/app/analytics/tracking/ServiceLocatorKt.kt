package app.analytics.tracking

import android.app.ActivityManager
import android.app.AlarmManager
import android.app.DownloadManager
import android.app.KeyguardManager
import android.app.NotificationManager
import android.app.SearchManager
import android.app.UiModeManager
import android.app.job.JobScheduler
import android.app.usage.NetworkStatsManager
import android.bluetooth.BluetoothManager
import android.content.Context
import android.location.LocationManager
import android.media.AudioManager
import android.media.MediaRouter
import android.net.ConnectivityManager
import android.net.wifi.WifiManager
import android.os.BatteryManager
import android.os.PowerManager
import android.os.Vibrator
import android.telephony.SubscriptionManager
import android.telephony.TelephonyManager
import android.view.LayoutInflater
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager

// Resolves the system service for T from the application context; unsupported types throw.
@Suppress("unchecked_cast")
inline fun <reified T : Any> Context.getService(): T {
    val context = applicationContext
    val transformer: (String) -> Any? = context::getSystemService
    return when {
        T::class == PowerManager::class -> transformer(StringCipher.decodeWithThreeKeys("",
            (CharKeysA.code2().toInt() xor 0x9482539c.toInt()).toChar(),
            (CharKeysC.code3().toInt() xor 0x286f93dc).toChar(),
            (CharKeysC.code3().toInt() xor 0x286f93b7).toChar())
        )
        T::class == WindowManager::class -> transformer(StringCipher.decodeWithThreeKeys("",
            (CharKeysA.code2().toInt() xor 0x948253b5.toInt()).toChar(),
            (CharKeysC.code3().toInt() xor 0x286f9308).toChar(),
            (CharKeysA.code2().toInt() xor 0x9482534e.toInt()).toChar())
        )
        T::class == LayoutInflater::class -> transformer(StringCipher.decodeWithThreeKeys("",
            (CharKeysA.code2().toInt() xor 0x948253fa.toInt()).toChar(),
            (CharKeysA.code2().toInt() xor 0x948253cb.toInt()).toChar(),
            (CharKeysD.code1().toInt() xor 0x1006ed24).toChar())
        )
        T::class == ActivityManager::class -> transformer(StringCipher.decodeWithTwoKeys("",
            (CharKeysA.code2().toInt() xor 0x94825332.toInt()).toChar(),
            (CharKeysA.code2().toInt() xor 0x94825348.toInt()).toChar())
        )
        T::class == AlarmManager::class -> transformer(StringCipher.decodeWithThreeKeys("",
            (CharKeysB.code4().toInt() xor 0x10713c76).toChar(),
            (CharKeysB.code4().toInt() xor 0x10713c0d).toChar(),
            (CharKeysC.code3().toInt() xor 0x286f93b6).toChar())
        )
        T::class == NotificationManager::class -> transformer(StringCipher.decodeWithTwoKeys("",
            (CharKeysC.code3().toInt() xor 0x286f939e).toChar(),
            (CharKeysB.code4().toInt() xor 0x10713c49).toChar())
        )
        T::class == KeyguardManager::class -> transformer(StringCipher.decodeWithTwoKeys("",
            (CharKeysC.code3().toInt() xor 0x286f93c5).toChar(),
            (CharKeysD.code1().toInt() xor 0x1006ed21).toChar())
        )
        T::class == LocationManager::class -> transformer(StringCipher.decodeWithTwoKeys("",
            (CharKeysA.code2().toInt() xor 0x948253ae.toInt()).toChar(),
            (CharKeysB.code4().toInt() xor 0x10713c47).toChar())
        )
        T::class == SearchManager::class -> transformer(StringCipher.decodeWithThreeKeys("",
            (CharKeysD.code1().toInt() xor 0x1006ed00).toChar(),
            (CharKeysD.code1().toInt() xor 0x1006edab).toChar(),
            (CharKeysB.code4().toInt() xor 0x10713c40).toChar())
        )
        T::class == Vibrator::class -> transformer(StringCipher.decodeWithThreeKeys("",
            (CharKeysD.code1().toInt() xor 0x1006ed6c).toChar(),
            (CharKeysC.code3().toInt() xor 0x286f93e1).toChar(),
            (CharKeysC.code3().toInt() xor 0x286f93b4).toChar())
        )
        T::class == ConnectivityManager::class -> transformer(StringCipher.decodeWithThreeKeys("",
            (CharKeysA.code2().toInt() xor 0x94825354.toInt()).toChar(),
            (CharKeysC.code3().toInt() xor 0x286f9347).toChar(),
            (CharKeysC.code3().toInt() xor 0x286f93b3).toChar())
        )
        T::class == WifiManager::class -> transformer(StringCipher.decodeWithTwoKeys("",
            (CharKeysD.code1().toInt() xor 0x1006ed45).toChar(),
            (CharKeysA.code2().toInt() xor 0x94825348.toInt()).toChar())
        )
        T::class == AudioManager::class -> transformer(StringCipher.decodeWithThreeKeys("",
            (CharKeysC.code3().toInt() xor 0x286f93ff).toChar(),
            (CharKeysA.code2().toInt() xor 0x948253b0.toInt()).toChar(),
            (CharKeysA.code2().toInt() xor 0x9482534d.toInt()).toChar())
        )
        T::class == MediaRouter::class -> transformer(StringCipher.decodeWithThreeKeys("",
            (CharKeysC.code3().toInt() xor 0x286f939f).toChar(),
            (CharKeysC.code3().toInt() xor 0x286f93d3).toChar(),
            (CharKeysD.code1().toInt() xor 0x1006ed22).toChar())
        )
        T::class == TelephonyManager::class -> transformer(StringCipher.decodeWithTwoKeys("",
            (CharKeysC.code3().toInt() xor 0x286f93ec).toChar(),
            (CharKeysD.code1().toInt() xor 0x1006ed22).toChar())
        )
        T::class == InputMethodManager::class -> transformer(StringCipher.decodeWithThreeKeys("",
            (CharKeysD.code1().toInt() xor 0x1006ed17).toChar(),
            (CharKeysC.code3().toInt() xor 0x286f9369).toChar(),
            (CharKeysD.code1().toInt() xor 0x1006ed21).toChar())
        )
        T::class == UiModeManager::class -> transformer(StringCipher.decodeWithTwoKeys("",
            (CharKeysD.code1().toInt() xor 0x1006ed14).toChar(),
            (CharKeysB.code4().toInt() xor 0x10713c46).toChar())
        )
        T::class == DownloadManager::class -> transformer(StringCipher.decodeWithThreeKeys("",
            (CharKeysB.code4().toInt() xor 0x10713cc5).toChar(),
            (CharKeysD.code1().toInt() xor 0x1006eda2).toChar(),
            (CharKeysC.code3().toInt() xor 0x286f93b4).toChar())
        )
        T::class == BluetoothManager::class -> transformer(StringCipher.decodeWithThreeKeys("",
            (CharKeysC.code3().toInt() xor 0x286f93ac).toChar(),
            (CharKeysB.code4().toInt() xor 0x10713c13).toChar(),
            (CharKeysC.code3().toInt() xor 0x286f93b0).toChar())
        )
        T::class == BatteryManager::class -> transformer(StringCipher.decodeWithThreeKeys("",
            (CharKeysA.code2().toInt() xor 0x9482530b.toInt()).toChar(),
            (CharKeysB.code4().toInt() xor 0x10713cc4).toChar(),
            (CharKeysB.code4().toInt() xor 0x10713c41).toChar())
        )
        T::class == JobScheduler::class -> transformer(StringCipher.decodeWithTwoKeys("",
            (CharKeysA.code2().toInt() xor 0x948253c0.toInt()).toChar(),
            (CharKeysB.code4().toInt() xor 0x10713c44).toChar())
        )
        T::class == SubscriptionManager::class -> transformer(StringCipher.decodeWithTwoKeys("",
            (CharKeysD.code1().toInt() xor 0x1006eda4).toChar(),
            (CharKeysC.code3().toInt() xor 0x286f93bf).toChar())
        )
        T::class == NetworkStatsManager::class -> transformer(StringCipher.decodeWithTwoKeys("",
            (CharKeysB.code4().toInt() xor 0x10713cce).toChar(),
            (CharKeysC.code3().toInt() xor 0x286f93be).toChar())
        )
        else -> throw NullArgumentException(T::class.qualifiedName!!)
    } as T
}

inline fun runInBackground(noinline callback: () -> Unit) {
    BackgroundTask(callback).execute()
}
