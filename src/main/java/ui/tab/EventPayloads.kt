/*
 * Turns a view event into its name paired with a one-entry registrationName map.
 */
package ui.tab

import java.util.HashMap
import events.ViewEvent

object EventPayloads {
    @JvmStatic
    fun toEventPayload(event: ViewEvent): Pair<String, HashMap<String, String>> {
        return event.eventName to hashMapOf("registrationName" to event.registrationName)
    }
}
