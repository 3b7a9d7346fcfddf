/*
 * Holds the push feature module's settings and starts the module. init validates the settings,
 * then hands this config and the SDK components to PushFeature.init; from its completion callback
 * it passes either the PushFeature instance or null to the ModuleReadyListener. Builder gathers
 * the settings, rejects a missing notificationCustomizationOptions or a blank senderId, and
 * creates the config, while toBuilder goes the other way. Listener and URL handler take part in
 * equality by identity, so equals and hashCode treat them the same way.
 */
package com.salesforce.marketingcloud.pushfeature.config

import android.content.Context

import com.salesforce.marketingcloud.pushfeature.PushFeature
import com.salesforce.marketingcloud.pushfeature.notifications.NotificationCustomizationOptions
import com.salesforce.marketingcloud.pushfeature.notifications.NotificationManager
import com.salesforce.marketingcloud.pushfeature.push.UrlHandler
import com.salesforce.marketingcloud.sfmcsdk.SFMCSdkComponents
import com.salesforce.marketingcloud.sfmcsdk.components.logging.SdkLogger
import com.salesforce.marketingcloud.sfmcsdk.modules.ModuleReadyListener
import com.salesforce.marketingcloud.sfmcsdk.modules.pushfeature.PushFeatureModuleConfig

data class PushFeatureConfig(
   val senderId: String?, // Optional
   val notificationCustomizationOptions: NotificationCustomizationOptions,
   val shouldShowNotificationListener: NotificationManager.ShouldShowNotificationListener?,
   val urlHandler: UrlHandler?
) : PushFeatureModuleConfig() {

    companion object {
        private const val TAG = "PushFeatureConfig"

        @JvmStatic
        fun builder(): Builder = Builder()
    }

    /**
     * Every failure path ends in listener.ready(null), so the caller learns of failure through the
     * listener, not an exception. The outer catch covers validation errors and anything
     * PushFeature.init throws synchronously.
     */
    override fun init(context: Context, components: SFMCSdkComponents, listener: ModuleReadyListener) {
        try {
            SdkLogger.Push.d(TAG) { "Initializing Push Feature Module with application ID: $moduleApplicationId" }
            
            // Validate configuration
            validateConfiguration()
            
            // Initialize the PushFeature instance
            PushFeature.init(context, this, components) { initStatus ->
                val logger = SdkLogger.Push
                logger.d(TAG) { "PushFeature initialization completed with status: $initStatus" }
                
                // Handle the InitializationStatus and get the instance accordingly
                try {
                    // Only a usable status leads to getInstance; otherwise the status's
                    // unrecoverableException message, which may be null, is logged.
                    if (initStatus.isUsable) {
                        val pushFeatureModule = PushFeature.getInstance()
                        logger.d(TAG) { "PushFeature module is ready" }
                        listener.ready(pushFeatureModule)
                    } else {
                        logger.e(TAG) { "PushFeature initialization failed: ${initStatus.unrecoverableException?.message}" }
                        listener.ready(null)
                    }
                } catch (e: Exception) {
                    SdkLogger.Push.e(TAG, e) { "Failed to get PushFeature instance after initialization" }
                    listener.ready(null)
                }
            }
        } catch (e: Exception) {
            SdkLogger.Push.e(TAG, e) { "Failed to initialize Push Feature Module" }
            listener.ready(null)
        }
    }

    /**
     * Forwards the SDK's ready signal to PushFeature.
     */
    override fun notifyReady() {
        PushFeature.notifyReady()
    }

    /**
     * A null senderId passes; "" or "  " makes require throw IllegalArgumentException, which init
     * catches and reports as null. This matters for configs built by the constructor or copy,
     * which skip Builder's check.
     */
    private fun validateConfiguration() {
        // Validate senderId if provided
        senderId?.let { senderId ->
            require(senderId.isNotBlank()) { 
                "senderId cannot be blank if provided" 
            }
        }
        
        SdkLogger.Push.d(TAG) { "Configuration validation passed" }
    }

    fun toBuilder(): Builder {
        return Builder(this)
    }

    // The listener and URL handler are compared by identity
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is PushFeatureConfig) {
            return false
        }
        // Also compares moduleApplicationId inherited from PushFeatureModuleConfig, not only the
        // four constructor properties. Two configs holding separate but equivalent listener
        // objects are unequal.
        return moduleApplicationId == other.moduleApplicationId &&
            senderId == other.senderId &&
            notificationCustomizationOptions == other.notificationCustomizationOptions &&
            shouldShowNotificationListener === other.shouldShowNotificationListener &&
            urlHandler === other.urlHandler
    }

    /**
     * Mirrors equals: identityHashCode for the listener and handler, 0 for any null, so equal
     * configs always hash alike.
     */
    override fun hashCode(): Int {
        var result = moduleApplicationId.hashCode()
        result = 31 * result + (senderId?.hashCode() ?: 0)
        result = 31 * result + notificationCustomizationOptions.hashCode()
        result = 31 * result + (shouldShowNotificationListener?.let { System.identityHashCode(it) } ?: 0)
        result = 31 * result + (urlHandler?.let { System.identityHashCode(it) } ?: 0)
        return result
    }

    /**
     * Setters return the same builder, so calls can be chained before build.
     */
    class Builder {
        private var senderId: String? = null
        private var notificationCustomizationOptions: NotificationCustomizationOptions? = null
        private var shouldShowNotificationListener: NotificationManager.ShouldShowNotificationListener? = null
        private var urlHandler: UrlHandler? = null

        constructor()

        /**
         * Copies every field of an existing config; toBuilder uses this so a config can be changed
         * and rebuilt.
         */
        constructor(config: PushFeatureConfig) {
            senderId = config.senderId
            notificationCustomizationOptions = config.notificationCustomizationOptions
            shouldShowNotificationListener = config.shouldShowNotificationListener
            urlHandler = config.urlHandler
        }

        fun setSenderId(senderId: String?) = apply { this.senderId = senderId }
        fun setNotificationCustomizationOptions(notificationCustomizationOptions: NotificationCustomizationOptions) = apply { this.notificationCustomizationOptions = notificationCustomizationOptions }
        fun setShouldShowNotificationListener(shouldShowNotificationListener: NotificationManager.ShouldShowNotificationListener?) = apply {
            this.shouldShowNotificationListener = shouldShowNotificationListener
        }
        fun setUrlHandler(urlHandler: UrlHandler?) = apply {
            this.urlHandler = urlHandler
        }

        fun build(): PushFeatureConfig {
            //check first that the notificationCustomizationOptions is not null
            if (notificationCustomizationOptions == null) {
                throw IllegalStateException("notificationCustomizationOptions == null")
            }
            
            // Null is allowed; only a present but blank value such as "" is rejected.
            if (senderId != null) {
                if (senderId!!.isBlank()) {
                    throw IllegalStateException("The senderId cannot be empty if provided.")
                }
            }

            // The fields are mutable properties, so Kotlin cannot smart-cast after the check; the
            // null check above is what keeps the non-null assertion from throwing.
            return PushFeatureConfig(senderId, notificationCustomizationOptions!!, shouldShowNotificationListener, urlHandler)
        }
    }
}
