// Stand-in for the Salesforce Marketing Cloud push module's push types that the tree does not hold
// (com.salesforce.marketingcloud.pushfeature.push: PushMessageManager, UrlHandler, PushUtils, RichFeatureRenderer,
// RichFeaturePreloader). A Marketing Cloud push carries "_sid" = "SFMC" in its data.
package com.salesforce.marketingcloud.pushfeature.push

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.content.pm.PackageManager
import androidx.core.app.NotificationManagerCompat
import com.google.firebase.messaging.RemoteMessage
import com.salesforce.marketingcloud.pushmodels.NotificationMessage
import com.salesforce.marketingcloud.sfmcsdk.components.cache.ImageCacheApi
import com.salesforce.marketingcloud.sfmcsdk.components.logging.SdkLogger
import org.json.JSONArray
import org.json.JSONObject

abstract class PushMessageManager {

    /** Whether pushes are shown: on in the SDK and allowed by the system. */
    enum class PushStatus {
        Enabled, DisabledByApp, DisabledBySystem, Disabled;

        companion object {
            @JvmStatic
            fun create(appEnabled: Boolean, systemEnabled: Boolean): PushStatus = when {
                appEnabled && systemEnabled -> Enabled
                appEnabled -> DisabledBySystem
                systemEnabled -> DisabledByApp
                else -> Disabled
            }
        }
    }

    fun interface PushTokenRefreshListener {
        fun onTokenRefreshed(token: String)
    }

    fun interface SilentPushListener {
        fun onSilentPushReceived(payload: Map<String, String>)
    }

    abstract fun getPushEnabledState(): PushStatus
    abstract fun getPushToken(): String?
    abstract fun setPushToken(pushToken: String)
    abstract fun enablePush()
    abstract fun disablePush()
    abstract fun isPushEnabled(): Boolean
    abstract fun getPushDebugInfo(): JSONObject
    abstract fun registerTokenRefreshListener(listener: PushTokenRefreshListener)
    abstract fun unregisterTokenRefreshListener(listener: PushTokenRefreshListener)
    abstract fun registerSilentPushListener(listener: SilentPushListener)
    abstract fun unregisterSilentPushListener(listener: SilentPushListener)
    abstract fun handleMessage(message: RemoteMessage): Boolean
    abstract fun handleMessage(pushData: Map<String, String>): Boolean

    companion object {
        @JvmStatic
        fun isMarketingCloudPush(message: RemoteMessage): Boolean = isMarketingCloudPush(message.data)

        @JvmStatic
        fun isMarketingCloudPush(data: Map<String, String>): Boolean = data["_sid"] == "SFMC"
    }
}

/** Opens a message's links; the app gives none, so the SDK opens them itself. */
interface UrlHandler

object PushUtils {
    /** The push set-up of this device: sender, token, notification permission and the services that take FCM messages. */
    fun dumpPushData(context: Context, senderId: String?, token: String?): JSONObject {
        val services = JSONArray()
        context.packageManager.queryIntentServices(Intent("com.google.firebase.MESSAGING_EVENT").setPackage(context.packageName),
            PackageManager.GET_RESOLVED_FILTER).forEach { info ->
            services.put(JSONObject().put("name", info.serviceInfo.name).put("priority", info.priority))
        }
        return JSONObject().put("senderId", senderId ?: JSONObject.NULL).put("token", token ?: JSONObject.NULL)
            .put("notificationsEnabled", NotificationManagerCompat.from(context).areNotificationsEnabled())
            .put("messagingService", services)
    }
}

/** Draws a message's rich content; keeps the image cache it takes pictures from. */
object RichFeatureRenderer {
    @Volatile
    var imageHandler: ImageCacheApi? = null
        private set

    @JvmStatic
    fun setImageHandler(handler: ImageCacheApi) {
        imageHandler = handler
    }
}

/** Loads a message's picture into the image cache before its notification is drawn. */
class RichFeaturePreloader(private val imageCache: ImageCacheApi) {
    fun preWarmRichFeaturesCache(message: NotificationMessage) {
        val url = message.mediaUrl ?: return
        imageCache.loadImage(url, object : ImageCacheApi.ImageCallback {
            override fun onSuccess(bitmap: Bitmap) {
            }

            override fun onError(error: Exception) {
                SdkLogger.Push.w("RichFeaturePreloader", error) { "Could not load $url" }
            }
        })
    }
}
