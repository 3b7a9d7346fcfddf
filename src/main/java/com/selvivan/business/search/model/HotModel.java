package com.selvivan.business.search.model;

import androidx.annotation.Keep;

/**
 * One popular city from HotCity.json.
 */
@Keep
public class HotModel {

    private final String firstLetter;
    private final String city;
    private final String country;
    private final String countryCode;
    private final String timeZone;
    private final int code;
    private final String cityEn;
    private final String countryEn;

    public HotModel(String firstLetter, String city, String country, String countryCode, String timeZone,
                    int code, String cityEn, String countryEn) {
        this.firstLetter = firstLetter;
        this.city = city;
        this.country = country;
        this.countryCode = countryCode;
        this.timeZone = timeZone;
        this.code = code;
        this.cityEn = cityEn;
        this.countryEn = countryEn;
    }

    public String getCity() {
        return city;
    }

    public String getCountry() {
        return country;
    }

    public String getTimeZone() {
        return timeZone;
    }

    public String getCityEn() {
        return cityEn;
    }

    public String getCountryEn() {
        return countryEn;
    }
}
