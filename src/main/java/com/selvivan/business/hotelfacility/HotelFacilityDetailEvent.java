/*
 * Event holding one result string, which HotelFacilityDetailActivity passes to its React page.
 */
package com.selvivan.business.hotelfacility;

import com.selvivan.framework.mvp.BaseEvent;

public class HotelFacilityDetailEvent extends BaseEvent {
    public HotelFacilityDetailEvent(String result) {
        super(result);
    }
}
