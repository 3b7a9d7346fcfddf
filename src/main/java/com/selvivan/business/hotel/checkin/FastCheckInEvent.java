package com.selvivan.business.hotel.checkin;

import com.selvivan.framework.mvp.BaseEvent;

/**
 * Carries a code alongside the event name that is passed to BaseEvent.
 */
public class FastCheckInEvent extends BaseEvent {
    public final String code;

    public FastCheckInEvent(String code, String eventName) {
        super(eventName);
        this.code = code;
    }

    public String getCode() {
        return this.code;
    }
}
