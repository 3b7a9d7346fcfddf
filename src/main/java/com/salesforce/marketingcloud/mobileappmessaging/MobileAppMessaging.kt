/*
 * Runs a messaging module as a process-wide singleton that the SFMC SDK drives through
 * ModuleInterface. The companion's init creates the instance, and a background thread builds
 * storage, a network manager, a job scheduler, and analytics and registration components, then
 * reports a status to initialization listeners. Callers of requestSdk wait in a queue until the
 * module is ready and are then served on a Looper. Scheduled jobs enter onPerformJob, pass a
 * rate-limit check and are routed by job ID to a component. Static flags and INSTANCE hold the
 * shared state, and tearDown resets them.
 */
package com.salesforce.marketingcloud.mobileappmessaging

import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.annotation.Keep
import androidx.annotation.VisibleForTesting
import androidx.annotation.WorkerThread
import com.salesforce.marketingcloud.mobileappmessaging.analytics.AnalyticsManager
import com.salesforce.marketingcloud.mobileappmessaging.analytics.AnalyticsManagerImpl
import com.salesforce.marketingcloud.mobileappmessaging.jobs.SdkJobHandler
import com.salesforce.marketingcloud.mobileappmessaging.jobs.SdkJobManager
import com.salesforce.marketingcloud.mobileappmessaging.jobs.SdkJobScheduler
import com.salesforce.marketingcloud.mobileappmessaging.registration.RegistrationComponent
import com.salesforce.marketingcloud.mobileappmessaging.registration.RegistrationManager
import com.salesforce.marketingcloud.mobileappmessaging.storage.MobileAppMessagingStorageManager
import com.salesforce.marketingcloud.sfmcsdk.InitializationState
import com.salesforce.marketingcloud.sfmcsdk.SFMCSdk
import com.salesforce.marketingcloud.sfmcsdk.SFMCSdkComponents
import com.salesforce.marketingcloud.sfmcsdk.components.http.NetworkManager
import com.salesforce.marketingcloud.sfmcsdk.components.jobscheduler.JobConfig
import com.salesforce.marketingcloud.sfmcsdk.components.jobscheduler.JobResult
import com.salesforce.marketingcloud.sfmcsdk.components.logging.SdkLogger
import com.salesforce.marketingcloud.sfmcsdk.modules.ModuleInterface
import org.json.JSONObject

/**
 * Instances are only built by the companion's startInitialization; most members stay empty until
 * initialize runs on the init thread.
 */
