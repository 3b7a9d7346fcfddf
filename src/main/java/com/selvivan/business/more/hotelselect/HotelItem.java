/*
 * Data object for one row of the hotel selection screen, used both as a section title and as a
 * selectable entry. getItemType decides which one it is: a non-empty name makes a content row and
 * anything else a title row. The VIEW_TYPE values match the layouts registered in
 * CountryListAdapter. The class is Serializable so a chosen item can be returned in an Intent
 * extra, and @Keep stops code shrinking from removing or renaming it.
 */
package com.selvivan.business.more.hotelselect;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

@Keep
public class HotelItem implements Serializable, MultiItemEntity {

    /**
     * These values are returned by getItemType and used as adapter view types.
     */
    public static final int VIEW_TYPE_TITLE = 0;
    public static final int VIEW_TYPE_CONTENT = 1;
    public static final int VIEW_TYPE_COUNT = 2;

    /**
     * The country list ignores taps on rows where this value is empty, so a selectable row needs
     * non-empty text here.
     */
    private String allInfo;
    private String childrenPlanDinner;
    private String city;
    private String cityEn;
    private String country;
    private String countryEn;
    private String extraFeeNote;
    /**
     * CountryListAdapter builds its letter index from this value and skips null or empty values.
     */
    private String firstLetter;
    private String hotel;
    private String hotelCode;
    private String maxRoomOccupancy;
    /**
     * This field and showNonStandardPolicy use boxed types, so either may be null when it was
     * never set.
     */
    private Integer minLengthOfStay;
    /**
     * Shown as the row text in both lists; whether it is empty also decides the row type.
     */
    private String name;
    /**
     * Shown in upper case as the text of a title row.
     */
    private String other;
    private Boolean showNonStandardPolicy;
    /**
     * simpleSpell and wholeSpell start as empty strings, so their getters return null only if a
     * setter stored null.
     */
    private String simpleSpell = "";
    private String timeZone;
    private String type;
    private String wholeSpell = "";

    public String getAllInfo() {
        return allInfo;
    }

    public String getChildrenPlanDinner() {
        return childrenPlanDinner;
    }

    public String getCity() {
        return city;
    }

    public String getCityEn() {
        return cityEn;
    }

    public String getCountry() {
        return country;
    }

    public String getCountryEn() {
        return countryEn;
    }

    public String getExtraFeeNote() {
        return extraFeeNote;
    }

    public String getFirstLetter() {
        return firstLetter;
    }

    public String getHotel() {
        return hotel;
    }

    public String getHotelCode() {
        return hotelCode;
    }

    // Entries without a name are section titles
    @Override
    public int getItemType() {
        return !TextUtils.isEmpty(name) ? VIEW_TYPE_CONTENT : VIEW_TYPE_TITLE;
    }

    public String getMaxRoomOccupancy() {
        return maxRoomOccupancy;
    }

    public Integer getMinLengthOfStay() {
        return minLengthOfStay;
    }

    public String getName() {
        return name;
    }

    public String getOther() {
        return other;
    }

    public Boolean getShowNonStandardPolicy() {
        return showNonStandardPolicy;
    }

    public String getSimpleSpell() {
        return simpleSpell;
    }

    public String getTimeZone() {
        return timeZone;
    }

    public String getType() {
        return type;
    }

    public String getWholeSpell() {
        return wholeSpell;
    }

    public void setAllInfo(String allInfo) {
        this.allInfo = allInfo;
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

    public void setFirstLetter(String firstLetter) {
        this.firstLetter = firstLetter;
    }

    public void setHotel(String hotel) {
        this.hotel = hotel;
    }

    public void setHotelCode(String hotelCode) {
        this.hotelCode = hotelCode;
    }

    public void setMaxRoomOccupancy(String maxRoomOccupancy) {
        this.maxRoomOccupancy = maxRoomOccupancy;
    }

    public void setMinLengthOfStay(Integer minLengthOfStay) {
        this.minLengthOfStay = minLengthOfStay;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOther(String other) {
        this.other = other;
    }

    public void setShowNonStandardPolicy(Boolean showNonStandardPolicy) {
        this.showNonStandardPolicy = showNonStandardPolicy;
    }

    public void setSimpleSpell(String simpleSpell) {
        this.simpleSpell = simpleSpell;
    }

    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setWholeSpell(String wholeSpell) {
        this.wholeSpell = wholeSpell;
    }
}
