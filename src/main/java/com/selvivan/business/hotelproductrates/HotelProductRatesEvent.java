/*
 * Event type HotelProductRatesActivity subscribes to; its constructor hands BaseEvent a null
 * String.
 */
package com.selvivan.business.hotelproductrates;

import com.selvivan.framework.mvp.BaseEvent;

public class HotelProductRatesEvent extends BaseEvent {

    protected HotelProductRatesEvent() {
        super((String) null);
    }
}
