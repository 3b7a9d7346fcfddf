// Stand-in for the Salesforce Marketing Cloud SDK logger (com.salesforce.marketingcloud.sfmcsdk.components.logging
// .SdkLogger): one logger per SDK module, writing to the Android log.
package com.salesforce.marketingcloud.sfmcsdk.components.logging

import android.util.Log

object SdkLogger {
    @JvmField
    val Push = Logger("Push")

    @JvmField
    val Unified = Logger("Unified")

    class Logger(private val module: String) {
        fun d(tag: String, message: () -> String) {
            Log.d(tag, "[$module] ${message()}")
        }

        fun w(tag: String, throwable: Throwable? = null, message: () -> String) {
            Log.w(tag, "[$module] ${message()}", throwable)
        }

        fun e(tag: String, throwable: Throwable? = null, message: () -> String) {
            Log.e(tag, "[$module] ${message()}", throwable)
        }
    }
}
