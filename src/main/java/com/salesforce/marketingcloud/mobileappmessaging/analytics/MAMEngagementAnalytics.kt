package com.salesforce.marketingcloud.mobileappmessaging.analytics

import androidx.annotation.RestrictTo
import androidx.core.content.edit
import com.salesforce.marketingcloud.mobileappmessaging.MobileAppMessagingConfig
import com.salesforce.marketingcloud.mobileappmessaging.http.processCode
import com.salesforce.marketingcloud.mobileappmessaging.jobs.SdkJobScheduler
import com.salesforce.marketingcloud.mobileappmessaging.storage.MobileAppMessagingStorageManager
import com.salesforce.marketingcloud.pushmodels.NotificationClickEvent
import com.salesforce.marketingcloud.pushmodels.NotificationEvent
import com.salesforce.marketingcloud.pushmodels.NotificationOpenEvent
import com.salesforce.marketingcloud.pushmodels.PushReceivedEvent
import com.salesforce.marketingcloud.pushmodels.isNotificationEventForDestination
import com.salesforce.marketingcloud.sfmcsdk.SFMCSdkComponents
import com.salesforce.marketingcloud.sfmcsdk.components.events.Event
import com.salesforce.marketingcloud.sfmcsdk.components.http.NetworkManager
import com.salesforce.marketingcloud.sfmcsdk.components.jobscheduler.JobConfig
import com.salesforce.marketingcloud.sfmcsdk.components.jobscheduler.JobResult
import com.salesforce.marketingcloud.sfmcsdk.components.logging.SdkLogger
import com.salesforce.marketingcloud.sfmcsdk.components.messenger.OnApplicationBackgroundEvent
import com.salesforce.marketingcloud.sfmcsdk.components.messenger.OnApplicationForegroundEvent
import com.salesforce.marketingcloud.sfmcsdk.components.messenger.SdkEvent
import com.salesforce.marketingcloud.sfmcsdk.components.utils.namedRunnable
import com.salesforce.marketingcloud.sfmcsdk.util.SFMCExtension.toMap
import java.util.Date
import java.util.UUID
import org.json.JSONObject

