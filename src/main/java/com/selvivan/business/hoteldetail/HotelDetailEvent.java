package com.selvivan.business.hoteldetail;

import com.selvivan.framework.mvp.BaseEvent;

/**
 * Event that carries only a message string, which is handed to BaseEvent.
 */
public class HotelDetailEvent  extends BaseEvent {
    public HotelDetailEvent(String msg) {
        super(msg);
    }
}
