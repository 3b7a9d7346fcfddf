/*
 * Handles a ServerResponse as a plain function. On success it parses the body with Gson into a
 * ValidEventFilter, stores it on the action, then writes that filter's events as a string set
 * under a runtime-built key. Failed responses change nothing.
 */
package app.analytics.tracking

import com.assaabloy.mobilekeys.api.internal.statistics.ValidEventFilter
import com.google.gson.Gson

class SaveFilterLambda(
    @JvmField val action: EventFilterSaveAction
) : (ServerResponse) -> Unit {

    fun save(response: ServerResponse) {
        if (response.isSuccessful()) {
            val filter: ValidEventFilter = Gson().fromJson(
                response.getBody(),
                ValidEventFilter::class.java
            )
            EventFilterSaveAction.setFilter(action, filter)

            val editor = EventFilterSaveAction.getPreferences(action).edit()
            // Reads the events back from the action, so setFilter must come first or the previous
            // filter's events would be saved.
            val events = EventFilterSaveAction.getFilter(action).getEvents()
            editor.putStringSet(
                u3c1u3c1u3c1u3c1u3b6u3c1u3c1.ЗЗЗЗ041704170417(
                    "",
                    (u3c2u3c2u3c2u3cdu3c2u3c2u3c2.љљ0459љ0459љ0459() xor 0x10713c95).toChar(),
                    (u3c2u3cdu3c2u3c2u3c2u3c2u3c2.љљљ0459љљ0459() xor 0x286f93b4).toChar()
                ),
                events
            ).apply()
        }
    }

    /**
     * Lets the instance be passed wherever a (ServerResponse) -> Unit callback is expected.
     */
    override fun invoke(response: ServerResponse) = save(response)
}
