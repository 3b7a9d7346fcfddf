/*
 * Turns a notification tap into an app-internal broadcast while keeping the device awake briefly.
 * The companion builds the launch intent with the clicked action and the notification's extras.
 * onCreate registers a receiver that closes the activity when a RECEIVED broadcast arrives, then
 * holds a partial wake lock while asking PushFeature for the SDK. When the SDK callback sees the
 * clicked action, the extras are re-sent as an OPENED broadcast. internalReceiver is shared by
 * finishView and onDestroy, and whichever runs first unregisters it.
 */
package com.salesforce.marketingcloud.pushfeature.notifications

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.PowerManager
import androidx.annotation.RestrictTo
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.salesforce.marketingcloud.pushfeature.PushFeature
import com.salesforce.marketingcloud.sfmcsdk.components.logging.SdkLogger
import java.util.concurrent.TimeUnit

@RestrictTo(RestrictTo.Scope.LIBRARY)
class NotificationOpenActivity : FragmentActivity() {

    /**
     * Set only in onCreate and cleared after unregistering, so a later finishView or onDestroy
     * skips a second unregister.
     */
    private var internalReceiver: BroadcastReceiver? = null

    private fun finishView() {
        internalReceiver?.let {
            try {
                unregisterReceiver(it)
            } catch (e: IllegalArgumentException) {
                SdkLogger.Push.w("NotificationOpenActivity", e) {"com.salesforce.pushfeaturemodule.notifications.open.RECEIVED Receiver is not registered." }
            }
            internalReceiver = null
        }

        // Skips finish() when the activity is already closing, for example when the receiver fires
        // during teardown.
        if (!isFinishing) finish()
    }

    private fun handleNotificationClicked(context: Context, data: Bundle?) {
        // When the intent has no extras, no broadcast is sent.
        data?.let {
            context.sendBroadcast(
                Intent("com.salesforce.pushfeaturemodule.notifications.OPENED")
                    .putExtras(it)
                    .setPackage(context.packageName)
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no launch intent, the activity closes before any receiver or wake lock is set up.
        intent ?: run {
            finishView()
            return
        }
        val intentFilter = IntentFilter()
        intentFilter.addAction("com.salesforce.pushfeaturemodule.notifications.open.RECEIVED")
        intentFilter.priority = 999

        val receiver = object : BroadcastReceiver() {

            override fun onReceive(context: Context?, intent: Intent?) {
                finishView()
            }
        }
        internalReceiver = receiver

        // RECEIVER_NOT_EXPORTED lets only broadcasts from within this app reach the receiver.
        ContextCompat.registerReceiver(this, receiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED )

        var wakeLock: PowerManager.WakeLock? = null

        try {
            val pm = getSystemService(Context.POWER_SERVICE) as PowerManager
            wakeLock =
                pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "PushFeatureModule:NotificationOpenActivity").apply {
                    // Without reference counting, one release() frees the lock however many times
                    // it was acquired.
                    setReferenceCounted(false)
                    // The lock frees itself after 30,000 ms if it is not released first.
                    acquire(TimeUnit.SECONDS.toMillis(30))
                }

            PushFeature.requestSdk { _ ->
                when (intent.action) {
                    "com.salesforce.pushfeature.NOTIFICATION_CLICKED" -> handleNotificationClicked(applicationContext, intent.extras)
                    else -> {}
                }
            }
        } catch (e: Exception) {
            SdkLogger.Push.e("NotificationOpenActivity", e) {"Encountered exception while handling action: ${intent.action}" }
        } finally {
            // isHeld is false once the timeout has freed the lock; release failures are ignored so
            // cleanup cannot throw.
            wakeLock?.takeIf { it.isHeld }?.apply {
                try {
                    release()
                } catch (e: Exception) {
                }
            }
        }
    }

    override fun onDestroy() {
        internalReceiver?.let {
            try {
                unregisterReceiver(it)
            } catch (e: IllegalArgumentException) {
            }
            internalReceiver = null
        }
        super.onDestroy()
    }

    companion object {
        fun activityIntentForNotification(context: Context, payload: Bundle): Intent {
            return Intent(context, NotificationOpenActivity::class.java)
                .setAction("com.salesforce.pushfeature.NOTIFICATION_CLICKED")
                .putExtras(payload)
                .setFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS)
        }
    }
}