/**
 * Manages engagement analytics for the Mobile App Messaging SDK.
 *
 * This class handles the collection, storage, and transmission of user engagement events
 * including app opens, push notification interactions, and other MAM-related activities.
 * Events are stored and sent in batches.
 *
 * @constructor Creates an instance of MAMEngagementAnalytics.
 * @param config The SDK configuration for Mobile App Messaging.
 * @param storageManager The storage manager for persisting analytics data.
 * @param sdkComponents SDK components providing access to executors and other services.
 * @property networkManager Network manager.
 * @property apiJobManager Job manager.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
class MAMEngagementAnalytics internal constructor(
    private val config: MobileAppMessagingConfig,
    private val storageManager: MobileAppMessagingStorageManager,
    private val sdkComponents: SFMCSdkComponents,
    private val networkManager: NetworkManager,
    private val apiJobManager: SdkJobScheduler
) {

    companion object {
        private const val TAG = "MAMEngagementAnalytics"
        private const val KEY_BATCH_SIZE = "batch_size"
        const val KEY_FIRST_APP_OPEN_SENT = "first_app_open_sent"
        private const val REQUEST_NAME = "EngagementEventsRequest"

        private const val ENGAGEMENT_EVENT_KEY_EVENT_ID = "eventId"
        private const val ENGAGEMENT_EVENT_KEY_MESSAGE_ID = "messageId"
        private const val ENGAGEMENT_EVENT_KEY_CLICKED_OBJECT_ID = "clickedObjectId"
        private const val ENGAGEMENT_EVENT_KEY_CLICKED_OBJECT_TYPE = "clickObjectType"
        private const val ENGAGEMENT_EVENT_KEY_PROPERTY_BAG = "propertyBag"
        private const val ENGAGEMENT_EVENT_KEY_RECEIPT_DATE_UTC = "receiptDateUtc"

        /**
         * This value is used both when scheduling and when the job extras carry no usable batch
         * size.
         */
        private const val DEFAULT_BATCH_SIZE = 999

        val FIRST_APP_OPEN_EVENT = EngagementItem.Type.FIRST_APP_OPEN
        val APP_OPEN_EVENT = EngagementItem.Type.APP_OPEN
        val APP_OPEN_FROM_PUSH_EVENT = EngagementItem.Type.OPEN
        val PUSH_RECEIVED_EVENT = EngagementItem.Type.RECEIVED
        val PUSH_IMAGE_CLICK_EVENT = EngagementItem.Type.IMAGE_CLICK
        val PUSH_BUTTON_CLICK_EVENT = EngagementItem.Type.BUTTON_CLICK
    }

    private val networkClient = EngagementAnalyticsNetworkClient(
        config, storageManager, networkManager
    )

    private fun createAppOpenEvent(propertyBag: JSONObject? = null): JSONObject {
        return createBaseEvent(propertyBag)
    }

    private fun createAppOpenFromPushEvent(
        event: NotificationEvent, propertyBag: JSONObject? = null
    ): JSONObject {
        return createBaseEvent(propertyBag) {
            put(ENGAGEMENT_EVENT_KEY_MESSAGE_ID, event.notificationMessage.id)
        }
    }

    private fun createBaseEvent(
        propertyBag: JSONObject? = null, block: (JSONObject.() -> Unit)? = null
    ): JSONObject {
        return JSONObject().apply {
            // A fresh UUID is made per call, so recording the same notification twice yields two
            // distinct events.
            put(ENGAGEMENT_EVENT_KEY_EVENT_ID, UUID.randomUUID().toString())
            // org.json drops a key whose value is null, so an event without a property bag has no
            // propertyBag key. A null messageId or clickedObjectId is dropped the same way.
            put(ENGAGEMENT_EVENT_KEY_PROPERTY_BAG, propertyBag)
            block?.invoke(this)
        }
    }

    private fun createFirstAppOpenEvent(propertyBag: JSONObject? = null): JSONObject {
        return createBaseEvent(propertyBag)
    }

    private fun createPushButtonClickEvent(
        messageId: String?, clickedObjectId: String?, propertyBag: JSONObject? = null
    ): JSONObject {
        return createBaseEvent(propertyBag) {
            put(ENGAGEMENT_EVENT_KEY_MESSAGE_ID, messageId)
            put(ENGAGEMENT_EVENT_KEY_CLICKED_OBJECT_ID, clickedObjectId)
            put(ENGAGEMENT_EVENT_KEY_CLICKED_OBJECT_TYPE, "Button")
        }
    }

    private fun createPushImageClickEvent(
        messageId: String?, clickedObjectId: String?, propertyBag: JSONObject? = null
    ): JSONObject {
        return createBaseEvent(propertyBag) {
            put(ENGAGEMENT_EVENT_KEY_MESSAGE_ID, messageId)
            put(ENGAGEMENT_EVENT_KEY_CLICKED_OBJECT_ID, clickedObjectId)
            put(ENGAGEMENT_EVENT_KEY_CLICKED_OBJECT_TYPE, "image")
        }
    }

    private fun createPushReceivedEvent(
        messageId: String?, receiptDateUtc: Long, propertyBag: JSONObject? = null
    ): JSONObject {
        return createBaseEvent(propertyBag) {
            put(ENGAGEMENT_EVENT_KEY_MESSAGE_ID, messageId)
            // The stored item's timestamp is the time of recording, so the push's own receipt time
            // is carried separately in the event data.
            put(ENGAGEMENT_EVENT_KEY_RECEIPT_DATE_UTC, Date(receiptDateUtc))
        }
    }

    /**
     * Gets a batch of engagement items ready to be sent to the analytics endpoint.
     *
     * @param batchSize The maximum number of items to retrieve.
     * @return A list of EngagementItem objects ready for sending.
     */
    private fun getReadyToSendEngagementItems(batchSize: Int): List<EngagementItem> {
        // Only ENGAGEMENT items are fetched, at most batchSize of them.
        return storageManager.engagementItemStorage.getItemsByCategory(
            Event.Category.ENGAGEMENT, batchSize
        )
    }

    /**
     * Checks if this is the first app open event.
     *
     * @return `true` if this will be the first app open event, `false` otherwise.
     */
    private fun isFirstAppOpen(): Boolean {
        // An absent key reads as true, so a fresh install counts as a first open. After the first
        // open has been recorded, the flag is written false, so a stored true and a stored false
        // mean the opposite of what the key name suggests.
        return storageManager.modulePreferences.getBoolean(KEY_FIRST_APP_OPEN_SENT, true)
    }

    /**
     * Processes the actual sending of engagement analytics items to the analytics endpoint.
     *
     * This method handles the network communication, response validation, and cleanup
     * of successfully sent items.
     *
     * @param items The list of engagement items to send.
     * @return JobResult indicating the success or failure of the sending operation.
     */
    private fun processEngagementAnalyticsSending(items: List<EngagementItem>): JobResult {
        return try {
            // Only items with a non-null id appear in this list, so only those can be purged after
            // a successful send. For example, ids 4 and 7 give "4,7".
            val itemIds = items.mapNotNull { it.id?.toString() }.joinToString(",")
            // Send the analytics data
            val response = networkClient.sendEngagementAnalytics(items, itemIds, REQUEST_NAME)
            if (response.isSuccessful) {
                SdkLogger.MAM.d(TAG) { "Successfully sent ${items.size} engagement analytics items." }
                // Remove successfully sent items from storage
                purgeSuccessfullySentItems(itemIds)
            } else {
                SdkLogger.MAM.e(TAG) { "Failed to send engagement analytics items. Response code: ${response.code}" }
            }

            // The job result always comes from the response code, even after a successful purge.
            // An exception anywhere in sending maps to RETRY.
            response.processCode()
        } catch (e: Exception) {
            SdkLogger.MAM.e(TAG, e) { "Failed to process engagement analytics sending" }
            JobResult.RETRY
        }
    }

    /**
     * Removes successfully sent engagement items from storage.
     *
     * @param itemIds Comma-separated IDs of the items to remove from storage.
     */
    private fun purgeSuccessfullySentItems(itemIds: String) {
        // This is reached when every item in the batch had a null id, which makes the joined
        // string empty.
        if (itemIds.isBlank()) {
            SdkLogger.MAM.w(TAG) { "No item IDs provided for deletion" }
            return
        }

        try {
            // This reverses the join in processEngagementAnalyticsSending. A purge failure is only
            // logged and does not change the send result, so those items stay stored and can be
            // sent again.
            val idsArray = itemIds.split(",").toTypedArray()
            storageManager.engagementItemStorage.deleteItems(*idsArray)
            SdkLogger.MAM.d(TAG) { "Successfully purged ${idsArray.size} sent engagement items" }
        } catch (e: Exception) {
            SdkLogger.MAM.e(TAG, e) { "Failed to purge sent engagement items with IDs: $itemIds" }
        }
    }

    private inline fun recordEvent(
        eventType: EngagementItem.Type, logMessage: String, errorMessage: String,
        propertyBagProvider: () -> JSONObject
    ) {
        try {
            SdkLogger.MAM.d(TAG) { logMessage }
            val timestampUtc = Date()
            // The provider runs inside the try, so a failure while building the event is logged
            // and nothing is stored. The item timestamp is taken here, when the event is recorded.
            storeEvent(eventType, propertyBagProvider(), timestampUtc)
        } catch (e: Exception) {
            SdkLogger.MAM.e(TAG, e) { errorMessage }
        }
    }

    /**
     * Triggers the sending of collected engagement analytics data.
     *
     * This method schedules an engagement analytics job that will:
     * 1. Collect pending analytics events from storage
     * 2. Send them to the MAM analytics endpoint
     * 3. Clean up successfully sent events
     *
     * The operation is performed asynchronously.
     *
     * @param sendBatch The maximum number of items to include in each batch.
     */
    fun sendAnalytics(sendBatch: Int = DEFAULT_BATCH_SIZE) {
        try {
            // processJob reads the batch size back from these extras under the same key.
            val jobValues = mapOf(
                KEY_BATCH_SIZE to sendBatch,
                "request_name" to REQUEST_NAME
            )

            apiJobManager.scheduleEngagement(jobValues)
            SdkLogger.MAM.d(TAG) { "Scheduled engagement analytics job with batch size $sendBatch" }

        } catch (e: Exception) {
            SdkLogger.MAM.e(TAG, e) { "Failed to schedule engagement analytics sending" }
        }
    }

    /**
     * Stores an engagement event to persistent storage.
     *
     * Creates an EngagementItem from the event data and adds it to storage
     * for later batch sending.
     *
     * @param eventType The type of engagement event.
     * @param data The property bag data to store
     * @param utcTimeStamp The UTC timestamp of when this event occurred
     */
    private fun storeEvent(eventType: EngagementItem.Type, data: JSONObject, utcTimeStamp: Date) {
        try {
            // The stored data is the flattened event object, such as eventId, messageId and
            // propertyBag, plus the current session id. An existing top-level sessionId key would
            // be overwritten.
            val attributes = data.toMap().toMutableMap()
            attributes["sessionId"] = sdkComponents.sessionManager.sessionId
            val serializedData: Map<String, Any>? = attributes
            val engagementItem = EngagementItem(
                type = eventType,
                category = Event.Category.ENGAGEMENT,
                utcTimestamp = utcTimeStamp.time,
                attempts = 0,
                data = serializedData,
                value = null
            )

            storageManager.engagementItemStorage.add(engagementItem)

            SdkLogger.MAM.d(TAG) { "Stored event type ${eventType.name} successfully" }
        } catch (e: Exception) {
            SdkLogger.MAM.e(TAG, e) { "Failed to store event type ${eventType.name}" }
        }
    }

    /**
     * Handles SDK events published through the system.
     *
     * This method processes various lifecycle events and push notification events
     * to automatically generate appropriate engagement analytics.
     *
     * @param event The SDK event to process
     */
    fun onEventPublished(event: SdkEvent) {
        try {
            // Ignore notification events that are not meant for destination 2
            if (event is NotificationEvent && !event.isNotificationEventForDestination(2)) {
                return
            }

            // Process events asynchronously using sdkComponents.executors.diskIO
            namedRunnable(sdkComponents.executors.diskIO, "onEventPublished_handling") {
                when (event) {
                    is OnApplicationForegroundEvent -> {
                        // The first open is recorded before the flag is flipped. Every later
                        // foreground event then takes the plain APP_OPEN branch.
                        if (isFirstAppOpen()) {
                            recordFirstAppOpen(event)
                            // Mark that first app open has been sent
                            storageManager.modulePreferences.edit {
                                putBoolean(KEY_FIRST_APP_OPEN_SENT, false)
                            }
                        } else {
                            recordAppOpen(event)
                        }
                        // The open event is stored before the send job is scheduled, so the job
                        // can include it.
                        sendAnalytics()
                    }

                    is OnApplicationBackgroundEvent -> {
                        sendAnalytics()
                    }

                    is PushReceivedEvent -> {
                        recordPushReceived(event)
                    }

                    is NotificationClickEvent -> {
                        // Click action types other than these two record nothing.
                        if (event.actionType == "com.salesforce.marketingcloud.notifications.CAROUSEL_IMAGE_CLICK") {
                            recordPushImageClick(event)
                        } else if (event.actionType == "com.salesforce.marketingcloud.notifications.BUTTON_CLICK") {
                            recordPushButtonClick(event)
                        }
                    }

                    is NotificationOpenEvent -> {
                        recordAppOpenFromPush(event)
                    }
                }
            }
        } catch (e: Exception) {
            SdkLogger.MAM.e(TAG, e) { "Failed to process SDK event: ${event.javaClass.simpleName}" }
        }
    }

    /**
     * Process a job for engagement analytics.
     *
     * This method retrieves pending engagement items and sends them to the analytics endpoint.
     *
     * @param jobConfig The job configuration containing batch size and other parameters
     * @return JobResult indicating the outcome of the job execution
     */
    internal fun processJob(jobConfig: JobConfig): JobResult {
        return try {
            // Only an Int stored under KEY_BATCH_SIZE is honoured. A missing value, or one of any
            // other type, falls back to 999.
            val batchSize = jobConfig.extras?.get(KEY_BATCH_SIZE) as? Int ?: DEFAULT_BATCH_SIZE

            val engagementItems = getReadyToSendEngagementItems(batchSize)

            // With nothing pending, the job succeeds without making a network call.
            if (engagementItems.isEmpty()) {
                return JobResult.SUCCESS
            }

            val result = processEngagementAnalyticsSending(engagementItems)
            if (result == JobResult.SUCCESS) {
                SdkLogger.MAM.d(TAG) { "Successfully processed engagement analytics job" }
            } else {
                SdkLogger.MAM.w(TAG) { "Failed to process engagement analytics job $result" }
            }
            result
        } catch (e: Exception) {
            SdkLogger.MAM.e(TAG, e) { "Error processing engagement analytics job: ${e.message}" }
            // Errors before or around sending, such as reading storage, give FAILURE. An exception
            // thrown inside sending gives RETRY.
            JobResult.FAILURE
        }
    }

    /**
     * Records an app open event.
     */
    fun recordAppOpen(_event: OnApplicationForegroundEvent) =
        recordEvent(
            eventType = APP_OPEN_EVENT,
            logMessage = "Recording app open event",
            errorMessage = "Failed to record app open event"
        ) { createAppOpenEvent() }

    /**
     * Records an app open from push event.
     */
    fun recordAppOpenFromPush(event: NotificationEvent) {
        val messageId = event.notificationMessage.id
        recordEvent(
            eventType = APP_OPEN_FROM_PUSH_EVENT,
            logMessage = "Recording app open from push event for message: $messageId",
            errorMessage = "Failed to record app open from push event"
        ) { createAppOpenFromPushEvent(event) }
    }

    /**
     * Records a first app open event.
     */
    fun recordFirstAppOpen(_event: OnApplicationForegroundEvent) =
        recordEvent(
            eventType = FIRST_APP_OPEN_EVENT,
            logMessage = "Recording first app open event",
            errorMessage = "Failed to record first app open event"
        ) { createFirstAppOpenEvent() }

    /**
     * Records a push button click event.
     */
    fun recordPushButtonClick(event: NotificationClickEvent) {
        val messageId = event.notificationMessage.id
        val actionItemId = event.actionItemId
        recordEvent(
            eventType = PUSH_BUTTON_CLICK_EVENT,
            logMessage = "Recording push button click event for message: $messageId, button: $actionItemId",
            errorMessage = "Failed to record push button click event"
        ) { createPushButtonClickEvent(event.notificationMessage.id, event.actionItemId) }
    }

    /**
     * Records a push image click event.
     */
    fun recordPushImageClick(event: NotificationClickEvent) {
        val messageId = event.notificationMessage.id
        val actionItemId = event.actionItemId
        recordEvent(
            eventType = PUSH_IMAGE_CLICK_EVENT,
            logMessage = "Recording push image click event for message: $messageId, item: $actionItemId",
            errorMessage = "Failed to record push image click event"
        ) { createPushImageClickEvent(event.notificationMessage.id, event.actionItemId) }
    }

    /**
     * Records a push received event.
     */
    fun recordPushReceived(event: PushReceivedEvent) {
        // A push whose message type is unknown is dropped without being stored.
        if (event.messageType == null) {
            SdkLogger.MAM.d(TAG) { "Unknown Push Message Type, Push Received will not be processed" }
            return
        }
        val messageId = event.notificationMessage.id
        recordEvent(
            eventType = PUSH_RECEIVED_EVENT,
            logMessage = "Recording push received event for message: $messageId",
            errorMessage = "Failed to record push received event"
        ) {
            createPushReceivedEvent(
                event.notificationMessage.id,
                event.receivedTimestamp,
                event.notificationMessage.propertyBag?.let { JSONObject(it) })
        }
    }

    /**
     * Shuts down the MAM engagement analytics system.
     */
    fun shutDown(storageManager: MobileAppMessagingStorageManager, clearStorage: Boolean) {
        // Storage is cleared through the manager passed in, not the one held by this instance.
        // When clearStorage is false, pending items are left in place.
        if (clearStorage) {
            try {
                storageManager.engagementItemStorage.deleteAll()
                SdkLogger.MAM.d(TAG) { "Cleared all MAM engagement analytics data" }
            } catch (e: Exception) {
                SdkLogger.MAM.e(TAG, e) { "Failed to clear MAM engagement analytics data" }
            }
        }
    }

}
