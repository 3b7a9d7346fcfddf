/*
 * Keeps the process in the foreground with a persistent notification that reopens the cloud main
 * screen when tapped. Each start command rebuilds the notification. On Android O and later it
 * first registers a high-importance channel. It then builds the notification for that channel,
 * with an activity intent chosen by the CastManager UI style, and promotes the service with
 * startForeground. Destroying the service removes the notification, and binding is not supported.
 */
package com.tencent.wecast.sender.cloud.service

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.IBinder
import androidx.core.app.NotificationCompat
import com.tencent.wecast.CastManager
import com.selvivan.R
import com.tencent.wecast.sender.cloud.activity.CloudMainActivity1
import com.tencent.wecast.sender.cloud.activity.CloudMainActivity2
import com.tencent.wecast.utils.Logger

class NotificationService : Service() {
    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onDestroy() {
        super.onDestroy()

        Logger.getLogger("NotificationService").log("Notification Server onDestroy")
        // Passing true removes the notification along with the foreground state.
        stopForeground(true)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        Logger.getLogger("NotificationService").log("Notification Server onStartCommand")

        run {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val id = "com.tencent.wecast.sender.cloud"
                val name = "WeCastNotification"
                val importance = NotificationManager.IMPORTANCE_HIGH
                val channel = NotificationChannel(id, name, importance)
                channel.enableLights(true)
                channel.lightColor = Color.RED
                channel.setShowBadge(true)
                channel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC

                val manager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
                manager.createNotificationChannel(channel)
            }

            val builder = NotificationCompat.Builder(this, "WeCastNotification")
            builder.setSmallIcon(R.mipmap.wecast_ic_launcher)
            builder.setWhen(System.currentTimeMillis())
            builder.setContentTitle(getString(R.string.wecast_main_in_room_casting_text_2))
            builder.setContentText(getString(R.string.wecast_click_jump_to_wecast))
            // This overrides the channel id passed to the builder constructor, so the notification
            // goes to the channel created above.
            builder.setChannelId("com.tencent.wecast.sender.cloud")

            var activityIntent: Intent? = null
            val config = CastManager.getInstance()
            activityIntent = if (config.isUiStyle1()) {
                Intent(applicationContext, CloudMainActivity1::class.java)
            } else {
                Intent(applicationContext, CloudMainActivity2::class.java)
            }
            activityIntent!!.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            activityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            // Seconds since the epoch, truncated to Int, serve as the request code, so starts in
            // different seconds get distinct PendingIntents. FLAG_UPDATE_CURRENT updates the
            // existing one with the new intent when the codes collide.
            val currentTime = (System.currentTimeMillis() / 1000).toInt()
            val pendingIntent = PendingIntent.getActivity(
                applicationContext, currentTime, activityIntent, PendingIntent.FLAG_UPDATE_CURRENT
            )
            builder.setContentIntent(pendingIntent)

            // The fixed id 999 makes repeated start commands replace the same notification instead
            // of stacking new ones.
            startForeground(999, builder.build())
        }

        return super.onStartCommand(intent, flags, startId)
    }
}
