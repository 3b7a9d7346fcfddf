/*
 * Helpers for the push feature, including a polling wait: waitForReadyOrInit blocks the calling
 * thread, sleeping in steps no longer than incrementalWaitMs until PushFeature is ready or
 * initializing or timeoutMs elapses, then returns a fresh check of that state.
 */
package com.salesforce.marketingcloud.pushfeature.util

import android.app.PendingIntent
import android.os.Build
import android.text.TextUtils
import com.salesforce.marketingcloud.pushfeature.PushFeature
import com.salesforce.marketingcloud.sfmcsdk.components.logging.SdkLogger
import java.util.Locale
import kotlin.math.min

class Utils {

    companion object {

        private const val TAG = "PushFeatureUtils"

        /**
         * True once PushFeature is ready or has started initializing; either state ends the wait.
         */
        private fun canWaitForPushFeature() = with(PushFeature) {
            isReady() || isInitializing()
        }

        /**
         * On Android 12 (S) and newer, adds FLAG_IMMUTABLE to the given flags; older versions get
         * them unchanged.
         */
        fun appendImmutableFlagIfApplicable(flag: Int): Int =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) flag or PendingIntent.FLAG_IMMUTABLE else flag

        val MT_DEFAULT_LOCALE: Locale = Locale.US

        /**
         * Returns `true` if the Android version of this device is O (API26) or newer.
         */
        val isAtLeastO: Boolean
            get() = true

        /**
         * Throws IllegalStateException with the lazily built message when the string is null or
         * only whitespace; otherwise returns it untrimmed.
         */
        @JvmStatic
        fun String?.checkNotEmpty(lazyMessage: () -> Any): String {
            if (this == null || TextUtils.getTrimmedLength(this) == 0) {
                throw IllegalStateException(lazyMessage().toString())
            }
            return this
        }

        fun waitForReadyOrInit(timeoutMs: Long, incrementalWaitMs: Long): Boolean {
            // A zero or negative timeout means no waiting, just a single check.
            if (timeoutMs <= 0) return canWaitForPushFeature()

            val howLong = min(incrementalWaitMs, timeoutMs)
            val startTime = System.currentTimeMillis()
            var loopTime = startTime
            var failed = false
            var sleepTime = 0L
            while (startTime + timeoutMs > loopTime && !failed && !canWaitForPushFeature()) {
                try {
                    val exitTime = startTime + timeoutMs
                    // The last step is shortened to end at the deadline, e.g. timeout 1000 and
                    // step 300 give sleeps near 300, 300, 300, 100.
                    sleepTime = if (loopTime + howLong > exitTime) exitTime - loopTime else howLong
                    SdkLogger.Push.d(TAG) { "PushFeature is not yet ready or initializing. Trying again in ${sleepTime}ms. Elapsed: ${loopTime - startTime}ms" }
                    Thread.sleep(sleepTime)
                } catch (ex: Exception) {
                    SdkLogger.Push.e(
                        TAG,
                        ex,
                    ) { "Encountered exception while waiting for PushFeature initialization to be triggered by the application." }
                    // An interrupt or other failure ends the loop early; the final state check
                    // still decides the result.
                    failed = true
                }
                loopTime = System.currentTimeMillis()
            }
            return canWaitForPushFeature()
        }
    }
}
