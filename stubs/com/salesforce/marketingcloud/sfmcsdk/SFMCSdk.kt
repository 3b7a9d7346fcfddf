// Stand-in for the Salesforce Marketing Cloud SDK core (com.salesforce.marketingcloud.sfmcsdk.SFMCSdk,
// InitializationState, SFMCSdkComponents): the part of the SDK that the tree does not hold. configure starts the
// push module with the services the core hands its modules (storage in the app's preferences, an in-process
// event messenger, jobs run by the module, a background executor, an image cache that loads nothing) and is
// READY once the module is; nothing is sent anywhere.
package com.salesforce.marketingcloud.sfmcsdk

import android.content.Context
import android.content.SharedPreferences
import android.graphics.Bitmap
import com.salesforce.marketingcloud.pushfeature.PushFeature
import com.salesforce.marketingcloud.sfmcsdk.components.cache.ImageCacheApi
import com.salesforce.marketingcloud.sfmcsdk.components.jobscheduler.JobConfig
import com.salesforce.marketingcloud.sfmcsdk.components.messenger.EventCallback
import com.salesforce.marketingcloud.sfmcsdk.components.messenger.EventMessengerApi
import com.salesforce.marketingcloud.sfmcsdk.components.messenger.SdkEvent
import com.salesforce.marketingcloud.sfmcsdk.modules.ModuleInterface
import com.salesforce.marketingcloud.sfmcsdk.modules.pushfeature.PushFeatureModuleConfig
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

enum class InitializationState { NOT_INITIALIZED, INITIALIZING, READY, FAILED }

abstract class SFMCSdk {
    private object Core : SFMCSdk()

    companion object {
        @Volatile
        private var state = InitializationState.NOT_INITIALIZED
        private var application: Context? = null

        @JvmStatic
        fun getInitializationState(): InitializationState = state

        /**
         * Starts the push module once per application (a new application object is a new process: the module of
         * the old one is torn down first); the module's queued requests are served once it is ready.
         */
        @JvmStatic
        @Synchronized
        fun configure(context: Context, pushModuleConfig: PushFeatureModuleConfig) {
            val app = context.applicationContext
            if (app === application) return
            if (application != null) PushFeature.tearDown()
            application = app
            state = InitializationState.INITIALIZING
            val components = Components(app)
            pushModuleConfig.init(app, components) { module ->
                components.module = module
                state = if (module != null) InitializationState.READY else InitializationState.FAILED
                if (module != null) pushModuleConfig.notifyReady()
            }
        }
    }

    private class Components(private val context: Context) : SFMCSdkComponents() {
        @Volatile
        var module: ModuleInterface? = null
        private val io: ExecutorService = Executors.newSingleThreadExecutor { Thread(it, "SFMC_io").apply { isDaemon = true } }

        override val storageManager = object : StorageManager {
            override fun getSecurePrefs(name: String): SharedPreferences = context.getSharedPreferences(name, Context.MODE_PRIVATE)
        }

        override val eventMessenger = object : EventMessengerApi {
            private val subscribers = CopyOnWriteArrayList<Pair<EventCallback<SdkEvent>, List<Class<out SdkEvent>>>>()

            override fun publish(event: SdkEvent) {
                subscribers.filter { (_, kinds) -> kinds.any { it.isInstance(event) } }.forEach { it.first.onEventReceived(event) }
            }

            override fun subscribe(callback: EventCallback<SdkEvent>, vararg eventClasses: Class<out SdkEvent>) {
                subscribers.add(callback to eventClasses.toList())
            }

            override fun unsubscribe(callback: EventCallback<*>): Boolean = subscribers.removeAll { it.first === callback }
        }

        override val jobDispatcher = object : JobDispatcher {
            override fun dispatch(jobConfig: JobConfig) {
                io.execute { module?.onPerformJob(Core, jobConfig) }
            }
        }

        override val executors = object : SdkExecutors {
            override val networkIO: ExecutorService = io
        }

        override val imageCache = object : ImageCacheApi {
            override var defaultCacheHitPolicy = ImageCacheApi.CacheHitPolicy.ALL

            override fun loadImage(url: String, callback: ImageCacheApi.ImageCallback) {
                callback.onError(IllegalStateException("No images are loaded here"))
            }

            override fun loadImageSync(url: String): Bitmap? = null

            override fun clearCache(type: ImageCacheApi.CacheType) {
            }

            override fun getCacheInfo(): String = "empty"
        }
    }
}

abstract class SFMCSdkComponents {
    abstract val storageManager: StorageManager
    abstract val eventMessenger: EventMessengerApi
    abstract val jobDispatcher: JobDispatcher
    abstract val executors: SdkExecutors
    abstract val imageCache: ImageCacheApi

    interface StorageManager {
        fun getSecurePrefs(name: String): SharedPreferences
    }

    interface JobDispatcher {
        fun dispatch(jobConfig: JobConfig)
    }

    interface SdkExecutors {
        val networkIO: ExecutorService
    }
}
