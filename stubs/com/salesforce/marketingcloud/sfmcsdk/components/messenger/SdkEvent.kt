// Stand-in for the Salesforce Marketing Cloud SDK event messenger types (com.salesforce.marketingcloud.sfmcsdk
// .components.messenger: SdkEvent, EventCallback, EventMessengerApi, PackageReplacedEvent): events the SDK's
// modules publish to and subscribe from one another.
package com.salesforce.marketingcloud.sfmcsdk.components.messenger

import com.salesforce.marketingcloud.sfmcsdk.components.events.Event

abstract class SdkEvent(val producer: Event.Producer, val category: Event.Category, val sticky: Boolean) {
    open val eventType: String
        get() = javaClass.simpleName

    override fun toString(): String = "$eventType(producer=$producer, category=$category, sticky=$sticky)"
}

fun interface EventCallback<T : SdkEvent> {
    fun onEventReceived(event: T)
}

interface EventMessengerApi {
    fun publish(event: SdkEvent)

    fun subscribe(callback: EventCallback<SdkEvent>, vararg eventClasses: Class<out SdkEvent>)

    fun unsubscribe(callback: EventCallback<*>): Boolean
}

/** The app was updated in place. */
class PackageReplacedEvent : SdkEvent(Event.Producer.UNIFIED_SDK, Event.Category.SYSTEM, false)
