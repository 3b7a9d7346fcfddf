/*
 * Event holding one result string, which HotelFacilityActivity passes to its React page.
 */
package com.selvivan.business.hotelfacility;

import com.selvivan.framework.mvp.BaseEvent;

public class HotelFacilityEvent extends BaseEvent {
    public HotelFacilityEvent(String result) {
        super(result);
    }
}
