/*
 * Bridges Firebase Cloud Messaging callbacks to the SDK: incoming messages go to the push message
 * manager's handleMessage, and new tokens to its setPushToken, each inside the callback given to
 * PushFeature.requestSdk.
 */
package com.salesforce.marketingcloud.pushfeature.push

import android.content.Context
import androidx.annotation.VisibleForTesting
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.salesforce.marketingcloud.pushfeature.PushFeature
import com.salesforce.marketingcloud.sfmcsdk.components.logging.SdkLogger

class PushMessagingService : FirebaseMessagingService() {
    override fun onMessageReceived(message: RemoteMessage) {
        // Uses a placeholder when the data payload lacks the "_m" key, so the log line always has
        // an ID.
        val messageId = message.data["_m"] ?: "Unknown Message"
        SdkLogger.Push.d(TAG) { "onMessageReceived() for MessageID: '$messageId'" }
        PushFeature.requestSdk { sdk ->
            sdk.pushMessageManager.handleMessage(message)
        }
    }

    override fun onNewToken(token: String) {
        // Logs only the first six token characters, not the full value.
        SdkLogger.Push.d(TAG) { "onNewToken: FCM token received: ${token.take(6)}..." }
        tokenRefresh(this, token)
    }

    @VisibleForTesting
    internal fun tokenRefresh(context: Context, token: String) {
        SdkLogger.Push.d(TAG) { "Token refresh initiated" }
        PushFeature.requestSdk { sdk ->
            sdk.pushMessageManager.setPushToken(token)
        }
    }

    companion object {
        private const val TAG = "PushMessagingService"
    }
}
