/*
 * Routes analytics work for the messaging component. init subscribes to foreground, background,
 * push and notification events. It builds a billing handler unconditionally and an
 * engagement-analytics handler only if the runtime toggle reads enabled at that moment. Published
 * events fan out to whichever handlers exist, scheduled jobs are dispatched by job id, and record
 * calls reach engagement analytics only while the toggle is on. The two nullable handler fields
 * are the shared state: init fills them and tearDown unsubscribes and clears them, so before init
 * or after tearDown, events and record calls do nothing and jobs return FAILURE.
 */
package com.salesforce.marketingcloud.mobileappmessaging.analytics

import androidx.annotation.Keep
import androidx.annotation.RestrictTo
import com.salesforce.marketingcloud.mobileappmessaging.MobileAppMessagingComponent
import com.salesforce.marketingcloud.mobileappmessaging.MobileAppMessagingConfig
import com.salesforce.marketingcloud.mobileappmessaging.MobileAppMessagingInitializationStatus
import com.salesforce.marketingcloud.mobileappmessaging.billing.MonthlyActiveDeviceBillingHandler
import com.salesforce.marketingcloud.mobileappmessaging.jobs.SdkJobHandler
import com.salesforce.marketingcloud.mobileappmessaging.jobs.SdkJobScheduler
import com.salesforce.marketingcloud.mobileappmessaging.storage.MobileAppMessagingStorageManager
import com.salesforce.marketingcloud.pushmodels.NotificationClickEvent
import com.salesforce.marketingcloud.pushmodels.NotificationEvent
import com.salesforce.marketingcloud.pushmodels.NotificationOpenEvent
import com.salesforce.marketingcloud.pushmodels.PushReceivedEvent
import com.salesforce.marketingcloud.sfmcsdk.SFMCSdk
import com.salesforce.marketingcloud.sfmcsdk.SFMCSdkComponents
import com.salesforce.marketingcloud.sfmcsdk.components.http.NetworkManager
import com.salesforce.marketingcloud.sfmcsdk.components.jobscheduler.JobConfig
import com.salesforce.marketingcloud.sfmcsdk.components.jobscheduler.JobResult
import com.salesforce.marketingcloud.sfmcsdk.components.logging.SdkLogger
import com.salesforce.marketingcloud.sfmcsdk.components.messenger.EventCallback
import com.salesforce.marketingcloud.sfmcsdk.components.messenger.OnApplicationBackgroundEvent
import com.salesforce.marketingcloud.sfmcsdk.components.messenger.OnApplicationForegroundEvent
import com.salesforce.marketingcloud.sfmcsdk.components.messenger.SdkEvent
import org.json.JSONObject

/**
 * Component implementation that handles analytics-related functionality.
 * This manager acts as an orchestrator for:
 * - MonthlyActiveDeviceBillingHandler (Billing analytics)
 * - MAMEngagementAnalytics (Engagement analytics)
 */
