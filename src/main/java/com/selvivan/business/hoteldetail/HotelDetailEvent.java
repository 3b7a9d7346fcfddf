package com.selvivan.business.hoteldetail;

import com.selvivan.framework.mvp.BaseEvent;

/**
 * Event that carries only the hotel detail JSON, which BaseEvent holds as its response data.
 */
public class HotelDetailEvent  extends BaseEvent {
    public HotelDetailEvent(String detailJson) {
        super(detailJson);
    }
}
