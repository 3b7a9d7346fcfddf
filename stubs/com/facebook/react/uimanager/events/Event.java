// Stand-in for React Native (com.facebook.react.uimanager.events.Event): an event of a native view for JS.
package com.facebook.react.uimanager.events;

public abstract class Event<T extends Event<T>> {
    private final int viewTag;

    protected Event(int viewTag) {
        this.viewTag = viewTag;
    }

    public int getViewTag() {
        return viewTag;
    }

    public abstract String getEventName();
}
