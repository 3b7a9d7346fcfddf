package com.salesforce.marketingcloud.sfmcsdk.components.messenger

import androidx.annotation.VisibleForTesting
import com.salesforce.marketingcloud.sfmcsdk.SFMCSdk
import com.salesforce.marketingcloud.sfmcsdk.components.ComponentInitStatus
import com.salesforce.marketingcloud.sfmcsdk.components.SFMCSdkComponent
import com.salesforce.marketingcloud.sfmcsdk.components.events.Event
import com.salesforce.marketingcloud.sfmcsdk.components.logging.SdkLogger
import org.json.JSONArray
import org.json.JSONObject
import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

internal class EventMessenger(
    private val eventDeliveryExecutor: ExecutorService
) : SFMCSdkComponent, EventMessengerApi {

    // WeakReference map - automatic GC of callbacks - thread safe
    private val subscriptions = ConcurrentHashMap<WeakReference<EventCallback<*>>, Set<Class<out SdkEvent>>>()

    // Sticky events storage - Single scalable storage - thread safe
    private val stickyEvents = ConcurrentHashMap<Class<out SdkEvent>, SdkEvent>()

    /**
     * Delivers event to all matching subscribers using the provided executor.
     */
    private fun deliverEventToSubscribers(event: SdkEvent) {
        val eventClass = event.javaClass
        var deliveriesScheduled = 0

        // Clean up garbage collected references during delivery
        val deadReferences = mutableListOf<WeakReference<EventCallback<*>>>()

        subscriptions.forEach { (weakCallback, subscribedEvents) ->
            val callback = weakCallback.get()
            if (callback == null) {
                // Track dead references for cleanup
                deadReferences.add(weakCallback)
                return@forEach
            }

            // Direct event match - with support for inheritance
            val eventMatches = isEventMatch(eventClass, subscribedEvents)

            if (eventMatches) {
                try {
                    // Each callback runs as its own task, so one slow or throwing callback does
                    // not block scheduling for the others. A shut-down executor makes submit
                    // throw, and that only skips this callback.
                    eventDeliveryExecutor.submit {
                        // The lambda holds a strong reference to the callback, so a queued
                        // delivery keeps it reachable until the task runs, even if the subscriber
                        // drops it.
                        safeInvokeCallback(callback, event)
                    }
                    deliveriesScheduled++
                } catch (e: Exception) {
                    SdkLogger.w(
                        tag = TAG,
                        throwable = e
                    ) { "Callback execution failed for ${event.eventType}. Executor may be shut down or invalid." }
                }
            }
        }

        // Clean up dead references
        deadReferences.forEach { subscriptions.remove(it) }
        if (deadReferences.isNotEmpty()) {
            SdkLogger.d(tag = TAG) { "removed ${deadReferences.size} GC callbacks during delivery" }
        }

        SdkLogger.d(tag = TAG) { "Delivered event ${event.eventType} to $deliveriesScheduled active subscribers" }
    }

    /**
     * Checks if an event matches any of the subscribed event classes/categories using pure reflection.
     */
    private fun isEventMatch(
        eventClass: Class<*>,
        subscribedEvents: Set<Class<out SdkEvent>>
    ): Boolean {
        // Check if any subscribed event is the event class or a parent class of it
        return subscribedEvents.any { subscribedEventClass ->
            subscribedEventClass.isAssignableFrom(eventClass)
        }
    }

    private fun deliverStickyEventsToCallback(
        callback: EventCallback<*>,
        eventClassSet: Set<Class<out SdkEvent>>
    ) {
        // Deliver relevant sticky events to new subscriber
        var stickyDeliveriesScheduled = 0
        stickyEvents.values.forEach { sticky ->
            val eventMatches = isEventMatch(sticky.javaClass, eventClassSet)

            if (eventMatches) {
                try {
                    eventDeliveryExecutor.submit {
                        safeInvokeCallback(callback, sticky)
                    }
                    stickyDeliveriesScheduled++
                } catch (e: Exception) {
                    SdkLogger.w(
                        tag = TAG
                    ) { "Sticky event callback execution failed for ${sticky.eventType}. Executor may be shut down or invalid. Error: ${e.message}" }
                }
            }
        }

        if (stickyDeliveriesScheduled > 0) {
            SdkLogger.d(tag = TAG) { "Delivered $stickyDeliveriesScheduled sticky events to new subscriber" }
        }
    }

    /**
     * Safely invokes a callback with proper exception handling.
     */
    private fun safeInvokeCallback(callback: EventCallback<*>, event: SdkEvent) {
        try {
            // The cast holds because a callback only gets events whose class is assignable to a
            // class it subscribed with.
            @Suppress("UNCHECKED_CAST") // Justified: WeakReference storage requires type erasure
            (callback as EventCallback<SdkEvent>).onEventPublished(event)
        } catch (e: Exception) {
            SdkLogger.e(
                tag = TAG,
                throwable = e
            ) { "Exception in event callback for ${event.eventType}. Check your callback ${callback.javaClass.simpleName} implementation for errors." }
        }
    }

    // Method to manually trigger cleanup (capability)
    @VisibleForTesting
    internal fun cleanupDeadWeakReferences() {
        val deadReferences = subscriptions.keys.filter { it.get() == null }
        deadReferences.forEach { subscriptions.remove(it) }
        if (deadReferences.isNotEmpty()) {
            SdkLogger.d(tag = TAG) { "cleanup removed ${deadReferences.size} dead callback" }
        }
    }

    override fun componentName(): String {
        return TAG
    }

    override fun componentState(): JSONObject {
        val state = JSONObject()

        state.put("componentName", componentName())

        // Executor state
        state.put(
            "executorStatus",
            when {
                eventDeliveryExecutor.isTerminated -> "TERMINATED"
                eventDeliveryExecutor.isShutdown -> "SHUTDOWN"
                else -> "ACTIVE"
            }
        )
        state.put("executorType", eventDeliveryExecutor.javaClass.simpleName)

        // Subscription details
        val subscriptionInfo = getSubscriptionInfo()
        val subscriptionsJson = JSONObject()
        subscriptionsJson.put("total", subscriptionInfo.totalSubscriptions)
        subscriptionsJson.put("active", subscriptionInfo.activeCallbacks)
        subscriptionsJson.put("deadReferences", subscriptionInfo.deadReferences)
        subscriptionsJson.put("stickyEvents", subscriptionInfo.stickyEvents)
        state.put("subscriptions", subscriptionsJson)

        // Memory usage
        val memoryUsage = JSONObject()
        memoryUsage.put("subscriptionMapSize", subscriptions.size)
        memoryUsage.put("stickyEventsMapSize", stickyEvents.size)
        state.put("memoryUsage", memoryUsage)

        // Delivery performance indicators
        val deliveryHealth = JSONObject()
        // Executors.newSingleThreadExecutor returns a wrapper that is not a ThreadPoolExecutor, so
        // the shared executor reports "N/A" here.
        if (eventDeliveryExecutor is ThreadPoolExecutor) {
            deliveryHealth.put("executorQueueSize", eventDeliveryExecutor.queue.size)
            deliveryHealth.put("executorActiveThreads", eventDeliveryExecutor.activeCount)
        } else {
            deliveryHealth.put("executorQueueSize", "N/A")
            deliveryHealth.put("executorActiveThreads", "N/A")
        }
        state.put("deliveryHealth", deliveryHealth)

        // Subscription details by event type
        val eventTypeHistogram = subscriptions.values
            .flatten()
            .groupingBy { it.simpleName }
            .eachCount()
        val eventTypeHistogramJson = JSONObject()
        eventTypeHistogram.forEach { (eventType, count) ->
            eventTypeHistogramJson.put(eventType, count)
        }
        state.put("eventTypeDistribution", eventTypeHistogramJson)

        // Sticky events details
        val stickyEventTypes = stickyEvents.keys
            .map { it.simpleName }
        val stickyEventTypesJsonArray = JSONArray()
        for (element in stickyEventTypes) {
            stickyEventTypesJsonArray.put(element)
        }
        state.put("stickyEventTypes", stickyEventTypesJsonArray)

        return state
    }

    @VisibleForTesting
    internal data class SubscriptionInfo(
        val totalSubscriptions: Int,
        val activeCallbacks: Int,
        val deadReferences: Int,
        val stickyEvents: Int
    )

    // Method to get subscription statistics
    @VisibleForTesting
    internal fun getSubscriptionInfo(): SubscriptionInfo {
        val total = subscriptions.size
        val active = subscriptions.keys.count { it.get() != null }
        /**
         * The counts come from separate passes over a live map, so they may not add up exactly
         * while subscriptions change.
         */
        return SubscriptionInfo(total, active, total - active, stickyEvents.size)
    }

    override fun init(): ComponentInitStatus {
        // Validate executor is ready
        return try {
            // Shutdown is the only check made, so init succeeds for any executor that has not been
            // shut down.
            if (eventDeliveryExecutor.isShutdown) {
                SdkLogger.e(tag = TAG) { "EventMessenger initialization failed: executor is already shut down" }
                return ComponentInitStatus.Failure(componentName(), "Executor is already shut down")
            }

            SdkLogger.d(TAG) { "EventMessenger initialized successfully with executor: ${eventDeliveryExecutor.javaClass.simpleName}" }
            ComponentInitStatus.Success(componentName())
        } catch (e: Exception) {
            SdkLogger.e(
                tag = TAG,
                throwable = e
            ) { "EventMessenger initialization failed with exception" }
            ComponentInitStatus.Failure(componentName(), "Initialization failed with exception: ${e.message}")
        }
    }

    override fun publish(event: SdkEvent) {
        SFMCSdk.requestSdk { _ ->
            SdkLogger.d(TAG) { "Publishing event: ${event.eventType} (sticky=${event.sticky}, id=${event.eventId})" }

            // Store sticky events (single storage, efficient)
            if (event.sticky) {
                // Keyed by the exact runtime class, so a newer sticky event replaces the older one
                // of the same class. A subclass is stored in its own slot.
                stickyEvents[event.javaClass] = event
                SdkLogger.d(tag = TAG) { "Stored sticky event: ${event.eventType}" }
            }

            // Use provided executor for event delivery
            try {
                // Delivery runs on the executor, and the callback tasks it submits queue behind
                // it. On the single-thread shared executor, callbacks therefore run in publish
                // order.
                eventDeliveryExecutor.submit {
                    deliverEventToSubscribers(event)
                }
            } catch (e: Exception) {
                SdkLogger.w(
                    tag = TAG,
                    throwable = e
                ) { "Event delivery failed for ${event.eventType}. Executor may be shut down or invalid." }
            }
        }
    }

    @VisibleForTesting
    internal fun publishEvents(vararg events: Event) = events.forEach {
        // Convert legacy Event hierarchy to SdkEvent format
        val sdkEvent = toSdkEvent(it)
        // Events with no SdkEvent form are dropped without a log.
        if (sdkEvent != null) {
            publish(sdkEvent)
        }
    }

    /**
     * Subscribe to a specific event class using Java Class reflection.
     *
     * @param callback The EventCallback to receive events
     * @param eventClass The specific event class to listen for
     */
    override fun <T : SdkEvent> subscribe(callback: EventCallback<T>, eventClass: Class<T>) {
        SdkLogger.d(TAG) { "Subscribing to event type: ${eventClass.simpleName}" }

        // WeakReference compares by identity, so every subscribe call adds a new key even for the
        // same callback. Subscribing one callback twice makes it receive each event twice until
        // unsubscribe removes both entries.
        val weakCallback = WeakReference<EventCallback<*>>(callback)

        // Register for direct events
        subscriptions[weakCallback] = setOf(eventClass as Class<out SdkEvent>)

        // Deliver sticky events using executor (consistent with main delivery)
        try {
            // Sticky replay goes through the same executor, so it is ordered with normal
            // deliveries already queued there.
            eventDeliveryExecutor.submit {
                SFMCSdk.requestSdk { _ ->
                    deliverStickyEventsToCallback(callback, setOf(eventClass))
                }
            }
        } catch (e: Exception) {
            SdkLogger.w(
                tag = TAG,
                throwable = e
            ) { "Sticky event delivery failed for ${eventClass.simpleName}. Executor may be shut down or invalid." }
        }
    }

    override fun tearDown() {
        // This locks the companion object, the same monitor that create and
        // getOrCreateSharedExecutor synchronize on.
        synchronized(EventMessenger.Companion) {
            // Clear all state
            subscriptions.clear()
            stickyEvents.clear()

            // Shutdown shared executor if it was created by us
            sharedExecutor?.let {
                shutdownExecutorSafely(it)
                // Only the shared executor is shut down here. An executor passed to create stays
                // running and is left to its owner.
                sharedExecutor = null
            }

            // The next create call builds a new messenger. Code still holding this instance keeps
            // working against its now-empty maps.
            instance = null

            SdkLogger.d(tag = TAG) { "Event messenger state cleared" }
        }
    }

    override fun unsubscribe(callback: EventCallback<*>): Boolean {
        // Find all weak references that match the callback
        val iterator = subscriptions.iterator()
        var removed = false

        // The ConcurrentHashMap iterator is weakly consistent and supports remove, so concurrent
        // subscribe or publish calls cause no ConcurrentModificationException.
        while (iterator.hasNext()) {
            val entry = iterator.next()
            val currentCallback = entry.key.get()

            if (currentCallback === callback) {
                iterator.remove()
                removed = true
            } else if (currentCallback == null) {
                // Clean up dead references while we're at it
                iterator.remove()
            }
        }

        SdkLogger.d(TAG) { "Unsubscribe callback:${callback::class.java.simpleName} : ${if (removed) "removed" else "not found"}" }

        return removed
    }

    /**
     * Subscribe to several event classes using Java Class reflection.
     *
     * @param callback The EventCallback to receive events
     * @param eventClasses The specific event classes to listen for
     */
    override fun subscribe(callback: EventCallback<SdkEvent>, vararg eventClasses: Class<out SdkEvent>) {
        val eventClassSet = eventClasses.toSet()
        SdkLogger.d(TAG) { "Multi-subscribing to ${eventClassSet.size} event types: ${eventClassSet.map { it.simpleName }}" }

        // A fresh WeakReference key means earlier subscriptions of this callback stay in place.
        // The new set is added beside them and does not replace them.
        val weakCallback = WeakReference<EventCallback<*>>(callback)

        // Register for direct events
        subscriptions[weakCallback] = eventClassSet

        // Deliver sticky events using executor (consistent with main delivery)
        try {
            eventDeliveryExecutor.submit {
                SFMCSdk.requestSdk { _ ->
                    deliverStickyEventsToCallback(callback, eventClassSet)
                }
            }
        } catch (e: Exception) {
            SdkLogger.w(
                tag = TAG,
                throwable = e
            ) { "Sticky event delivery failed for ${eventClassSet.map {
                it.simpleName
            }} event types. Executor may be shut down or invalid.}" }
        }
    }

    companion object {
        private const val TAG = "EventMessenger"

        // Single instance of EventMessenger
        @Volatile
        private var instance: EventMessenger? = null

        // Shared executor for SDK-wide event delivery (singleton pattern)
        @Volatile
        private var sharedExecutor: ExecutorService? = null

        /**
         * Returns the single EventMessenger, creating it with the given executor or the shared one.
         */
        fun create(executor: ExecutorService? = null): EventMessenger {
            // Double-checked locking on a @Volatile field. Once an instance exists, the executor
            // argument is ignored.
            return instance ?: synchronized(this) {
                instance ?: EventMessenger(executor ?: getOrCreateSharedExecutor()).also {
                    instance = it
                }
            }
        }

        /**
         * Get or create a thread-safe shared executor for SDK-wide event delivery.
         */
        private fun getOrCreateSharedExecutor(): ExecutorService {
            return sharedExecutor ?: synchronized(this) {
                // A single thread runs tasks strictly in submission order. The daemon flag keeps
                // this thread from holding the process open.
                sharedExecutor ?: Executors.newSingleThreadExecutor { runnable ->
                    Thread(runnable, "EventMessenger-Delivery").apply {
                        isDaemon = true
                        priority = Thread.NORM_PRIORITY
                    }
                }.also {
                    sharedExecutor = it
                }
            }
        }

        /**
         * Safely shuts down an executor with proper timeout handling.
         */
        private fun shutdownExecutorSafely(executor: ExecutorService) {
            try {
                executor.shutdown()
                // Waits only 10 ms. After that, shutdownNow interrupts the running task and
                // returns the queued tasks that never ran, and their count is logged.
                if (!executor.awaitTermination(10, TimeUnit.MILLISECONDS)) {
                    val forcefullyShutdown = executor.shutdownNow()
                    SdkLogger.w(tag = TAG) { "Executor forced shutdown with ${forcefullyShutdown.size} pending tasks" }
                }
            } catch (e: Exception) {
                SdkLogger.e(
                    tag = TAG,
                    throwable = e
                ) { "Error shutting down executor" }
                // Use shutdownNow as fallback
                executor.shutdownNow()
            }
        }
    }
}
