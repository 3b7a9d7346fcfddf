/*
 * Builds JSON request bodies from engagement items and sends them synchronously through the
 * network manager, with one path for engagement analytics and one for billing. Engagement items
 * become event objects, wrapped in a single versioned node inside a payload that also carries
 * device model, OS release, locale, app name and the registered device ID. Billing items become
 * MAD_EVENT objects in an "events" array next to the device ID. Device details are computed lazily
 * once per client and fall back to fixed strings when the lookup throws. Items that fail to
 * convert are logged and dropped, and the rest are still sent.
 */
package com.salesforce.marketingcloud.mobileappmessaging.analytics

import android.os.Build
import androidx.annotation.RestrictTo
import com.salesforce.marketingcloud.mobileappmessaging.MobileAppMessagingConfig
import com.salesforce.marketingcloud.mobileappmessaging.http.MAMRequests
import com.salesforce.marketingcloud.mobileappmessaging.storage.MobileAppMessagingStorageManager
import com.salesforce.marketingcloud.sfmcsdk.components.http.NetworkManager
import com.salesforce.marketingcloud.sfmcsdk.components.http.Response
import com.salesforce.marketingcloud.sfmcsdk.components.logging.SdkLogger
import com.salesforce.marketingcloud.sfmcsdk.util.SFMCExtension.asDateString
import java.util.Date
import java.util.Locale
import org.json.JSONArray
import org.json.JSONObject

