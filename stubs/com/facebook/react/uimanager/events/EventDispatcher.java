// Stand-in for React Native (com.facebook.react.uimanager.events.EventDispatcher): sends view events to JS. No JS runs
// here, so events are written to the log and go no further.
package com.facebook.react.uimanager.events;

import android.util.Log;

public class EventDispatcher {
    public void dispatchEvent(Event<?> event) {
        Log.d("EventDispatcher", event.getEventName() + " of view " + event.getViewTag());
    }
}
