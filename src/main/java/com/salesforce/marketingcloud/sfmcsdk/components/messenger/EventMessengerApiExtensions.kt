/*
 * Reified form of subscribe that takes the event class from the type argument.
 */
@file:JvmName("EventMessengerApiKt")

package com.salesforce.marketingcloud.sfmcsdk.components.messenger

inline fun <reified T : SdkEvent> EventMessengerApi.subscribe(callback: EventCallback<T>) {
    subscribe(callback, T::class.java)
}