@Keep
class MobileAppMessaging private constructor(
    private val context: Context,
    private val config: MobileAppMessagingConfig,
    private val sdkComponents: SFMCSdkComponents,
) : ModuleInterface {
    /**
     * Assigned in initialize and handed to both the analytics and registration components;
     * onPerformJob reads it, so jobs depend on initialize having run.
     */
    internal lateinit var networkManager: NetworkManager

    private var analyticsManagerField: AnalyticsManager? = null
    private var registrationComponent: RegistrationManager? = null
    private var sdkJobScheduler: SdkJobScheduler? = null
    /**
     * Holds analytics, registration and the job scheduler in that order; initialize calls init on
     * them in this order, and tearDown and getState walk the same list.
     */
    private val moduleComponents = mutableListOf<MobileAppMessagingComponent>()
    private var storage: MobileAppMessagingStorageManager? = null

    /**
     * Builds a diagnostic snapshot: module flags and config, then one entry per component keyed by
     * its componentName. Any exception outside the per-component handling replaces the whole
     * snapshot with a single "error" entry.
     */
    override fun getState(): JSONObject {
        return try {
            JSONObject().apply {
                put("moduleName", "MobileAppMessaging")
                put("version", versionName)
                put("isReady", isReady)
                put("isInitializing", isInitializing)
                put("initConfig", config.toString())

                // Each component is wrapped separately, so one failing componentState yields an
                // "ERROR: ..." string for that key while the other components are still reported.
                for (component in moduleComponents) {
                    safelyPutComponentState(this, component)
                }

                // Only presence is recorded; the storage manager contributes no state of its own.
                storage?.let {
                    put("MobileAppMessagingStorageManager", "Initialized")
                }
            }
        } catch (e: Exception) {
            SdkLogger.MAM.e(TAG, e) { "Unable to create MobileAppMessaging state JSON" }
            JSONObject().apply {
                put("error", "Failed to create state: ${e.message}")
            }
        }
    }

    override fun onPerformJob(
        sdk: SFMCSdk,
        jobConfig: JobConfig
    ): JobResult {
        SdkLogger.MAM.d(TAG) { "MobileAppMessaging received job: ${jobConfig.jobId} (${jobConfig.tag})" }

        // A missing extra becomes the string "null" through toString. overrideRateLimit is true
        // only when the stored value's text is "true" in any letter case, so a missing or other
        // value means false.
        val requestName = jobConfig.extras?.get(KEY_EXTRAS_REQUEST_NAME).toString()
        val overrideRateLimit = jobConfig.extras?.get(KEY_EXTRAS_OVERRIDE_RATE_LIMIT).toString().toBoolean()

        // Throttled jobs return RETRY rather than FAILURE so the scheduler can run them again
        // later.
        if (!networkManager.canMakeRequest(overrideRateLimit, requestName)) {
            SdkLogger.MAM.w(TAG) { "$requestName throttled by service protection" }
            return JobResult.RETRY
        }

        try {
            // The job ID picks the handler: REGISTRATION goes to the registration component, while
            // BILLING and ENGAGEMENT both go to the same analytics manager, which must also
            // implement SdkJobHandler.
            return when (jobConfig.jobId) {
                "REGISTRATION" -> {
                    // If registrationComponent is null or not an SdkJobHandler, this cast throws,
                    // and the catch below turns that into FAILURE.
                    val result = (registrationComponent as SdkJobHandler).processJob(sdk, jobConfig)
                    SdkLogger.MAM.d(TAG) { "Registration job completed with result: $result" }
                    result
                }

                "BILLING" -> {
                    analyticsManagerField?.let { billingManager ->
                        (billingManager as SdkJobHandler).processJob(sdk, jobConfig)
                    } ?: run {
                        SdkLogger.MAM.e(TAG) { "Billing manager not initialized or not the expected type" }
                        JobResult.FAILURE
                    }
                }

                "ENGAGEMENT" -> {
                    analyticsManagerField?.let { engagementManager ->
                        (engagementManager as SdkJobHandler).processJob(sdk, jobConfig)
                    } ?: run {
                        SdkLogger.MAM.e(TAG) { "Analytics manager not initialized or not the expected type" }
                        JobResult.FAILURE
                    }
                }

                else -> {
                    SdkLogger.MAM.w(TAG) { "Unknown job type: ${jobConfig.jobId}" }
                    JobResult.FAILURE
                }
            }
        } catch (e: Exception) {
            SdkLogger.MAM.e(TAG, e) { "Error processing job ${jobConfig.jobId}: ${e.message}" }
            return JobResult.FAILURE
        }
    }

    /**
     * Tears down every registered component, then storage, and finally resets the static singleton
     * state even if something throws along the way.
     */
    internal fun tearDown() {
        SdkLogger.MAM.d(TAG) { "tearDown() called" }
        try {
            // Iterates a copy so a component that touches moduleComponents during its own tearDown
            // does not disturb the loop; a failure in one component is logged and the rest still
            // run.
            for (component in moduleComponents.toList()) {
                try {
                    component.tearDown(false)
                } catch (e: Exception) {
                    SdkLogger.MAM.e(TAG, e) { "Error tearing down component: ${component.componentName()}" }
                }
            }

            moduleComponents.clear()

            tearDownStorage()
        } catch (e: Exception) {
            SdkLogger.MAM.e(TAG, e) { "Error during MobileAppMessaging tearDown" }
        } finally {
            // Runs in finally so INSTANCE and both flags are cleared on every path, which lets a
            // later init start from scratch.
            resetState()
        }
    }

    /**
     * Runs on the init thread while executeInit holds SDK_INIT_LOCK. Storage and the job scheduler
     * are created first because both managers take them as required arguments. A component whose
     * init throws is logged and marked through unrecoverableException, but later components are
     * still initialized. Any other exception becomes a failure status from createFailureStatus.
     */
    @WorkerThread
    private fun initialize(): MobileAppMessagingInitializationStatus {
        SdkLogger.MAM.d(TAG) { "Initializing MobileAppMessaging with components for module: ${sdkComponents.moduleApplicationId}" }
        return try {
            val status = MobileAppMessagingInitializationStatus.builder()
            storage = MobileAppMessagingStorageManager.create(sdkComponents, context)

            // Storage is recorded by name, while the components below are recorded as objects only
            // after their init succeeds.
            status.addInitializedComponent("MobileAppMessagingStorageManager")

            SdkLogger.MAM.d(TAG) { "Initializing all components" }
            networkManager = sdkComponents.createNetworkManager()
            sdkJobScheduler = SdkJobManager(context)

            with(sdkComponents) {
                analyticsManagerField =
                    AnalyticsManagerImpl(
                        config = config,
                        storage = requireNotNull(storage),
                        sdkComponents = this,
                        networkManager = networkManager,
                        jobManager = requireNotNull(sdkJobScheduler)
                    )

                registrationComponent =
                    RegistrationComponent(
                        config = config,
                        storage = requireNotNull(storage),
                        sdkComponents = this@with,
                        sdkJobScheduler = requireNotNull(sdkJobScheduler),
                        networkManager = networkManager
                    )
            }

            // These casts expect the concrete types constructed just above, and the order of these
            // adds sets the init order.
            moduleComponents.add(analyticsManagerField as AnalyticsManagerImpl)
            moduleComponents.add(registrationComponent as RegistrationComponent)
            moduleComponents.add(sdkJobScheduler as SdkJobManager)

            SdkLogger.MAM.d(TAG) { "Initializing ${moduleComponents.size} moduleComponents" }
            for (component in moduleComponents) {
                SdkLogger.MAM.d(TAG) { "init called for ${component.componentName()}" }
                try {
                    component.init(status)
                    status.addInitializedComponent(component)
                } catch (e: Exception) {
                    SdkLogger.MAM.e(TAG, e) { "Error initializing component ${component.componentName()}" }
                    status.unrecoverableException(e)
                }
            }

            val completeStatus = status.build()
            SdkLogger.MAM.d(TAG) {
                "MobileAppMessaging initialization completed successfully. " +
                        "Status: ${completeStatus.status}, Components: ${completeStatus.initializedComponents}"
            }
            completeStatus
        } catch (e: Exception) {
            SdkLogger.MAM.e(TAG, e) { "MobileAppMessaging initialization failed" }
            createFailureStatus(e)
        }
    }

    /**
     * Delivers and drops every queued handler unless queueOnly is true. deliverSdk only posts to
     * each handler's Looper, so listener code runs later and never under the SDK_INSTANCE_REQUESTS
     * lock.
     */
    private fun notifySdkRequesters(queueOnly: Boolean) {
        synchronized(SDK_INSTANCE_REQUESTS) {
            if (!queueOnly) {
                SdkLogger.MAM.d(TAG) { "Delivering queued SDK requests to ${SDK_INSTANCE_REQUESTS.size} listeners" }
                if (SDK_INSTANCE_REQUESTS.isNotEmpty()) {
                    for (handler in SDK_INSTANCE_REQUESTS) {
                        handler.deliverSdk()
                    }
                    SDK_INSTANCE_REQUESTS.clear()
                }
            }
        }
    }

    /**
     * Leaves this object's component fields untouched; only the static singleton reference and
     * flags are cleared.
     */
    private fun resetState() {
        INSTANCE = null
        ready = false
        initializing = false
    }

    private fun safelyPutComponentState(obj: JSONObject, component: MobileAppMessagingComponent) {
        try {
            obj.put(
                component.componentName(),
                component.componentState()
            )
        } catch (e: Exception) {
            SdkLogger.MAM.e(TAG, e) { "Failed to create component state for ${component.componentName()}" }
            obj.put(component.componentName(), "ERROR: ${e.message}")
        }
    }

    private fun tearDownStorage() {
        storage?.tearDown()
    }

    val versionName: String
        get() = "1.0.0"

    /**
     * Throws IllegalStateException with this message until initialize has assigned the component;
     * the same holds for the other checked accessors below.
     */
    val registrationManager: RegistrationManager
        get() = checkNotNull(registrationComponent) { "MobileAppMessaging module is not initialized: RegistrationManager" }

    val analyticsManager: AnalyticsManager
        get() = checkNotNull(analyticsManagerField) { "MobileAppMessaging module is not initialized: AnalyticsManager" }

    internal val components: SFMCSdkComponents
        get() = sdkComponents

    @VisibleForTesting
    internal fun getModuleComponents(): List<MobileAppMessagingComponent> = moduleComponents.toList()

    internal val sdkJobManager: SdkJobScheduler
        get() = checkNotNull(sdkJobScheduler) { "MobileAppMessaging module is not initialized: SdkJobScheduler" }

    /**
     * Wraps one WhenReadyListener so that it runs at most once on a chosen Looper. The Looper is
     * fixed when the handler is created: the given one, else the creating thread's own, else the
     * main Looper.
     */
    abstract class WhenReadyHandler(private val looper: Looper?, val listener: WhenReadyListener) {
        private val handler = Handler(looper ?: Looper.myLooper() ?: Looper.getMainLooper())
        private val runnable: Runnable

        /**
         * Set only after execute returns inside the runnable; other threads may read it, but only
         * this class writes it.
         */
        @Volatile
        var completed = false
            private set

        /**
         * Set on the first deliverSdk so that repeated deliveries never post the runnable twice.
         */
        @Volatile
        private var running = false

        init {
            // Inside this initializer, this is the handler object, so the runnable shares its
            // monitor with the synchronized deliverSdk.
            runnable = Runnable {
                synchronized(this) {
                    if (!completed) {
                        execute(listener)
                        // completed becomes true even when execute finds no instance and skips the
                        // listener, so that listener is never retried.
                        completed = true
                    }
                }
            }
        }

        @Synchronized
        fun deliverSdk() {
            if (completed || running) return
            running = true
            handler.post(runnable)
        }

        abstract fun execute(listener: WhenReadyListener)
    }

    fun interface InitializationListener {
        fun complete(initializationStatus: MobileAppMessagingInitializationStatus)
    }

    fun interface WhenReadyListener {
        fun ready(mobileAppMessaging: MobileAppMessaging)
    }

    /**
     * Companion state is process-wide: INSTANCE, initializing and ready describe the single
     * module, queueSdkRequests decides whether requestSdk queues or delivers, and SDK_INIT_LOCK
     * serializes init against the init thread.
     */
    companion object {
        private const val TAG = "MobileAppMessaging"

        @Volatile
        private var initializing = false

        @Volatile
        private var ready = false

        @JvmStatic
        val isInitializing: Boolean
            get() = initializing

        @JvmStatic
        val isReady: Boolean
            get() = ready

        val instance: MobileAppMessaging?
            get() = INSTANCE

        @Volatile
        private var INSTANCE: MobileAppMessaging? = null
        val sdkVersionName: String
            get() = "1.0.0"

        /**
         * Set back to true at the start of each initialization and cleared by notifyReady or by a
         * successful init.
         */
        @Volatile
        private var queueSdkRequests: Boolean = true

        /**
         * Lets the SDK mark the module ready from outside: turns queuing off and flushes queued
         * requests if an instance exists. With no instance the queue is left as is, but later
         * requests are delivered directly.
         */
        fun notifyReady() {
            queueSdkRequests = false
            INSTANCE?.notifySdkRequesters(queueSdkRequests)
        }

        private val SDK_INSTANCE_REQUESTS = mutableListOf<WhenReadyHandler>()
        private val initializationListeners = mutableListOf<InitializationListener>()

        private val SDK_INIT_LOCK = Any()

        @JvmStatic
        fun requestSdk(listener: WhenReadyListener) {
            requestSdk(null, listener)
        }

        /**
         * Removes a [WhenReadyListener] that was previously registered via [requestSdk].
         *
         * Safe to call even if the listener is not currently registered or has already completed.
         */
        @JvmStatic
        fun unregisterWhenReadyListener(listener: WhenReadyListener) {
            // Removal only affects handlers still waiting in the queue; a handler that deliverSdk
            // has already posted is no longer in the list and still runs.
            synchronized(SDK_INSTANCE_REQUESTS) {
                SDK_INSTANCE_REQUESTS.removeIf { it.listener == listener }
            }
        }

        /**
         * Builds a handler whose execute reads INSTANCE when it runs, not at request time; if the
         * instance is gone by then, a warning is logged and the listener is not called. Exceptions
         * thrown by the listener are logged and swallowed.
         */
        @JvmStatic
        fun requestSdk(
            looper: Looper?,
            listener: WhenReadyListener
        ) {
            val whenReadyHandler =
                object : WhenReadyHandler(looper, listener) {
                    override fun execute(listener: WhenReadyListener) {
                        val instance = INSTANCE
                        if (instance != null) {
                            try {
                                listener.ready(instance)
                            } catch (e: Exception) {
                                SdkLogger.MAM.e(TAG, e) { "Error occurred in ${listener.javaClass.name}" }
                            }
                        } else {
                            SdkLogger.MAM.w(TAG) { "INSTANCE is null when executing listener callback" }
                        }
                    }
                }

            synchronized(SDK_INSTANCE_REQUESTS) {
                // Queues only while queuing is on and the SDK itself is not READY; otherwise the
                // request is posted at once. The check and the add use the same lock that
                // notifySdkRequesters uses to drain the list.
                if (queueSdkRequests && SFMCSdk.getInitializationState() != InitializationState.READY) {
                    SDK_INSTANCE_REQUESTS.add(whenReadyHandler)
                } else {
                    whenReadyHandler.deliverSdk()
                }
            }
        }

        /**
         * Holds SDK_INIT_LOCK for both the check and the start, so two concurrent calls cannot
         * both create an instance; it also blocks while an init thread is inside executeInit.
         */
        internal fun init(
            context: Context,
            config: MobileAppMessagingConfig,
            components: SFMCSdkComponents,
            listener: InitializationListener?
        ) {
            SdkLogger.MAM.d(TAG) { "MobileAppMessaging.init() called with module: ${components.moduleApplicationId}" }

            synchronized(SDK_INIT_LOCK) {
                if (isAlreadyInitializedOrInitializing()) {
                    handleAlreadyInitialized(listener)
                    return
                }
                startInitialization(
                    context, config, components, listener
                )
            }

        }

        /**
         * Requires both a set flag and a non-null INSTANCE, so flags left set without an instance
         * allow a fresh start.
         */
        private fun isAlreadyInitializedOrInitializing(): Boolean {
            return (ready || initializing) && INSTANCE != null
        }

        private fun handleAlreadyInitialized(listener: InitializationListener?) {
            SdkLogger.MAM.d(TAG) { "MobileAppMessaging is already ${if (ready) "initialized" else "initializing"}" }
            // A listener passed while initialization is still running is neither called nor
            // stored, so only the caller that started init receives the real status. When the
            // module is already ready, the listener gets a newly built status with nothing
            // recorded.
            if (ready && listener != null) {
                listener.complete(MobileAppMessagingInitializationStatus.builder().build())
            }
        }

        /**
         * Called with SDK_INIT_LOCK held; the thread it starts runs executeInit, which takes the
         * same lock and so cannot begin until init returns.
         */
        private fun startInitialization(
            context: Context,
            config: MobileAppMessagingConfig,
            components: SFMCSdkComponents,
            listener: InitializationListener?
        ) {
            SdkLogger.MAM.d(TAG) { "Starting MobileAppMessaging initialization" }

            ready = false
            initializing = true
            // Queuing is switched back on so that requestSdk calls made during this init wait for
            // its outcome.
            queueSdkRequests = true

            if (listener != null) {
                initializationListeners.add(listener)
            }

            // The instance keeps the application context, which lives as long as the process.
            INSTANCE =
                MobileAppMessaging(
                    context.applicationContext,
                    config,
                    components
                )
            createAndStartInitThread()
        }

        private fun createAndStartInitThread() {
            val thread =
                Thread {
                    val originalName = Thread.currentThread().name
                    Thread.currentThread().name = "${TAG}_init"
                    try {
                        SdkLogger.MAM.d(TAG) { "Starting init thread" }
                        executeInit()
                    } finally {
                        Thread.currentThread().name = originalName
                        SdkLogger
                            .MAM
                            .d(TAG) { "MobileAppMessaging init thread complete" }
                    }
                }
            thread.start()
        }

        private fun executeInit() {
            SdkLogger.MAM.d(TAG) { "executeInit started" }

            // Holding SDK_INIT_LOCK for the whole run makes concurrent init calls wait and then
            // see the final ready and initializing values. ready comes only from status.isUsable.
            synchronized(SDK_INIT_LOCK) {
                try {
                    INSTANCE?.let { mam ->
                        val status = mam.initialize()
                        SdkLogger.MAM.d(TAG) { "MobileAppMessaging init finished with status: $status" }

                        ready = status.isUsable
                        initializing = false

                        if (ready) {
                            SdkLogger.MAM.d(TAG) { "MobileAppMessaging is ready" }
                            // Queuing is turned off before the queue is drained, so later
                            // requestSdk calls are delivered directly instead of being added to
                            // the list.
                            queueSdkRequests = false
                            mam.notifySdkRequesters(queueSdkRequests)
                            notifyInitializationListeners(status)
                        } else {
                            // tearDown already nulls INSTANCE and clears the flags through
                            // resetState; initialization listeners still receive the failing
                            // status afterwards.
                            INSTANCE?.tearDown()
                            INSTANCE = null
                            SdkLogger.MAM.e(TAG) { "MobileAppMessaging initialization failed" }
                            notifyInitializationListeners(status)
                        }
                    } ?: run {
                        SdkLogger.MAM.e(TAG) { "MobileAppMessaging instance is null during initialization" }
                        ready = false
                        initializing = false
                        // On the null-instance path and the exception path, pending SDK requests
                        // are dropped without being called.
                        synchronized(SDK_INSTANCE_REQUESTS) {
                            SDK_INSTANCE_REQUESTS.clear()
                        }
                        notifyInitializationListeners(
                            createFailureStatus(Exception("MobileAppMessaging instance is null"))
                        )
                    }
                } catch (e: Exception) {
                    SdkLogger.MAM.e(TAG, e) { "Error during MobileAppMessaging initialization" }
                    ready = false
                    initializing = false
                    synchronized(SDK_INSTANCE_REQUESTS) {
                        SDK_INSTANCE_REQUESTS.clear()
                    }
                    notifyInitializationListeners(createFailureStatus(e))
                } finally {
                    // Wake any threads waiting on the init lock
                    (SDK_INIT_LOCK as java.lang.Object).notifyAll()
                }
            }
        }

        /**
         * Each listener is called once with the outcome, and an error in one does not stop the
         * others. The list is cleared so that a later init starts with only its own listeners.
         */
        private fun notifyInitializationListeners(status: MobileAppMessagingInitializationStatus) {
            synchronized(initializationListeners) {
                for (listener in initializationListeners) {
                    try {
                        listener.complete(status)
                    } catch (e: Exception) {
                        SdkLogger.MAM.e(TAG, e) { "Error in initialization listener" }
                    }
                }
                initializationListeners.clear()
            }
        }

        /**
         * Builds a status whose only entry is an unrecoverable exception; used both by initialize
         * and by executeInit's failure paths.
         */
        private fun createFailureStatus(e: Exception): MobileAppMessagingInitializationStatus {
            val builder = MobileAppMessagingInitializationStatus.builder()
            builder.unrecoverableException(e)
            return builder.build()
        }

        /**
         * Keys read from JobConfig.extras in onPerformJob.
         */
        const val KEY_EXTRAS_OVERRIDE_RATE_LIMIT = "override_rate_limit"
        const val KEY_EXTRAS_REQUEST_NAME = "request_name"
    }
}
