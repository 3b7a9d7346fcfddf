package com.salesforce.marketingcloud.pushfeature

import android.content.Context
import android.os.Looper
import androidx.annotation.VisibleForTesting
import androidx.annotation.WorkerThread
import com.salesforce.marketingcloud.pushfeature.config.PushFeatureConfig
import com.salesforce.marketingcloud.pushfeature.notifications.NotificationComponent
import com.salesforce.marketingcloud.pushfeature.notifications.NotificationManager
import com.salesforce.marketingcloud.pushfeature.push.PushManager
import com.salesforce.marketingcloud.pushfeature.push.PushMessageManager
import com.salesforce.marketingcloud.pushfeature.storage.PushStorageManager
import com.salesforce.marketingcloud.sfmcsdk.InitializationState
import com.salesforce.marketingcloud.sfmcsdk.SFMCSdk
import com.salesforce.marketingcloud.sfmcsdk.SFMCSdkComponents
import com.salesforce.marketingcloud.sfmcsdk.components.jobscheduler.JobConfig
import com.salesforce.marketingcloud.sfmcsdk.components.jobscheduler.JobResult
import com.salesforce.marketingcloud.sfmcsdk.components.logging.SdkLogger
import com.salesforce.marketingcloud.sfmcsdk.modules.ModuleInterface
import org.json.JSONObject
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference

/**
 * PushFeature is an SDK module. It implements a Singleton pattern: it is initialized with [init]
 * and accessed via [getInstance] or [requestSdk], which will provide you with a [PushFeature]
 * instance where you can then further access the public API.
 *
 * @property config [PushFeatureConfig] configuration object for PushFeature.
 * @property context [Context] context to initialize with.
 * @property sdkComponents the required [SFMCSdkComponents] object.
 */
