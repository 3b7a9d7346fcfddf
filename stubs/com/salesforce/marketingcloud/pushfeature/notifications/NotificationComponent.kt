// Stand-in for the Salesforce Marketing Cloud push module's notification part (com.salesforce.marketingcloud
// .pushfeature.notifications: NotificationManager, NotificationComponent, NotificationCustomizationOptions): shows a
// Marketing Cloud message as a notification that opens NotificationOpenActivity with the message's data.
package com.salesforce.marketingcloud.pushfeature.notifications

import android.app.NotificationChannel
import android.app.PendingIntent
import android.content.Context
import android.os.Bundle
import androidx.annotation.DrawableRes
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.salesforce.marketingcloud.pushfeature.PushFeatureInitializationStatus
import com.salesforce.marketingcloud.pushfeature.PushFeatureModuleComponent
import com.salesforce.marketingcloud.pushfeature.config.PushFeatureConfig
import com.salesforce.marketingcloud.pushfeature.storage.PushStorageManager
import com.salesforce.marketingcloud.pushfeature.util.Utils
import com.salesforce.marketingcloud.pushmodels.NotificationMessage
import com.salesforce.marketingcloud.sfmcsdk.SFMCSdkComponents
import org.json.JSONObject

interface NotificationManager {
    fun showNotificationMessage(message: NotificationMessage)

    fun interface ShouldShowNotificationListener {
        fun shouldShowNotification(message: NotificationMessage): Boolean
    }
}

data class NotificationCustomizationOptions(@DrawableRes val smallIconResId: Int)

class NotificationComponent private constructor(
    private val context: Context,
    private val config: PushFeatureConfig,
    private val storageManager: PushStorageManager
) : NotificationManager, PushFeatureModuleComponent {

    override fun componentName() = "NotificationComponent"

    override fun componentState(): JSONObject = JSONObject().put("notificationsEnabled", storageManager.areNotificationsEnabled())

    override fun init(statusBuilder: PushFeatureInitializationStatus.Builder) {
        val channel = NotificationChannel(CHANNEL_ID, "Marketing", android.app.NotificationManager.IMPORTANCE_DEFAULT)
        NotificationManagerCompat.from(context).createNotificationChannel(channel)
    }

    override fun tearDown(complete: Boolean) {
    }

    override fun showNotificationMessage(message: NotificationMessage) {
        if (!storageManager.areNotificationsEnabled() || config.shouldShowNotificationListener?.shouldShowNotification(message) == false) {
            return
        }
        val id = storageManager.getNotificationId() + 1
        storageManager.setNotificationId(id)
        val payload = Bundle().apply { message.payload.forEach { (key, value) -> putString(key, value) } }
        val open = PendingIntent.getActivity(context, id, NotificationOpenActivity.activityIntentForNotification(context, payload),
            Utils.appendImmutableFlagIfApplicable(PendingIntent.FLAG_UPDATE_CURRENT))
        val notification = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(config.notificationCustomizationOptions.smallIconResId)
            .setContentTitle(message.title)
            .setContentText(message.alert)
            .setContentIntent(open)
            .setAutoCancel(true)
            .build()
        NotificationManagerCompat.from(context).notify(id, notification)
    }

    companion object {
        private const val CHANNEL_ID = "com.salesforce.marketingcloud.DEFAULT_CHANNEL"

        @JvmStatic
        fun create(context: Context, config: PushFeatureConfig, sdkComponents: SFMCSdkComponents, storageManager: PushStorageManager) =
            NotificationComponent(context, config, storageManager)
    }
}
