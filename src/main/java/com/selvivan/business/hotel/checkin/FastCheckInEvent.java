package com.selvivan.business.hotel.checkin;

import com.selvivan.framework.mvp.BaseEvent;

/**
 * Carries the open type code alongside the order JSON, which BaseEvent holds as its response data.
 */
public class FastCheckInEvent extends BaseEvent {
    public final String code;

    public FastCheckInEvent(String code, String orderJson) {
        super(orderJson);
        this.code = code;
    }

    public String getCode() {
        return this.code;
    }
}