/**
 * Network client for sending engagement analytics and billing events.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
internal class EngagementAnalyticsNetworkClient(
    private val config: MobileAppMessagingConfig,
    private val storageManager: MobileAppMessagingStorageManager,
    private val networkManager: NetworkManager
) {

    companion object {
        private const val TAG = "EngagementAnalyticsNetworkClient"
        private const val NODE_VERSION = 1
        private const val NODE_NAME = "event"
        private const val PLATFORM = "Android"
    }

    /**
     * Manufacturer "X" and model "Y" give "X Y". Locale.ENGLISH keeps the format independent of
     * the device's own locale.
     */
    private val deviceModel: String by lazy {
        try {
            String.format(Locale.ENGLISH, "%s %s", Build.MANUFACTURER, Build.MODEL)
        } catch (e: Exception) {
            SdkLogger.MAM.w(TAG) { "Failed to get device model: ${e.message}" }
            "Unknown Device"
        }
    }

    private val deviceVersion: String by lazy {
        // RELEASE can be null, so the fallback string keeps the field non-null.
        Build.VERSION.RELEASE ?: "Unknown Release"
    }

    private val deviceLocale: String by lazy {
        try {
            // Locale.toString gives forms such as "en_US", the same shape as the fallback.
            Locale.getDefault().toString()
        } catch (e: Exception) {
            SdkLogger.MAM.w(TAG) { "Failed to get device locale: ${e.message}" }
            "en_US"
        }
    }

    /**
     * Sends billing events to the server.
     *
     * @param billingItems List of [EngagementItem]s to send
     *
     * @return Response from the server
     */
    fun sendBilling(billingItems: List<EngagementItem>, timeZone: String? = null, requestName: String): Response {
        // The billing body holds only the device ID and events, with none of the device or app
        // fields used by analytics.
        val requestPayload = createBillingRequestPayload(createBillingItemsArray(billingItems))

        // The request name becomes the event instance id, and a null timeZone is passed through
        // unchanged.
        return networkManager.executeSync(
            MAMRequests.BILLING.toRequest(
                config = config,
                payloadString = requestPayload.toString(),
                timeZone = timeZone,
                eventInstanceId = requestName
            )
        )
    }

    /**
     * Sends engagement data to the server.
     *
     * @param engagementItems List of [EngagementItem]s to send
     * @return Response from the server
     */
    fun sendEngagementAnalytics(
        engagementItems: List<EngagementItem>,
        timeZone: String? = null,
        requestName: String
    ): Response {

        val payload = createRequestPayload(createNodesArray(createEngagementItemsArray(engagementItems)))

        return networkManager.executeSync(
            MAMRequests.ENGAGEMENT.toRequest(
                config = config,
                payloadString = payload.toString(),
                timeZone = timeZone,
                eventInstanceId = requestName,
            )
        )
    }

    private fun createRequestPayload(nodesArray: JSONArray): JSONObject {
        return JSONObject().apply {
            // A null device ID makes org.json's put remove the key, so "deviceId" is then absent
            // from the body rather than null.
            put("deviceId", getDeviceId())
            put("deviceModel", deviceModel)
            put("devicePlatform", PLATFORM)
            put("deviceVersion", deviceVersion)
            put("locale", deviceLocale)
            put("mobileAppName", config.appName)
            put("nodes", nodesArray)
        }
    }

    /**
     * Wraps the events array in a single versioned "event" node.
     */
    private fun createNodesArray(eventsArray: JSONArray): JSONArray {
        // There is always exactly one node, so an empty item list still yields one node with an
        // empty "items" array.
        return JSONArray().apply {
            put(
                JSONObject().apply {
                    put("version", NODE_VERSION)
                    put("name", NODE_NAME)
                    put("items", eventsArray)
                }
            )
        }
    }

    /**
     * Creates the events array for the "items" field.
     * Converts engagement items to simple event objects with eventType and event fields.
     */
    private fun createEngagementItemsArray(engagementItems: List<EngagementItem>): JSONArray {
        return JSONArray().apply {
            engagementItems.forEach { item ->
                try {
                    // Any exception while building this item's event skips only this item, and the
                    // remaining items are still added.
                    val eventData = createEventFromItem(item)
                    val jsonItem = JSONObject().apply {
                        put("eventType", item.eventType.name)
                        put("event", eventData)
                    }
                    put(jsonItem)
                } catch (e: Exception) {
                    SdkLogger.MAM.e(TAG, e) { "Failed to create engagement analytics item for ${item.eventType}" }
                }
            }
        }
    }

    private fun createBillingItemsArray(engagementItems: List<EngagementItem>): JSONArray {
        return JSONArray().apply {
            engagementItems.forEach { item ->
                try {
                    // Items without an "eventId" do not throw; they add an empty object to the
                    // array.
                    put(createBillingEventFromItem(item))
                } catch (e: Exception) {
                    SdkLogger.MAM.e(TAG, e) { "Failed to create billing item for ${item.eventType}" }
                }
            }
        }
    }

    private fun createBillingRequestPayload(billingEvents: JSONArray): JSONObject {
        return JSONObject().apply {
            put("deviceId", getDeviceId())
            put("events", billingEvents)
        }
    }

    /**
     * Creates billing event JSON object from an engagement item.
     * The object stays empty when the payload has no "eventId".
     */
    private fun createBillingEventFromItem(item: EngagementItem): JSONObject {
        return JSONObject().apply {
            // A missing payload or missing "eventId" leaves the object empty, and the timestamp is
            // formatted only when the id exists.
            item.payload?.get("eventId")?.let { madEventId ->
                put("eventId", madEventId)
                put("dateTime", Date(item.timeStamp).asDateString())
                put("eventType", "MAD_EVENT")
            }
        }
    }

    /**
     * Creates event JSON object from an engagement item.
     * Merges payload fields with category and dateTime.
     */
    private fun createEventFromItem(item: EngagementItem): JSONObject {
        val payload = item.payload
        val eventObject = if(payload != null)
            // Payload fields are copied first, so the "category" and "dateTime" puts below
            // overwrite any payload keys of the same name.
            JSONObject(payload)
        else
            JSONObject()

        // A category whose name is "FOO" gives "foo", and a null category gives "engagement".
        eventObject.put("category", item.category?.name?.lowercase() ?: "engagement")
        // timeStamp is read as epoch milliseconds by Date(long) before formatting.
        eventObject.put("dateTime", Date(item.timeStamp).asDateString())

        return eventObject
    }

    private fun getDeviceId(): String? {
        return try {
            // Null when no registration is stored. A thrown lookup is also turned into null below,
            // so callers see no exception.
            storageManager.getRegistrationStorage().getRegistration()?.deviceId
        } catch (e: Exception) {
            SdkLogger.MAM.w(TAG) { "Failed to get device ID: ${e.message}" }
            null
        }
    }
}
