/*
 * Holds the validated settings for the MobileAppMessaging module and connects the SDK's module
 * lifecycle to MobileAppMessaging. A Builder, or the DSL helper in the companion, collects the
 * values, and build() rejects any missing or blank string, so every instance made there has all
 * four strings set. When the SDK calls init, the config records package name, version, app label
 * and context, then hands itself to MobileAppMessaging.init and tells the listener it is ready
 * only when the returned status is usable. The lateinit fields stay unassigned until init runs, so
 * reading them earlier throws.
 */
package com.salesforce.marketingcloud.mobileappmessaging

import android.content.Context
import android.content.pm.PackageInfo

import com.salesforce.marketingcloud.sfmcsdk.SFMCSdkComponents
import com.salesforce.marketingcloud.sfmcsdk.components.logging.SdkLogger
import com.salesforce.marketingcloud.sfmcsdk.modules.ModuleReadyListener
import com.salesforce.marketingcloud.sfmcsdk.modules.mam.MamModuleConfig

/**
 * MobileAppMessaging configuration with fail-fast validation.
 *
 * This configuration class provides:
 * - Compile-time type safety for most parameters
 * - Runtime validation of required values with clear error messages
 */
data class MobileAppMessagingConfig private constructor(
    override val moduleApplicationId: String,
    val tenantId: String,
    val accessToken: String,
    val endpointUrl: String,
    val analyticsEnabled: Boolean,
) : MamModuleConfig(moduleApplicationId) {

    /**
     * Assigned in init, after updateApplicationInfo has filled the three fields below.
     */
    internal lateinit var context: Context
    internal lateinit var appName: String
    internal lateinit var appVersionName: String
    internal lateinit var appPackageName: String

    /**
     * Each field ends up assigned even when a lookup fails, so later reads of the lateinit
     * properties do not throw.
     */
    private fun updateApplicationInfo(context: Context) {
        appPackageName = context.packageName
        // Any exception from the package lookup leaves the literal text "null" here, not a Kotlin
        // null.
        appVersionName = try {
            val packageInfo: PackageInfo = context.packageManager.getPackageInfo(appPackageName, 0)
            // For example, versionName "1.2" and versionCode 5 give "1.2 : 5".
            String.format("%s : %s", packageInfo.versionName, packageInfo.versionCode)
        } catch (e: Exception) {
            "null"
        }
        // Falls back to the text "null" the same way if the label lookup throws.
        appName = try {
            context.packageManager.getApplicationLabel(context.applicationInfo).toString()
        } catch (e: Exception) {
            "null"
        }
    }

    override fun init(context: Context, components: SFMCSdkComponents, listener: ModuleReadyListener) {
        // App info and context are assigned before this config is passed to
        // MobileAppMessaging.init, so they are already set when it receives the module.
        updateApplicationInfo(context)
        this.context = context

        MobileAppMessaging.init(
            application = context,
            module = this,
            components = components
        ) { status ->
            if (status.isUsable) {
                SdkLogger.MAM.d("MobileAppMessagingConfig") { "MobileAppMessaging initialized successfully" }
                // If no instance is returned, the listener is not called and nothing is logged.
                MobileAppMessaging.getInstance()?.let {
                    listener.ready(it)
                }
            } else {
                // An unusable status is only logged, and the listener is never notified.
                SdkLogger.MAM.e("MobileAppMessagingConfig") {
                    "MobileAppMessaging initialization failed: ${status.unrecoverableException?.message}"
                }
            }
        }
    }

    /**
     * Delegates straight to MobileAppMessaging with no state of its own.
     */
    override fun notifyReady() {
        MobileAppMessaging.notifyReady()
    }

    /**
     * The constructor is internal, so other modules create a builder through builder() or the
     * build block in the companion.
     */
    class Builder internal constructor() {
        private var moduleApplicationId: String? = null
        private var tenantId: String? = null
        private var accessToken: String? = null
        private var endpointUrl: String? = null
        /**
         * Not validated, and stays false unless set.
         */
        private var analyticsEnabled: Boolean = false

        /**
         * Checks run in field order and the first failure throws. A null value gives "is required"
         * and a blank one such as "   " gives "cannot be blank", both as IllegalArgumentException.
         */
        fun build(): MobileAppMessagingConfig {
            // Validate required parameters
            val moduleApplicationId = this.moduleApplicationId
                ?: throw IllegalArgumentException("moduleApplicationId is required")
            require(moduleApplicationId.isNotBlank()) { "moduleApplicationId cannot be blank" }

            // Validate MobileAppMessaging-specific parameters
            val tenantId = this.tenantId
                ?: throw IllegalArgumentException("tenantId is required")
            require(tenantId.isNotBlank()) { "tenantId cannot be blank" }

            val accessToken = this.accessToken
                ?: throw IllegalArgumentException("accessToken is required")
            require(accessToken.isNotBlank()) { "accessToken cannot be blank" }

            // Validate MobileAppMessaging-specific parameters
            val endpointUrl = this.endpointUrl
                ?: throw IllegalArgumentException("endpointUrl is required")
            require(endpointUrl.isNotBlank()) { "endpointUrl cannot be blank" }

            return MobileAppMessagingConfig(
                moduleApplicationId = moduleApplicationId,
                tenantId = tenantId,
                accessToken = accessToken,
                endpointUrl = endpointUrl,
                analyticsEnabled = analyticsEnabled
            )
        }

        /**
         * Setters only store the value and return the builder for chaining. Nothing is checked
         * until build(), and a repeated call overwrites the earlier value.
         */
        fun moduleApplicationId(moduleApplicationId: String) = apply { this.moduleApplicationId = moduleApplicationId }

        /**
         * Sets the tenant ID (MID) for MobileAppMessaging.
         * This is typically a numeric string value.
         */
        fun tenantId(tenantId: String) = apply { this.tenantId = tenantId }

        /**
         * Sets the access token for MobileAppMessaging authentication.
         */
        fun accessToken(accessToken: String) = apply { this.accessToken = accessToken }

        /**
         * Only checked for being non-blank in build(). Its format is not validated.
         */
        fun endpointUrl(endpointUrl: String) = apply { this.endpointUrl = endpointUrl }
        /**
         * Enables or disables analytics collection.
         * Default is false.
         */
        fun analyticsEnabled(analyticsEnabled: Boolean) = apply { this.analyticsEnabled = analyticsEnabled }
    }

    /**
     * build(block) applies the block to a fresh Builder and then calls build(), so it applies the
     * same validation as the chained form.
     */
    companion object {
        /**
         * Creates a new builder for MobileAppMessagingConfig.
         *
         * Example:
         * ```
         * val config = MobileAppMessagingConfig.builder()
         *     .moduleApplicationId("your-application-id")
         *     .tenantId("1234567890")
         *     .accessToken("your-access-token")
         *     .endpointUrl("https://api.example/mobile/v1")
         *     .build()
         * ```
         */
        @JvmStatic
        fun builder() = Builder()

        /**
         * DSL builder for MobileAppMessagingConfig.
         *
         * Example:
         * ```
         * val config = MobileAppMessagingConfig.build {
         *     moduleApplicationId("your-application-id")
         *     tenantId("1234567890")
         *     accessToken("your-access-token")
         *     endpointUrl("https://api.example/mobile/v1")
         * }
         * ```
         */
        @JvmStatic
        fun build(block: Builder.() -> Unit) = Builder().apply(block).build()
    }
}
