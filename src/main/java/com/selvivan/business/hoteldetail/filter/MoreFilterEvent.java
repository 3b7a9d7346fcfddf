package com.selvivan.business.hoteldetail.filter;

import com.selvivan.framework.mvp.BaseEvent;

public class MoreFilterEvent extends BaseEvent {
    /**
     * The cast picks BaseEvent's String constructor. Being protected, only subclasses or this
     * package can create the event.
     */
    protected MoreFilterEvent() {
        super((String) null);
    }
}
