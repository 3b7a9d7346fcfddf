/*
 * Carries a string as a sticky event; HotelSelectListActivity stores it as the initial selection.
 */
package com.selvivan.business.more.hotelselect;

import com.selvivan.framework.mvp.BaseEvent;

public class HotelSelectEvent extends BaseEvent {

    public HotelSelectEvent(String data) {
        super(data);
    }
}
