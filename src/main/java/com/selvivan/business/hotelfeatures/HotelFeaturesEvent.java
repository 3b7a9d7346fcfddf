/*
 * Event holding one result string, which HotelFeaturesActivity hands to its React page.
 */
package com.selvivan.business.hotelfeatures;

import com.selvivan.framework.mvp.BaseEvent;

public class HotelFeaturesEvent extends BaseEvent {
    public HotelFeaturesEvent(String result) {
        super(result);
    }

}
