// Stand-in for the Salesforce Marketing Cloud push module's own types that the tree does not hold
// (com.salesforce.marketingcloud.pushfeature: PushFeatureInitializationStatus, PushFeatureModuleComponent,
// InitializationListener, WhenReadyListener, WhenReadyHandler): how the module's parts start and how callers
// wait for the module.
package com.salesforce.marketingcloud.pushfeature

import android.os.Handler
import android.os.Looper
import org.json.JSONObject

class PushFeatureInitializationStatus private constructor(
    val initializedComponents: List<String>,
    val unrecoverableException: Throwable?
) {
    /** The module can be used unless a part failed for good. */
    val isUsable: Boolean
        get() = unrecoverableException == null

    override fun toString(): String =
        "PushFeatureInitializationStatus(initializedComponents=$initializedComponents, unrecoverableException=$unrecoverableException)"

    class Builder {
        private val components = mutableListOf<String>()
        private var exception: Throwable? = null

        fun addInitializedComponent(name: String) = apply { components.add(name) }

        fun unrecoverableException(exception: Throwable) = apply { this.exception = exception }

        fun build() = PushFeatureInitializationStatus(components.toList(), exception)
    }

    companion object {
        @JvmStatic
        fun builder() = Builder()
    }
}

/** A part of the push module, started and torn down with it. */
interface PushFeatureModuleComponent {
    fun componentName(): String

    fun componentState(): JSONObject

    fun init(statusBuilder: PushFeatureInitializationStatus.Builder)

    fun tearDown(complete: Boolean)
}

fun interface InitializationListener {
    fun complete(status: PushFeatureInitializationStatus)
}

fun interface WhenReadyListener {
    fun ready(sdk: PushFeature)
}

/** Hands the ready module to a listener, on the given looper's thread or, without one, on the caller's. */
abstract class WhenReadyHandler(private val looper: Looper?, val listener: WhenReadyListener) {
    abstract fun execute(listener: WhenReadyListener)

    fun deliverSdk() {
        if (looper == null) {
            execute(listener)
        } else {
            Handler(looper).post { execute(listener) }
        }
    }
}
