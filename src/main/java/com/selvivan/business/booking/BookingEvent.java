/*
 * Event carrying a param and a result string, which BookingActivity passes to the Booking React
 * screen.
 */
package com.selvivan.business.booking;

import com.selvivan.framework.mvp.BaseEvent;

public class BookingEvent extends BaseEvent {

    public BookingEvent(String param, String result) {
        super(param, result);
    }
}
