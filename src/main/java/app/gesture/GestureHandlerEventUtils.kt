/*
 * Sends a React Native event from any ReactContext through the UIManagerModule's event dispatcher,
 * failing loudly when that module is unavailable.
 */
package app.gesture

import com.facebook.react.bridge.ReactContext
import com.facebook.react.uimanager.UIManagerModule
import com.facebook.react.uimanager.events.Event

fun ReactContext.dispatchEvent(event: Event<*>) {
  try {
    val eventDispatcher = getNativeModule(UIManagerModule::class.java)!!.eventDispatcher
    eventDispatcher.dispatchEvent(event)
  } catch (ex: NullPointerException) {
    // The !! turns a missing UIManagerModule into a NullPointerException, which is rewrapped here
    // with a readable message and the original cause.
    throw Exception(
      "Couldn't get an instance of UIManagerModule. Gesture Handler is unable to send an event.",
      ex
    )
  }
}
