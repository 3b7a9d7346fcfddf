/*
 * Maps an HTTP response code to a job scheduler outcome for these requests, logging each retry or
 * cancel decision under MAMRequests.TAG.
 */
@file:JvmName("MAMRequestsKt")

package com.salesforce.marketingcloud.mobileappmessaging.http

import com.salesforce.marketingcloud.sfmcsdk.components.http.Response
import com.salesforce.marketingcloud.sfmcsdk.components.jobscheduler.JobResult
import com.salesforce.marketingcloud.sfmcsdk.components.logging.SdkLogger

fun Response.processCode(): JobResult {
    return when {
        // 429 is checked before the 4xx range so rate-limited calls retry instead of being
        // cancelled.
        code == 429 -> {
            SdkLogger.MAM.d(MAMRequests.TAG) { "Response Code ${this.code} will retry" }
            JobResult.RETRY
        }
        code in 400..499 -> {
            SdkLogger.MAM.d(MAMRequests.TAG) { "Response Code ${this.code} will not retry" }
            JobResult.CANCELLED
        }

        // 3xx counts as success along with 2xx; anything else, such as 500 or a code below 200,
        // falls through to retry.
        code in 200..299 || code in 300..399 -> {
            JobResult.SUCCESS
        }

        else -> {
            SdkLogger.MAM.d(MAMRequests.TAG) { "Response Code ${this.code} will retry" }
            JobResult.RETRY
        }
    }
}
