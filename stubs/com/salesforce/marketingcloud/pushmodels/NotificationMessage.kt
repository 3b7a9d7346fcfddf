// Stand-in for the Salesforce Marketing Cloud push models (com.salesforce.marketingcloud.pushmodels:
// NotificationMessage, NotificationMessageAccessor, the push events and asPushReceivedEvent): a Marketing Cloud
// push read from its data ("_m" id, "title", "alert", "_od" link, "_mediaUrl" picture) and the events the push
// module publishes.
package com.salesforce.marketingcloud.pushmodels

import com.salesforce.marketingcloud.pushmodels.exceptions.PushException
import com.salesforce.marketingcloud.sfmcsdk.components.events.Event
import com.salesforce.marketingcloud.sfmcsdk.components.messenger.SdkEvent

class NotificationMessage(
    val id: String,
    val title: String?,
    val alert: String,
    val url: String?,
    val mediaUrl: String?,
    val payload: Map<String, String>
)

object NotificationMessageAccessor {
    @JvmStatic
    fun fromPushData(data: Map<String, String>): NotificationMessage {
        val id = data["_m"] ?: throw PushException("The push has no message id")
        return NotificationMessage(id, data["title"], data["alert"].orEmpty(), data["_od"], data["_mediaUrl"], data)
    }
}

data class PushCapabilityEvent(val pushEnabled: Boolean, val systemPermissionsEnabled: Boolean) :
    SdkEvent(Event.Producer.PUSH, Event.Category.SYSTEM, true)

class PushTokenRefreshedEvent private constructor(val token: String) : SdkEvent(Event.Producer.PUSH, Event.Category.SYSTEM, true) {
    companion object {
        @JvmStatic
        fun create(token: String) = PushTokenRefreshedEvent(token)
    }
}

class SilentPushEvent(val payload: Map<String, String>, val timestamp: Long) : SdkEvent(Event.Producer.PUSH, Event.Category.SYSTEM, false)

class PushReceivedEvent(
    val messageId: String,
    val receivedTimeUtc: Long,
    val messageSendTimeUtc: Long,
    val messageType: String?,
    val payload: Map<String, String>
) : SdkEvent(Event.Producer.PUSH, Event.Category.ENGAGEMENT, false)

fun NotificationMessage.asPushReceivedEvent(
    receivedTimeUtc: Long,
    messageSendTimeUtc: Long,
    messageType: String?,
    payload: Map<String, String>
) = PushReceivedEvent(id, receivedTimeUtc, messageSendTimeUtc, messageType, payload)
