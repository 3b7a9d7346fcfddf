package com.selvivan.business.search.model;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * One past destination search (a city or a hotel), kept in the "history.txt" object file.
 */
@Keep
public class HistoryModel implements Serializable {

    private final String type;
    private final String city;
    private final String country;
    private final String hotel;
    private final String hotelCode;
    private final String timeZone;
    private final String searchKey;
    private final int maxPer;
    private final String cityEn;
    private final String countryEn;
    private final String planDinner;
    private final String feeNote;
    private final boolean showNonStandardPolicy;

    public HistoryModel(String type, String city, String country, String hotel, String hotelCode,
                        String timeZone, String searchKey, int maxPer, String cityEn, String countryEn,
                        String planDinner, String feeNote, boolean showNonStandardPolicy) {
        this.type = type;
        this.city = city;
        this.country = country;
        this.hotel = hotel;
        this.hotelCode = hotelCode;
        this.timeZone = timeZone;
        this.searchKey = searchKey;
        this.maxPer = maxPer;
        this.cityEn = cityEn;
        this.countryEn = countryEn;
        this.planDinner = planDinner;
        this.feeNote = feeNote;
        this.showNonStandardPolicy = showNonStandardPolicy;
    }

    public String getType() {
        return type;
    }

    public String getCity() {
        return city;
    }

    public String getCountry() {
        return country;
    }

    public String getHotel() {
        return hotel;
    }

    public String getHotelCode() {
        return hotelCode;
    }

    public String getTimeZone() {
        return timeZone;
    }

    public String getSearchKey() {
        return searchKey;
    }

    public int getMaxPer() {
        return maxPer;
    }

    public String getCityEn() {
        return cityEn;
    }

    public String getCountryEn() {
        return countryEn;
    }

    public String getPlanDinner() {
        return planDinner;
    }

    public String getFeeNote() {
        return feeNote;
    }

    public boolean getShowNonStandardPolicy() {
        return showNonStandardPolicy;
    }
}
