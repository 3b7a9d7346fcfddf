/*
 * Stores a billing engagement item each time the app comes to the foreground, and uploads stored
 * billing items through a scheduled job. onEventPublished hands the work to the disk IO executor.
 * A foreground event first stores a new item stamped with the current session id, then schedules a
 * billing job; a background event only schedules the job. processJob checks that the network
 * manager allows the request, reads one batch of stored billing items and sends it. Items are
 * deleted from storage only after a successful response, so a failed send leaves them for a later
 * job.
 */
package com.salesforce.marketingcloud.mobileappmessaging.billing

import com.salesforce.marketingcloud.mobileappmessaging.MobileAppMessagingConfig
import com.salesforce.marketingcloud.mobileappmessaging.analytics.EngagementAnalyticsNetworkClient
import com.salesforce.marketingcloud.mobileappmessaging.analytics.EngagementItem
import com.salesforce.marketingcloud.mobileappmessaging.http.processCode
import com.salesforce.marketingcloud.mobileappmessaging.jobs.SdkJobScheduler
import com.salesforce.marketingcloud.mobileappmessaging.storage.MobileAppMessagingStorageManager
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
import org.json.JSONObject
import java.util.Date
import java.util.UUID

/**
 * Two paths share storage: storeEvent writes items to it, and processJob reads and deletes them.
 * config is used only to build the network client.
 */
