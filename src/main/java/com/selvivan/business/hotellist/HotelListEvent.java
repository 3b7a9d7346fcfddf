/*
 * Event holding a param string and a result string, both forwarded by HotelListActivity to its
 * React page.
 */
package com.selvivan.business.hotellist;

import com.selvivan.framework.mvp.BaseEvent;

public class HotelListEvent extends BaseEvent {
    public HotelListEvent(String param, String result) {
        super(param, result);
    }
}
