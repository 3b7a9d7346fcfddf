package com.salesforce.marketingcloud.mobileappmessaging.registration

import androidx.annotation.Keep
import com.salesforce.marketingcloud.mobileappmessaging.MobileAppMessagingComponent
import com.salesforce.marketingcloud.mobileappmessaging.MobileAppMessagingConfig
import com.salesforce.marketingcloud.mobileappmessaging.MobileAppMessagingInitializationStatus
import com.salesforce.marketingcloud.mobileappmessaging.jobs.SdkJobHandler
import com.salesforce.marketingcloud.mobileappmessaging.jobs.SdkJobScheduler
import com.salesforce.marketingcloud.mobileappmessaging.storage.MobileAppMessagingStorageManager
import com.salesforce.marketingcloud.pushmodels.PushCapabilityEvent
import com.salesforce.marketingcloud.pushmodels.PushTokenRefreshedEvent
import com.salesforce.marketingcloud.sfmcsdk.SFMCSdk
import com.salesforce.marketingcloud.sfmcsdk.SFMCSdkComponents
import com.salesforce.marketingcloud.sfmcsdk.components.http.NetworkManager
import com.salesforce.marketingcloud.sfmcsdk.components.jobscheduler.JobConfig
import com.salesforce.marketingcloud.sfmcsdk.components.jobscheduler.JobResult
import com.salesforce.marketingcloud.sfmcsdk.components.logging.SdkLogger
import com.salesforce.marketingcloud.sfmcsdk.components.messenger.EventCallback
import com.salesforce.marketingcloud.sfmcsdk.components.messenger.IdentityEvent
import com.salesforce.marketingcloud.sfmcsdk.components.messenger.OnApplicationBackgroundEvent
import com.salesforce.marketingcloud.sfmcsdk.components.messenger.OnApplicationForegroundEvent
import com.salesforce.marketingcloud.sfmcsdk.components.messenger.PackageReplacedEvent
import com.salesforce.marketingcloud.sfmcsdk.components.messenger.SdkEvent
import com.salesforce.marketingcloud.sfmcsdk.components.messenger.TimezoneChangedEvent
import org.json.JSONObject

/**
 * Component responsible for device registration.
 *
 * This component orchestrates the device registration process, handling initialization,
 * job processing, and lifecycle management. It integrates with the SDK's component
 * architecture and event system to maintain registration state and handle various
 * SDK events that may trigger registration updates.
 *
 * The component implements [RegistrationManager] interface and delegates most operations
 * to the [RegistrationManagerImpl]. It also handles SDK job processing for registration
 * operations and subscribes to relevant SDK events.
 *
 * ## Lifecycle
 * - [init]: Sets up the component and subscribes to events
 * - [processJob]: Handles registration job execution
 * - [tearDown]: Cleans up resources and unsubscribes from events
 *
 * @param config MobileAppMessaging configuration
 * @param storageManager Storage manager for persisting registration data
 * @param sdkComponents SDK components providing access to various SDK services
 * @param sdkJobScheduler Scheduler for managing registration jobs
 * @param networkManager Manager for network operations
 */
