/*
 * Search-result row holding a hotel's location, codes and policy flags. Setters store raw values,
 * and several getters normalise on read: city and country never come back null, the hotel name
 * passes through HtmlUtils.htmlToText, and the time zone gets a "GMT" prefix.
 */
package com.selvivan.business.search.model;

import androidx.annotation.Keep;

import com.selvivan.framework.util.HtmlUtils;

@Keep
public class ResultListModel {
    /**
     * These fields start as "" so a bean never given these setters returns empty strings. A setter
     * can still store null.
     */
    private String city = "";
    private String country = "";
    private String hotel = "";
    private String type = "";
    private String hotelCode = "";
    private String timeZone = "";
    private String cityEn = "";
    private String countryEn = "";
    private String childrenPlanDinner;
    private boolean showNonStandardPolicy;
    private String extraFeeNote;

    /**
     * Defaults to 3 until setMaxper replaces it. It is exposed through getMaxper and setMaxper
     * rather than under its own name.
     */
    private int maxRoomOccupancy = 3;

    public String getChildrenPlanDinner() {
        return childrenPlanDinner;
    }

    public String getCity() {
        // Treats both null and the literal text "null" as missing. It writes "" back into the
        // field, so later reads take the plain path; getCountry does the same.
        if (city == null || city.equals("null")) {
            return city = "";
        }
        return city;
    }

    public String getCityEn() {
        return cityEn;
    }

    public String getCountry() {
        if (country == null || country.equals("null")) {
            return country = "";
        }
        return country;
    }

    public String getCountryEn() {
        return countryEn;
    }

    public String getExtraFeeNote() {
        return extraFeeNote;
    }

    public String getHotel() {
        // Converts on every call and leaves the field unchanged, so it keeps whatever markup
        // setHotel stored.
        return HtmlUtils.htmlToText(hotel);
    }

    public String getHotelCode() {
        return hotelCode;
    }

    public int getMaxper() {
        return maxRoomOccupancy;
    }

    public boolean getShowNonStandardPolicy() {
        return showNonStandardPolicy;
    }

    public String getTimeZone() {
        // Prefixes on read, unlike LanguageModel, which prefixes on write. An empty field yields
        // just "GMT", and setTimeZone("+9") gives "GMT+9".
        return "GMT" + timeZone;
    }

    public String getType() {
        return type;
    }

    public void setChildrenPlanDinner(String childrenPlanDinner) {
        this.childrenPlanDinner = childrenPlanDinner;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCityEn(String cityEn) {
        this.cityEn = cityEn;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setCountryEn(String countryEn) {
        this.countryEn = countryEn;
    }

    public void setExtraFeeNote(String extraFeeNote) {
        this.extraFeeNote = extraFeeNote;
    }

    public void setHotel(String hotel) {
        this.hotel = hotel;
    }

    public void setHotelCode(String hotelCode) {
        this.hotelCode = hotelCode;
    }

    public void setMaxper(int maxper) {
        this.maxRoomOccupancy = maxper;
    }

    public void setShowNonStandardPolicy(boolean showNonStandardPolicy) {
        this.showNonStandardPolicy = showNonStandardPolicy;
    }

    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }

    public void setType(String type) {
        this.type = type;
    }
}
