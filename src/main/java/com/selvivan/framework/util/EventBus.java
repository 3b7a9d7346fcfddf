package com.selvivan.framework.util;

/** Posting to the default event bus; see {@link EventBusUtils}. */
public class EventBus {

    private EventBus() {
    }

    public static void post(Object event) {
        EventBusUtils.post(event);
    }
}