class MonthlyActiveDeviceBillingHandler(
    config: MobileAppMessagingConfig,
    val storage: MobileAppMessagingStorageManager,
    val components: SFMCSdkComponents,
    val networkManager: NetworkManager,
    val jobManager: SdkJobScheduler
) {

    private val networkClient = EngagementAnalyticsNetworkClient(config, storage, networkManager)

    /**
     * Each call gives a new random eventId. If propertyBag is null, org.json's put removes the
     * key, so the event has no propertyBag field. additionalProps runs last, so it can overwrite
     * eventId or propertyBag.
     */
    private fun createBaseEvent(
        propertyBag: JSONObject? = null,
        additionalProps: (JSONObject.() -> Unit)? = null
    ): JSONObject {
        val obj = JSONObject()
        obj.put("eventId", UUID.randomUUID().toString())
        obj.put("propertyBag", propertyBag)
        additionalProps?.invoke(obj)
        return obj
    }

    private fun createBillingEvent(
        propertyBag: JSONObject? = null
    ): JSONObject = createBaseEvent(propertyBag = propertyBag)

    /**
     * Items whose id is null are still sent in events, but they are left out of itemIds, so they
     * are never purged. For ids 3 and 7, itemIds is "3,7". A response is turned into a JobResult
     * by processCode, while any exception gives RETRY so the batch is tried again.
     */
    private fun processBillingSending(events: List<EngagementItem>): JobResult {
        try {
            val itemIds = events.mapNotNull { event ->
                event.id?.toString()
            }.joinToString(",")

            val response = networkClient.sendBilling(
                events,
                itemIds,
                "MonthlyActiveBillingRequest"
            )

            if (response.isSuccessful) {
                SdkLogger.MAM.d(tag = MAD_BILLING_TAG) {
                    "Successfully sent ${events.size} billing items. Response: ${response.body}"
                }
                // The same id string that went with the request selects what is deleted, so items
                // stored during the send are kept.
                purgeSuccessfullySentItems(itemIds)
            } else {
                SdkLogger.MAM.e(tag = MAD_BILLING_TAG) {
                    "Failed to send billing items. Response code: ${response.code}"
                }
            }

            return response.processCode()
        } catch (e: Exception) {
            SdkLogger.MAM.e(t = e, tag = MAD_BILLING_TAG) {
                "Failed to process billing sending"
            }
            return JobResult.RETRY
        }
    }

    private fun purgeSuccessfullySentItems(itemIds: String) {
        // This guard is needed because splitting an empty string yields one empty id rather than
        // none.
        if (itemIds.isBlank()) {
            SdkLogger.MAM.w(tag = MAD_BILLING_TAG) { "No item IDs provided for deletion" }
            return
        }

        try {
            val idArray = itemIds.split(",").toTypedArray()
            storage.engagementItemStorage.deleteBillingItems(*idArray)
            SdkLogger.MAM.d(tag = MAD_BILLING_TAG) { "Successfully purged ${idArray.size} sent billing items" }
        } catch (e: Exception) {
            // A failed purge does not change the job result, so the items stay stored and may be
            // sent again by a later job.
            SdkLogger.MAM.e(t = e, tag = MAD_BILLING_TAG) { "Failed to purge sent billing items with IDs: $itemIds" }
        }
    }

    /**
     * The event is built with no property bag, so the stored body holds only eventId and
     * sessionId. The timestamp is the moment of recording, not of sending.
     */
    internal fun recordBillingEvent(event: OnApplicationForegroundEvent) {
        val eventType = EngagementItem.Type.MAD_EVENT
        try {
            SdkLogger.MAM.d(tag = MAD_BILLING_TAG) { "Recording billing event" }
            val timestamp = Date()
            storeEvent(
                eventType,
                createBillingEvent(),
                timestamp
            )
        } catch (e: Exception) {
            SdkLogger.MAM.e(t = e, tag = MAD_BILLING_TAG) { "Failed to billing event" }
        }
    }

    /**
     * eventFactory runs inside the try block, so an exception while building the event is logged
     * instead of thrown.
     */
    private fun recordEvent(
        eventType: EngagementItem.Type,
        logMessage: String,
        errorMessage: String,
        eventFactory: () -> JSONObject
    ) {
        try {
            SdkLogger.MAM.d(tag = MAD_BILLING_TAG) { logMessage }
            val timestamp = Date()
            storeEvent(eventType, eventFactory(), timestamp)
        } catch (e: Exception) {
            SdkLogger.MAM.e(t = e, tag = MAD_BILLING_TAG) { errorMessage }
        }
    }

    private fun storeEvent(
        eventType: EngagementItem.Type,
        jsonEvent: JSONObject,
        timestamp: Date
    ) {
        try {
            // sessionId is added after the conversion, so it replaces any sessionId key the event
            // already had.
            val bodyMap = jsonEvent.toMap().toMutableMap<String, Any>().apply {
                put("sessionId", components.sessionManager.sessionId)
            }
            val item = EngagementItem(
                type = eventType,
                category = Event.Category.BILLING,
                time = timestamp.time,
                body = bodyMap
            )
            // storeEvent catches its own failures, so callers such as recordBillingEvent do not
            // see a storage error.
            storage.engagementItemStorage.add(item)
            SdkLogger.MAM.d(tag = MAD_BILLING_TAG) { "Stored event type ${eventType.name} successfully" }
        } catch (e: Exception) {
            SdkLogger.MAM.e(t = e, tag = MAD_BILLING_TAG) { "Failed to store event type ${eventType.name}" }
        }
    }

    fun onEventPublished(event: SdkEvent) {
        try {
            // Storage and scheduling are given to namedRunnable with the diskIO executor. Event
            // types other than these two are ignored.
            namedRunnable(components.executors.diskIO, "onEventPublished_handling") {
                when (event) {
                    is OnApplicationForegroundEvent -> {
                        // The item is recorded before the job is scheduled, so the batch that job
                        // reads can include it.
                        recordBillingEvent(event)
                        sendBillableEvents()
                    }
                    is OnApplicationBackgroundEvent -> {
                        sendBillableEvents()
                    }
                }
            }
        } catch (e: Exception) {
            SdkLogger.MAM.e(t = e, tag = MAD_BILLING_TAG) { "Failed to process SDK event: ${event.javaClass.simpleName}" }
        }
    }

    internal fun processJob(jobConfig: JobConfig): JobResult {
        try {
            // If no request is allowed, the job returns RETRY before touching storage, and no
            // items are read or deleted.
            if (!networkManager.canMakeRequest(
                    false,
                    "MonthlyActiveBillingRequest"
                )
            ) {
                return JobResult.RETRY
            }

            SdkLogger.MAM.d(tag = MAD_BILLING_TAG) { "Processing billing job: ${jobConfig.jobId}" }

            // Extract job configuration
            val batchSize = (jobConfig.extras ?: emptyMap())["batch_size"] as? Int
                ?: 999

            SdkLogger.MAM.d(tag = MAD_BILLING_TAG) {
                "Job data - batch_size: $batchSize"
            }

            // Fetch billing items to send
            val billingItems = storage.engagementItemStorage.getBillingItems(
                batchSize
            )

            if (billingItems.isEmpty()) {
                SdkLogger.MAM.d(tag = MAD_BILLING_TAG) { "No billing items ready to send" }
                // An empty store counts as success, so no retry is requested.
                return JobResult.SUCCESS
            }

            SdkLogger.MAM.d(tag = MAD_BILLING_TAG) { "Fetched ${billingItems.size} billing items for sending" }

            return processBillingSending(billingItems).also { result ->
                if (result == JobResult.SUCCESS)
                    SdkLogger.MAM.d(tag = MAD_BILLING_TAG) { "Successfully processed billing job" }
                else SdkLogger.MAM.w(tag = MAD_BILLING_TAG) { "Failed to process billing job $result" }
            }

        } catch (e: Exception) {
            SdkLogger.MAM.e(tag = MAD_BILLING_TAG, t = e) { "Error processing billing job: ${e.message}" }
            // Unexpected errors here give FAILURE, whereas errors inside processBillingSending
            // give RETRY.
            return JobResult.FAILURE
        }
    }

    /**
     * The extras map is how the batch size reaches processJob, which reads only batch_size from
     * it.
     */
    fun sendBillableEvents(batchSize: Int = 999) {
        try {
            val extras = mapOf(
                "batch_size" to batchSize,
                "request_name" to "MonthlyActiveBillingRequest"
            )

            jobManager.scheduleBilling(extras)
            SdkLogger.MAM.d(tag = MAD_BILLING_TAG) { "Scheduled billing job with batch size $batchSize" }
        } catch (e: Exception) {
            SdkLogger.MAM.e(t = e, tag = MAD_BILLING_TAG) { "Failed to schedule billing sending" }
        }
    }

    companion object {
        /**
         * Every log line from this handler uses this tag, so its messages can be filtered
         * together.
         */
        private const val MAD_BILLING_TAG = "MonthlyActiveDeviceBillingComponent"
    }
}
