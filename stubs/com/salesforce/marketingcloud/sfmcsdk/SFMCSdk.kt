// Stand-in for the Salesforce Marketing Cloud SDK core (com.salesforce.marketingcloud.sfmcsdk.SFMCSdk,
// InitializationState, SFMCSdkComponents): the part of the SDK that the tree does not hold. The core is never
// started in this app, so its state stays NOT_INITIALIZED; the components are the services the core hands its
// modules (storage, events, jobs, executors, images), named here by what the push module calls on them.
package com.salesforce.marketingcloud.sfmcsdk

import android.content.SharedPreferences
import com.salesforce.marketingcloud.sfmcsdk.components.cache.ImageCacheApi
import com.salesforce.marketingcloud.sfmcsdk.components.jobscheduler.JobConfig
import com.salesforce.marketingcloud.sfmcsdk.components.messenger.EventMessengerApi
import java.util.concurrent.ExecutorService

enum class InitializationState { NOT_INITIALIZED, INITIALIZING, READY, FAILED }

abstract class SFMCSdk {
    companion object {
        @JvmStatic
        fun getInitializationState(): InitializationState = InitializationState.NOT_INITIALIZED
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
