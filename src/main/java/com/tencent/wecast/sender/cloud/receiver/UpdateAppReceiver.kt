/*
 * Reacts to the system download-complete broadcast by handing the finished update package to
 * UpdateDownloader for installation, unless the download was canceled or no download id is
 * recorded. The outcome is posted on the default EventBus as a StopSplashEvent with a success or
 * failure status.
 */
package com.tencent.wecast.sender.cloud.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import com.tencent.wecast.core.event.StopSplashEvent
import com.tencent.wecast.sender.cloud.update.UpdateDownloader
import com.tencent.wecast.utils.Logger
import org.greenrobot.eventbus.EventBus

class UpdateAppReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent?) {
        // A null intent or any other action fails this test, because the null-safe equals compares
        // against a non-null constant.
        if (intent?.action.equals("android.intent.action.DOWNLOAD_COMPLETE")) {
            UpdateDownloader.let {

                if (!it.isCanceled() && it.getDownloadId() != -1L) {
                    installApk(context)
                }

                // Reset after every completion broadcast, so one cancel suppresses only the next
                // install.
                it.setCanceled(false)
            }
        }
    }

    private fun installApk(context: Context) {
        try {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                UpdateDownloader.installBelowN(context)
            } else {
                UpdateDownloader.installFromN(context)
            }

            val event = StopSplashEvent()
            // Success here means only that neither install call threw; any exception takes the
            // failure path below instead.
            event.status = event.statusSuccess
            EventBus.getDefault().post(event)
        } catch (e: Exception) {
            Logger.getLogger("UpdateAppReceiver").log("Install Fail:" + e.message)
            val event = StopSplashEvent()
            event.status = event.statusFailure
            EventBus.getDefault().post(event)
            e.printStackTrace()
        }
    }
}
