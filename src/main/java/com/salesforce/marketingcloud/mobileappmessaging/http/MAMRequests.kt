/*
 * Builds SDK HTTP requests for the three mobile app messaging endpoints, each enum constant
 * carrying its method, path, content type and default rate limit. toRequest fills a missing rate
 * limit or name from the constant, then createRequest joins the config's endpoint with the path
 * and sets method, body, name and tag. It sets a rate limit only when positive, then adds the
 * standard tenant, app, authorization and content-type headers, and after them the caller's extra
 * headers.
 */
package com.salesforce.marketingcloud.mobileappmessaging.http

import androidx.annotation.RestrictTo
import com.salesforce.marketingcloud.mobileappmessaging.MobileAppMessagingConfig
import com.salesforce.marketingcloud.sfmcsdk.components.http.Request
import com.salesforce.marketingcloud.sfmcsdk.components.logging.SdkLogger

@RestrictTo(RestrictTo.Scope.LIBRARY)
enum class MAMRequests(
    val method: String,
    val path: String,
    val contentType: String = "application/json",
    val acceptType: String = "application/json",
    val defaultRateLimit: Long = 0L
) {
    /**
     * REGISTRATION alone defaults to a rate limit of 60; the other two keep 0, which createRequest
     * treats as no limit.
     */
    REGISTRATION("POST", "/events/register", defaultRateLimit = 60L),
    ENGAGEMENT("POST", "/events/engagement"),
    BILLING("POST", "/events/billing");

    fun toRequest(
        config: MobileAppMessagingConfig,
        requestBody: String,
        additionalHeaders: Map<String, String> = emptyMap(),
        rateLimit: Long? = null,
        requestName: String? = null,
        tag: String? = null
    ): Request {
        // Explicit arguments win over the constant's defaults: a null rateLimit gives 60 for
        // REGISTRATION and 0 for BILLING, while an explicit 0 passes through and skips the limit.
        return createRequest(
            config = config,
            requestBody = requestBody,
            rateLimit = rateLimit ?: defaultRateLimit,
            requestName = requestName ?: getDefaultRequestName(),
            additionalHeaders = additionalHeaders,
            tag = tag
        )
    }

    private fun createRequest(
        config: MobileAppMessagingConfig,
        requestBody: String,
        rateLimit: Long,
        requestName: String,
        additionalHeaders: Map<String, String>,
        tag: String?
    ): Request {
        val url = buildUrl(config)
        SdkLogger.MAM.d(TAG) { "Creating $name request to: $url" }

        val builder = Request.Builder()
            .method(method)
            .url(url)
            .requestBody(requestBody)
            .name(requestName)
            .tag(tag)

        // Zero or negative values never reach the builder, so rateLimit stays unset on it.
        if (rateLimit > 0) {
            builder.rateLimit(rateLimit)
        }

        // Standard headers go in first, so a caller header with the same key is the later
        // addOrReplaceHeader call for that key.
        addStandardHeaders(builder, config)

        additionalHeaders.forEach { (key, value) ->
            builder.addOrReplaceHeader(key, value)
        }

        return builder.build()
    }

    private fun addStandardHeaders(builder: Request.Builder, config: MobileAppMessagingConfig) {
        builder.addOrReplaceHeader(HEADER_TENANT_ID, config.tenantId)
        builder.addOrReplaceHeader(HEADER_APP_ID, config.moduleApplicationId)
        builder.addOrReplaceHeader(HEADER_AUTHORIZATION, String.format(BEARER_TOKEN_FORMAT, config.accessToken))
        builder.addOrReplaceHeader(HEADER_CONTENT_TYPE, contentType)
    }

    private fun buildUrl(config: MobileAppMessagingConfig): String {
        // The endpoint is joined with no separator, so it needs a trailing slash; an endpoint
        // ending in "/" with ENGAGEMENT yields
        // ".../platform/messaging/mobileapp/v1/events/engagement".
        return "${config.endpointUrl}platform/messaging/mobileapp/v1$path"
    }

    private fun getDefaultRequestName(): String {
        // The when covers every constant, so a new constant will not compile until it gets a name
        // here.
        return when (this) {
            REGISTRATION -> DEFAULT_REGISTRATION_NAME
            ENGAGEMENT -> DEFAULT_ENGAGEMENT_NAME
            BILLING -> DEFAULT_BILLING_NAME
        }
    }

    companion object {
        /**
         * Public so the response-code helper in MAMRequestsKt logs under the same tag.
         */
        const val TAG = "MAMRequests"
        private const val DEFAULT_REGISTRATION_NAME = "RegistrationRequest"
        private const val DEFAULT_ENGAGEMENT_NAME = "EngagementRequest"
        private const val DEFAULT_BILLING_NAME = "BillingRequest"
        private const val BEARER_TOKEN_FORMAT = "Bearer %s"
        private const val HEADER_TENANT_ID = "x-sfdc-tenant-id"
        private const val HEADER_APP_ID = "x-sfdc-mobile-app-id"
        private const val HEADER_AUTHORIZATION = "Authorization"
        private const val HEADER_CONTENT_TYPE = "Content-Type"
    }
}