@Keep
internal class RegistrationComponent(
    config: MobileAppMessagingConfig,
    storageManager: MobileAppMessagingStorageManager,
    private val sdkComponents: SFMCSdkComponents,
    sdkJobScheduler: SdkJobScheduler,
    networkManager: NetworkManager,
) : SdkJobHandler(), RegistrationManager, MobileAppMessagingComponent {

    internal companion object {
        private const val TAG = "RegistrationComponent"
    }

    private val internalManager: RegistrationManagerImpl

    /**
     * Held in a property so the same instance reaches unsubscribe in tearDown. The lambda reads
     * internalManager only when an event arrives, after the init block has assigned it.
     */
    private val sdkEventCallback = EventCallback<SdkEvent> { event ->
        internalManager.handleSDKEvent(event)
    }
    init {
        // The constructor parameters are not kept as properties. Apart from sdkComponents, they
        // are used only to build this manager.
        internalManager = RegistrationManagerImpl(
            config,
            storageManager,
            sdkComponents,
            sdkJobScheduler,
            networkManager,
        )
    }

    /**
     * Handles SDK job processing for registration operations.
     *
     * This method is called by the SDK's job scheduler when a registration job
     * needs to be processed. It reads from the job extras whether the rate limit
     * should be overridden and delegates to the internal manager for execution.
     *
     * @param sdk SFMCSdk instance for SDK operations
     * @param jobConfig Configuration containing job ID and execution data
     * @return JobResult of the registration, or FAILURE if an error occurred
     */
    override fun processJob(sdk: SFMCSdk, jobConfig: JobConfig): JobResult = try {
        SdkLogger.MAM.d(TAG) { "Processing API job: ${jobConfig.jobId}" }

        // Missing extras or a missing key gives null, whose toString() is "null", which
        // toBoolean() turns into false, so the rate limit is still checked. A Boolean true or the
        // string "true" in any letter case overrides it. Any other value, such as "yes" or 1, does
        // not.
        val overrideRateLimit = jobConfig.extras?.get("override_rate_limit").toString().toBoolean()
        internalManager.sendRegistration(
            shouldCheckApiTimes = !overrideRateLimit,
        )
    } catch (e: Exception) {
        SdkLogger.MAM.e(TAG, e) { "Error processing API job ${jobConfig.jobId}: error: ${e.message}" }
        // Any Exception from logging or sending is turned into FAILURE, so processJob never throws
        // an Exception back to the scheduler.
        JobResult.FAILURE
    }

    /**
     * Retrieves the current device identifier.
     *
     * @return The device identifier managed by this component
     */
    override fun getDeviceId(): String = internalManager.getDeviceId()

    /**
     * Registers a listener to receive registration event notifications.
     *
     * @param listener Listener to receive registration event callbacks
     */
    override fun registerForRegistrationEvents(listener: RegistrationManager.RegistrationEventListener) {
        internalManager.registerForRegistrationEvents(listener)
    }

    /**
     * Unregisters a registration event listener.
     *
     * @param listener Listener to remove from receiving registration event callbacks
     */
    override fun unregisterForRegistrationEvents(listener: RegistrationManager.RegistrationEventListener) {
        internalManager.unregisterForRegistrationEvents(listener)
    }

    /**
     * Initializes the registration component during MobileAppMessaging startup.
     *
     * This method sets up the component by subscribing to relevant SDK events and
     * initializing the internal registration manager. The component will begin
     * listening for events that may trigger registration updates.
     *
     * @param statusBuilder Builder to register this component with initialization status
     */
    override fun init(statusBuilder: MobileAppMessagingInitializationStatus.Builder) {
        SdkLogger.MAM.d(TAG) { "Initializing $TAG" }

        try {
            // Subscribing comes before initialize(). If initialize() throws, the subscription
            // stays in place and the component is not added to the status.
            sdkComponents.eventMessenger.subscribe(
                sdkEventCallback,
                IdentityEvent::class.java,
                OnApplicationForegroundEvent::class.java,
                OnApplicationBackgroundEvent::class.java,
                PushCapabilityEvent::class.java,
                PushTokenRefreshedEvent::class.java,
                TimezoneChangedEvent::class.java,
                PackageReplacedEvent::class.java,
            )

            internalManager.initialize()

            SdkLogger.MAM.d(TAG) { "$TAG initialized successfully" }
            // Reached only when both the subscription and initialize() succeeded.
            statusBuilder.addInitializedComponent(this)
        } catch (e: Exception) {
            SdkLogger.MAM.e(TAG, e) { "Failed to initialize $TAG: ${e.message}" }
            // Init never lets an Exception escape. The failure is reported through the status
            // builder instead.
            statusBuilder.unrecoverableException(e)
        }
    }

    /**
     * Cleans up the registration component resources.
     *
     * This method unsubscribes from all SDK events and tears down the internal manager.
     * Registration data is not cleared here.
     *
     * @param changingApplication Whether the application is being changed/upgraded
     */
    override fun tearDown(changingApplication: Boolean) {
        SdkLogger.MAM.d(TAG) { "Tearing down $TAG. Changing application: $changingApplication" }

        // Unsubscribing before the manager's teardown stops new event callbacks from reaching a
        // torn-down manager. changingApplication is only logged and does not change the steps.
        sdkComponents.eventMessenger.unsubscribe(sdkEventCallback)
        internalManager.tearDown()
    }

    /**
     * Returns the human-readable name of this component.
     *
     * @return The component name "RegistrationComponent"
     */
    override fun componentName(): String = "RegistrationComponent"

    /**
     * Returns the current registration state for debugging and monitoring.
     *
     * If the state cannot be generated, an object holding the component name
     * and the error message is returned instead.
     *
     * @return JSONObject containing the current registration state
     */
    override fun componentState(): JSONObject = try {
        // The object returned by the manager is changed in place to carry component_name.
        internalManager.getRegistrationState().apply {
            put("component_name", componentName())
        }
    } catch (e: Exception) {
        SdkLogger.MAM.e(TAG, e) { "Failed to generate component state: ${e.message}" }
        // The fallback still has component_name, so callers can tell which component failed to
        // report its state.
        JSONObject().apply {
            put("component_name", componentName())
            put("error", "Failed to generate state: ${e.message}")
        }
    }
}
