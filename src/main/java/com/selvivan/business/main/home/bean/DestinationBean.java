package com.selvivan.business.main.home.bean;

import androidx.annotation.Keep;

/**
 * One destination tab of the home discover feed: the city name as shown and its English name,
 * which the feed request filters by.
 */
@Keep
public class DestinationBean {
    private String city;
    private String cityEn;

    public DestinationBean(String city) {
        this.city = city;
    }

    public String getCity() {
        return city;
    }

    public String getCityEn() {
        return cityEn;
    }
}