class PushFeature private constructor(
    val config: PushFeatureConfig,
    private val context: Context,
    private val sdkComponents: SFMCSdkComponents
) : ModuleInterface {

    private var pushManager: PushManager? = null

    @get:VisibleForTesting
    internal lateinit var storageManager: PushStorageManager
        private set

    private lateinit var notificationComponent: NotificationComponent

    private val components: MutableList<PushFeatureModuleComponent> = arrayListOf()
    private val isTornDown = AtomicBoolean(false)
    private val initializationStatusRef = AtomicReference<PushFeatureInitializationStatus?>()

    override val state: JSONObject
        get() = JSONObject().apply {
            put("moduleName", "PushFeature")
            put("version", "1.0.0")
            put("initializationStatus", initializationStatusRef.get()?.toString() ?: "UNKNOWN")
            put("isReady", isReady)
            put("isInitializing", isInitializing)
            put("isTornDown", isTornDown.get())

            // A component whose state cannot be built is logged and skipped, so the rest of the
            // state is still returned.
            components.forEach { moduleComponent ->
                runCatching {
                    put(moduleComponent.componentName(), moduleComponent.componentState())
                }.onFailure { exception ->
                    SdkLogger.Push.e("PushFeature", exception) {
                        "Failed to create component state for ${moduleComponent.componentName()}"
                    }
                }
            }

            // Fails if the storage manager was never initialized
            storageManager.let { put("storageManager", "Initialized") }
            put("config", config.toString())
        }

    /**
     * @exception IllegalStateException if the PushFeature is not ready.
     */
    val notificationManager: NotificationManager
        get() {
            // Throws until executeInit has set isReady, even while init is still running.
            if (!isReady) throw IllegalStateException("PushFeature is not ready")
            return notificationComponent
        }

    /**
     * @exception IllegalStateException if the PushFeature is not ready or the [pushManager] is
     *   not initialized.
     */
    val pushMessageManager: PushMessageManager
        get() {
            if (!isReady) throw IllegalStateException("PushFeature is not ready")
            val pm = pushManager
            return pm ?: throw IllegalStateException("getPushMessageManager is not initialized")
        }

    /**
     * Returns the initialization status of the PushFeature. Null means it hasn't finished
     * its initialization, this is a distinction between [isReady] which verifies the init was
     * successful and [PushFeatureInitializationStatus.isUsable] which will verify the push feature
     * did not encounter an unrecoverable exception.
     *
     * @return the [PushFeatureInitializationStatus] object containing the status of the
     *   initialization.
     */
    val initializationStatus: PushFeatureInitializationStatus?
        get() = initializationStatusRef.get()

    /**
     * Initializes the PushFeature components and their dependencies.
     *
     * @return [PushFeatureInitializationStatus] object containing the initialization status.
     */
    private fun initialize(): PushFeatureInitializationStatus {
        // A torn-down instance is never re-initialized; it reports an unrecoverable status without
        // creating any components.
        if (isTornDown.get()) {
            return PushFeatureInitializationStatus.builder()
                .apply { unrecoverableException(IllegalStateException("PushFeature is torn down")) }
                .build()
        }

        return try {
            SdkLogger.Push.d(TAG) { "Initializing PushFeature components" }

            val builder = PushFeatureInitializationStatus.builder()

            // Initialize storage manager first
            storageManager = PushStorageManager.create(sdkComponents)
            SdkLogger.Push.d(TAG) { "PushStorageManager initialized" }
            builder.addInitializedComponent("PushStorageManager")

            // Initialize all PushFeature module components in order
            // Notification component must be initialized before push manager
            notificationComponent = NotificationComponent.create(context, config, sdkComponents, storageManager).also {
                components.add(it)
            }

            // create may return null; then only the notification component is in the list and
            // pushMessageManager throws.
            pushManager = PushManager.create(context, config, sdkComponents, storageManager, notificationComponent).also {
                it?.let { pushMgr ->
                    components.add(pushMgr)
                }
            }

            // Initialize all components
            components.forEach { component ->
                SdkLogger.Push.d(TAG) { "init called for ${component.componentName()}" }
                // Components init in list order; an exception from any of them goes to the catch
                // below, so the status becomes unrecoverable.
                component.init(builder)
                builder.addInitializedComponent(component.componentName())
            }

            val status = builder.build()
            // Published before executeInit sets isReady from status.isUsable.
            initializationStatusRef.set(status)
            SdkLogger.Push.d(TAG) { "PushFeature components initialized successfully" }
            status
        } catch (e: Exception) {
            SdkLogger.Push.e(TAG, e) { "Failed to initialize PushFeature components" }
            // The failure status is also stored so initializationStatus reports it.
            PushFeatureInitializationStatus.builder().apply { unrecoverableException(e) }.build().also { status ->
                initializationStatusRef.set(status)
            }
        }
    }

    internal fun internalTearDown() {
        // compareAndSet makes teardown run at most once, even if called concurrently.
        if (isTornDown.compareAndSet(false, true)) {
            SdkLogger.Push.d(TAG) { "Tearing down PushFeature" }

            // Tear down components first
            components.asReversed().forEachIndexed { _, component ->
                runCatching { component.tearDown(false) }
                    .onFailure { exception -> SdkLogger.Push.e(TAG, exception) { "Error encountered tearing down component ${component.componentName()}" } }
            }
            components.clear()

            pushManager = null
            // Clearing the status makes initializationStatus read null after teardown.
            initializationStatusRef.set(null)
        }
    }

    /**
     * Checks if this PushFeature instance has been tear down.
     *
     * @return true if the SDK instance has been tear down, false otherwise.
     */
    fun isTornDown(): Boolean = isTornDown.get()

    /**
     * Callback method for the module defined in [ModuleInterface]
     *
     * @param sdk the [SFMCSdk] instance.
     * @param jobConfig the [JobConfig] instance.
     * @return [JobResult] the result of the job execution.
     */
    override fun onPerformJob(sdk: SFMCSdk, jobConfig: JobConfig): JobResult {
        // Jobs on a torn-down instance fail without running.
        if (isTornDown.get()) {
            SdkLogger.Push.w(TAG) { "PushFeature is torn down, cannot perform job" }
            return JobResult.FAILURE
        }
        return try {
            SdkLogger.Push.d(TAG) { "Performing job: ${jobConfig.jobId}" }
            when (val jobId = jobConfig.jobId) {
                "PUSH_TOKEN_REFRESH" -> {
                    // Without a push manager the token refresh job reports FAILURE.
                    pushManager?.refreshToken() ?: JobResult.FAILURE
                }
                else -> {
                    SdkLogger.Push.w(TAG) { "Unknown job : $jobId" }
                    JobResult.FAILURE
                }
            }
        } catch (e: Exception) {
            SdkLogger.Push.e(TAG, e) { "Error performing job: ${jobConfig.jobId}" }
            JobResult.FAILURE
        }
    }

    companion object {
        private const val TAG = "PushFeature"

        private const val INIT_CONFIG_PREFS = "PushFeaturePrefs"
        private const val INIT_CONFIG_KEY = "InitConfig"

        /**
         * Guards the init flags and instance, and is the monitor used for wait/notifyAll.
         */
        private val SDK_LOCK = Object()

        private val initializationListeners = mutableListOf<InitializationListener>()
        private val configRef = AtomicReference<PushFeatureConfig?>()

        /**
         * Volatile because isInitializing, isReady and getInstance() read these flags without
         * holding SDK_LOCK.
         */
        @Volatile
        private var isInitializing: Boolean = false

        @Volatile
        private var isReady: Boolean = false

        @Volatile
        private var queueSdkRequests: Boolean = true

        @Volatile
        internal lateinit var instance: PushFeature

        internal val SDK_INSTANCE_REQUESTS = mutableListOf<WhenReadyHandler>()

        /**
         * Executes the initialization of the PushFeature instance.
         *
         * @param context [Context] context to initialize with.
         * @param config [PushFeatureConfig] configuration object for PushFeature.
         * @param sdkComponents [SFMCSdkComponents] containing references to [SFMCSdk] objects.
         */
        @JvmStatic
        private fun executeInit(context: Context, config: PushFeatureConfig, sdkComponents: SFMCSdkComponents) {
            SdkLogger.Push.d(TAG) { "executeInit $config" }
            synchronized(SDK_LOCK) {
                try {
                    instance = PushFeature(config, context.applicationContext, sdkComponents)
                    val status = instance.initialize()
                    SdkLogger.Push.d(TAG) { "PushFeature init finished with status: $status" }
                    isReady = status.isUsable
                    isInitializing = false

                    if (isReady) {
                        SdkLogger.Push.d(TAG) { "PushFeature is ready" }
                        // Requests stay queued while SFMCSdk itself is not yet READY; in that case
                        // they are only released later by notifyReady().
                        queueSdkRequests = SFMCSdk.getInitializationState() != InitializationState.READY
                        notifySdkRequesters(queueSdkRequests)
                        notifyInitializationListeners(status)
                    } else {
                        // A failed init releases whatever components were created; queued
                        // requesters are dropped and never called.
                        instance.internalTearDown()
                        instance.initializationStatusRef.set(status)
                        SdkLogger.Push.e(TAG) { "PushFeature initialization failed" }
                        synchronized(SDK_INSTANCE_REQUESTS) {
                            SDK_INSTANCE_REQUESTS.clear()
                        }
                        notifyInitializationListeners(status)
                    }
                } catch (e: Exception) {
                    SdkLogger.Push.e(TAG, e) { "Error during PushFeature initialization" }
                    isReady = false
                    isInitializing = false
                    synchronized(SDK_INSTANCE_REQUESTS) {
                        SDK_INSTANCE_REQUESTS.clear()
                    }
                    notifyInitializationListeners(
                        PushFeatureInitializationStatus.builder().apply { unrecoverableException(e) }.build()
                    )
                }

                // Runs after both the success and the failure paths, so threads blocked in
                // getInstance() always wake once init finishes.
                SDK_LOCK.notifyAll()
            }
        }

        private fun notifyInitializationListeners(status: PushFeatureInitializationStatus) {
            synchronized(initializationListeners) {
                initializationListeners.forEach { listener ->
                    try {
                        listener.complete(status)
                    } catch (exception: Exception) {
                        SdkLogger.Push.e(TAG, exception) { "Error in initialization listener" }
                    }
                }
                // Listeners are one-shot; each is completed at most once.
                initializationListeners.clear()
            }
        }

        @JvmStatic
        fun getInstance(): PushFeature {
            // Unlocked fast check on the volatile flags; it throws if init() was never called or
            // tearDown() has reset both flags.
            if (!isInitializing && !isReady) {
                throw IllegalStateException("PushFeature#init must be called before calling PushFeature#getInstance")
            }

            synchronized(SDK_LOCK) {
                if (!isReady) {
                    // Looping rather than a single wait guards against spurious wakeups; the loop
                    // ends once init is finished, whether or not it succeeded.
                    while (!isReady && isInitializing) {
                        try {
                            SDK_LOCK.wait()
                        } catch (e: InterruptedException) {
                            // Restores the interrupt flag so the caller can still see the
                            // interruption after the exception.
                            Thread.currentThread().interrupt()
                            throw IllegalStateException("Interrupted while waiting for PushFeature initialization")
                        }
                    }
                }
                return instance
            }
        }

        /**
         * Initialize PushFeature. This must be called before using [getInstance].
         *
         * @param context the application context.
         * @param config PushFeature configuration details.
         * @param sdkComponents Components from the SFMCSdk.
         * @param listener Optional callback for completion. This will also be triggered if
         *  PushFeature has already been initialized which allows consumers to conditionally
         *  depend on init without needing extra checks.
         * @see PushFeature.getInstance to get access to the API.
         */
        @JvmStatic
        fun init(context: Context, config: PushFeatureConfig, sdkComponents: SFMCSdkComponents, listener: InitializationListener? = null) {
            SdkLogger.Push.d(TAG) { "~~ PushFeature v1.0.0 init() ~~" }

            configRef.set(config)

            synchronized(SDK_LOCK) {
                // A repeated init() starts no second thread; when already ready, the listener is
                // completed at once with a freshly built status.
                if (isReady || isInitializing) {
                    SdkLogger.Push.d(TAG) { "PushFeature is already ${if (isReady) "initialized" else "initializing"}" }
                    if (isReady) {
                        listener?.complete(PushFeatureInitializationStatus.builder().build())
                    } else {
                        listener?.let { initializationListeners.add(it) }
                    }
                    return
                }

                SdkLogger.Push.d(TAG) { "Starting PushFeature initialization" }

                isReady = false
                isInitializing = true
                queueSdkRequests = true
                listener?.let { initializationListeners.add(it) }

                // executeInit holds SDK_LOCK for the whole component setup, so it runs off the
                // caller's thread; the thread name is restored in finally.
                val thread = Thread {
                    val previousName = Thread.currentThread().name
                    Thread.currentThread().name = "${TAG}_init"
                    try {
                        SdkLogger.Push.d(TAG) { "Starting init thread" }
                        executeInit(context, config, sdkComponents)
                    } finally {
                        Thread.currentThread().name = previousName
                        SdkLogger.Push.d(TAG) { "~~ PushFeature v1.0.0 init complete ~~" }
                    }
                }
                thread.start()
            }
        }

        /**
         * Check if the PushFeature is in the process of being initialized.
         *
         * @return true if the PushFeature is in the process of being initialized.
         */
        @JvmStatic
        fun isInitializing() = isInitializing

        /**
         * Check if the PushFeature is ready to be used.
         *
         * @return true if the PushFeature is ready to be used.
         */
        @JvmStatic
        fun isReady() = isReady

        /**
         * Notify the PushFeature that it is ready to handle [requestSdk] calls.
         */
        fun notifyReady() {
            // Releases every request queued while SFMCSdk was not ready.
            queueSdkRequests = false
            notifySdkRequesters(false)
        }

        @JvmStatic
        fun requestSdk(listener: WhenReadyListener) = requestSdk(null, listener)

        @JvmStatic
        @VisibleForTesting
        @WorkerThread
        internal fun tearDown() {
            // Resets every static flag so init() can start a fresh instance afterwards.
            synchronized(SDK_LOCK) {
                if (::instance.isInitialized) {
                    instance.internalTearDown()
                }
                isReady = false
                isInitializing = false
                configRef.set(null)
                synchronized(initializationListeners) {
                    initializationListeners.clear()
                }
                synchronized(SDK_INSTANCE_REQUESTS) {
                    SDK_INSTANCE_REQUESTS.clear()
                }
                // Requests made after tearDown are queued again until the next readiness.
                queueSdkRequests = true
            }
        }

        private fun notifySdkRequesters(disable: Boolean) {
            synchronized(SDK_INSTANCE_REQUESTS) {
                // With disable true the queue is left untouched.
                if (!disable) {
                    SdkLogger.Push.d(TAG) { "Delivering queued SDK requests to ${SDK_INSTANCE_REQUESTS.size} listeners" }
                    if (SDK_INSTANCE_REQUESTS.isNotEmpty()) {
                        SDK_INSTANCE_REQUESTS.forEach { handler ->
                            handler.deliverSdk()
                        }
                        // Cleared after delivery so each queued handler runs only once; holding
                        // the lock keeps requestSdk from adding during the loop.
                        SDK_INSTANCE_REQUESTS.clear()
                    }
                }
            }
        }

        @JvmStatic
        fun requestSdk(looper: Looper?, listener: WhenReadyListener) {
            val handler = object : WhenReadyHandler(looper, listener) {
                override fun execute(listener: WhenReadyListener) {
                    try {
                        // Exceptions thrown by the listener are logged and do not escape execute.
                        listener.ready(instance)
                    } catch (e: Exception) {
                        SdkLogger.Push.e(TAG, e) { "Error occurred in ${listener.javaClass.name}" }
                    }
                }
            }
            synchronized(SDK_INSTANCE_REQUESTS) {
                // Before readiness, requests are queued; afterwards they are delivered directly.
                if (queueSdkRequests) {
                    SDK_INSTANCE_REQUESTS.add(handler)
                } else {
                    handler.deliverSdk()
                }
            }
        }

        @JvmStatic
        fun unregisterWhenReadyListener(listener: WhenReadyListener) {
            synchronized(SDK_INSTANCE_REQUESTS) {
                SDK_INSTANCE_REQUESTS.removeAll {
                    // Removes every queued handler whose listener is equal to the given one.
                    it.listener == listener
                }
            }
        }
    }
}