@Keep
@RestrictTo(RestrictTo.Scope.LIBRARY)
class AnalyticsManagerImpl(
    private val config: MobileAppMessagingConfig,
    private val storageManager: MobileAppMessagingStorageManager,
    private val sdkComponents: SFMCSdkComponents,
    private val networkManager: NetworkManager,
    private val sdkJobScheduler: SdkJobScheduler,
) : SdkJobHandler(),
    AnalyticsManager,
    MobileAppMessagingComponent,
    EngagementEventsListener,
    EventCallback<SdkEvent> {

    /**
     * Null until init succeeds and again after tearDown; while null, BILLING jobs fail and events
     * skip billing.
     */
    private var billing: MonthlyActiveDeviceBillingHandler? = null
    /**
     * Stays null if the toggle was off during init; enableAnalytics only flips the toggle and
     * never builds this handler, so record calls keep doing nothing until init runs again.
     */
    private var mamEngagementAnalytics: MAMEngagementAnalytics? = null

    /**
     * Re-read from the runtime toggle manager on every call, with config.analyticsEnabled handed
     * in alongside the toggle key, so the answer can change between init and later record calls.
     */
    override fun areAnalyticsEnabled(): Boolean =
        sdkComponents.runtimeToggleManager.isFeatureEnabled(
            ANALYTICS_RUNTIME_TOGGLE,
            config.analyticsEnabled
        )

    override fun componentName(): String = "AnalyticsComponent"

    /**
     * Any exception while building the snapshot yields null instead of a partly filled object.
     */
    override fun componentState(): JSONObject? {
        return try {
            val state = JSONObject()
            state.put("analytics_enabled", areAnalyticsEnabled())
            state.put("component_name", componentName())
            state.put("engagement_analytics_initialized", mamEngagementAnalytics != null)

            // Add engagement analytics specific state information
            mamEngagementAnalytics?.let {
                // Counts only stored APP_OPEN items, not every engagement type, and the key is
                // present only when engagement analytics exists.
                state.put(
                    "events_count",
                    storageManager.engagementItemStorage.getAllItemsByItemType(EngagementItem.Type.APP_OPEN).size
                )
            }

            state
        } catch (e: Exception) {
            SdkLogger.MAM.e(TAG, e) { "Failed to generate component state: ${e.message}" }
            null
        }
    }

    /**
     * Changes only the shared toggle; existing handlers are kept, but recordEvent starts refusing
     * events immediately.
     */
    override fun disableAnalytics() {
        SdkLogger.MAM.w(TAG) { "Analytics Runtime Toggle Disabled" }
        sdkComponents.runtimeToggleManager.disableFeature(ANALYTICS_RUNTIME_TOGGLE)
    }

    /**
     * Turning the toggle on does not create engagement analytics if init ran while it was off.
     */
    override fun enableAnalytics() {
        SdkLogger.MAM.w(TAG) { "Analytics Runtime Toggle Enabled" }
        sdkComponents.runtimeToggleManager.enableFeature(ANALYTICS_RUNTIME_TOGGLE)
    }

    /**
     * Any exception here is reported to the builder as unrecoverable, and the component is then
     * not added as initialized.
     */
    override fun init(statusBuilder: MobileAppMessagingInitializationStatus.Builder) {
        SdkLogger.MAM.d(TAG) { "Initializing AnalyticsComponent" }
        try {
            // Subscribe to events for both analytics systems
            sdkComponents.eventMessenger.subscribe(
                this,
                OnApplicationForegroundEvent::class.java,
                OnApplicationBackgroundEvent::class.java,
                PushReceivedEvent::class.java,
                NotificationClickEvent::class.java,
                NotificationOpenEvent::class.java
            )

            // Initialize Billing Handler (always available)
            billing = MonthlyActiveDeviceBillingHandler(
                config,
                storageManager,
                sdkComponents,
                networkManager,
                sdkJobScheduler,
            )

            // Initialize Engagement Analytics only if enabled by runtime toggle
            if (areAnalyticsEnabled()) {
                // Created only when the toggle is on at init time; a later toggle change does not
                // revisit this decision.
                mamEngagementAnalytics = MAMEngagementAnalytics(
                    config,
                    storageManager,
                    sdkComponents,
                    networkManager,
                    sdkJobScheduler
                )
                SdkLogger.MAM.d(TAG) { "MAMEngagementAnalytics initialized successfully" }
            }

            SdkLogger.MAM.d(TAG) { "AnalyticsComponent initialized successfully. Current status: ${areAnalyticsEnabled()}" }
            // Reached only after subscription and both handler constructions succeeded.
            statusBuilder.addInitializedComponent(this)
        } catch (e: Exception) {
            SdkLogger.MAM.e(TAG, e) { "Failed to initialize AnalyticsComponent: ${e.message}" }
            statusBuilder.unrecoverableException(e)
        }
    }

    /**
     * Every subscribed event goes to billing first, then to engagement analytics; the toggle is
     * not checked here, only whether each handler exists.
     */
    override fun onEventPublished(event: SdkEvent) {
        SdkLogger.MAM.d(TAG) { "Event received: $event." }
        billing?.onEventPublished(event)
        mamEngagementAnalytics?.onEventPublished(event)
    }

    override fun processJob(
        sdk: SFMCSdk,
        jobConfig: JobConfig
    ): JobResult  {
        SdkLogger.MAM.d(TAG) { "Processing job: ${jobConfig.jobId}" }
        // Example: jobId "BILLING" with billing null returns FAILURE with a warning; jobId "OTHER"
        // matches neither branch and also returns FAILURE.
        return when (jobConfig.jobId) {
            "BILLING" -> {
                // A null handler makes the safe call null, so the elvis falls back to the logged
                // failure.
                return billing?.processJob(jobConfig)
                    ?: processJobFail("Cannot process job ${jobConfig.jobId} (billing unavailable)")
            }
            "ENGAGEMENT" -> {
                return mamEngagementAnalytics?.processJob(jobConfig)
                    ?: processJobFail("Cannot process job ${jobConfig.jobId} (engagement analytics unavailable)")
            }
            else -> processJobFail("Unknown ${jobConfig.jobId}. Cannot process job.")
        }
    }

    override fun recordAppOpen(event: OnApplicationForegroundEvent) {
        // Each record method goes through recordEvent, so nothing is recorded while the toggle is
        // off or the engagement handler is null.
        recordEvent("App open") { mamEngagementAnalytics?.recordAppOpen(event) }
    }

    override fun recordAppOpenFromPush(event: NotificationEvent) {
        recordEvent("App open from push") { mamEngagementAnalytics?.recordAppOpenFromPush(event) }
    }

    override fun recordPushButtonClick(event: NotificationEvent) {
        // Callers must pass a NotificationClickEvent; the cast is evaluated only when the toggle
        // is on and the handler exists, because the argument of a safe call is skipped on a null
        // receiver.
        recordEvent("Push button click") { mamEngagementAnalytics?.recordPushButtonClick(event as NotificationClickEvent) }
    }

    override fun recordPushImageClick(event: NotificationEvent) {
        // Same precondition as button clicks: the event must be a NotificationClickEvent.
        recordEvent("Push image click") { mamEngagementAnalytics?.recordPushImageClick(event as NotificationClickEvent) }
    }

    override fun recordPushReceived(event: PushReceivedEvent) {
        recordEvent("Push received") { mamEngagementAnalytics?.recordPushReceived(event) }
    }

    /**
     * changingApplication is only logged; teardown is the same either way.
     */
    override fun tearDown(changingApplication: Boolean) {
        SdkLogger.MAM.d(TAG) { "Tearing down AnalyticsComponent. Changing application: $changingApplication" }
        // Unsubscribing first stops new events from arriving while the handler fields are being
        // cleared.
        sdkComponents.eventMessenger.unsubscribe(this)
        // Handlers are released by dropping the reference; no cleanup method is called on them.
        billing?.let {
            billing = null
            SdkLogger.MAM.d(TAG) { "BillingHandler torn down" }
        }
        mamEngagementAnalytics?.let {
            mamEngagementAnalytics = null
            SdkLogger.MAM.d(TAG) { "MAMEngagementAnalytics torn down" }
        }
    }

    /**
     * Shared by every failing job path, so each failure is logged as a warning and reported as
     * FAILURE.
     */
    private fun processJobFail(msg: String): JobResult {
        SdkLogger.MAM.w(TAG) { msg }
        return JobResult.FAILURE
    }

    /**
     * Common helper method to handle engagement event recording with analytics enabled check
     */
    private fun recordEvent(eventType: String, action: () -> Unit) {
        // Evaluated per call rather than cached, so disableAnalytics takes effect for the next
        // recorded event.
        if (areAnalyticsEnabled()) {
            action()
        } else {
            SdkLogger.MAM.w(TAG) { "Analytics are disabled. $eventType event not recorded" }
        }
    }

    companion object {
        private const val TAG = "AnalyticsComponentImpl"
        /**
         * Single key used by areAnalyticsEnabled, enableAnalytics and disableAnalytics, so all
         * three act on the same toggle.
         */
        private const val ANALYTICS_RUNTIME_TOGGLE = "ANALYTICS_RUNTIME_TOGGLE"
    }
}
