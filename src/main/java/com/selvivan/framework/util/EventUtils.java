package com.selvivan.framework.util;

/** Sticky posts to the default event bus; see {@link EventBusUtils}. */
public class EventUtils {

    private EventUtils() {
    }

    public static void postSticky(Object event) {
        EventBusUtils.postSticky(event);
    }
}
