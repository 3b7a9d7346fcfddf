/*
 * Plain mutable bean for one city entry, carrying place names, codes, a time zone and lookup
 * fields such as spell and firstLetter. Some fields are public and are read or written directly,
 * others only through their accessors. @Keep stops code shrinking from removing or renaming the
 * members.
 */
package com.selvivan.business.search.model;

import androidx.annotation.Keep;

@Keep
public class LanguageModel{
    public String country;
    public String city;
    public String countryCode;
    public String timezone;
    /**
     * cityEn, countryEn, other and maxPer are private, so unlike the public fields above they can
     * only be reached through their getters and setters.
     */
    private String cityEn;
    private String countryEn;
    private String other;
    public String spell;

    public String firstLetter;
    private int maxPer;

    public String getCity() {
        return city;
    }

    public String getCityEn() {
        return cityEn;
    }

    public String getCountry() {
        return country;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getCountryEn() {
        return countryEn;
    }

    public String getFirstLetter() {
        return firstLetter;
    }

    public int getMaxPer() {
        return maxPer;
    }

    public String getOther() {
        return other;
    }

    public String getSpell() {
        return spell;
    }

    public String getTimezone() {
        return timezone;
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

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setCountryEn(String countryEn) {
        this.countryEn = countryEn;
    }

    public void setFirstLetter(String firstLetter) {
        this.firstLetter = firstLetter;
    }

    public void setMaxPer(int maxPer) {
        this.maxPer = maxPer;
    }

    public void setOther(String other) {
        this.other = other;
    }

    public void setSpell(String spell) {
        this.spell = spell;
    }

    public void setTimezone(String timezone) {
        // Stores the argument with "GMT" in front, so "+8" becomes "GMT+8". Writing the public
        // field directly skips the prefix.
        this.timezone = "GMT"+timezone;
    }

    /**
     * Sets only city, country and spell. Every other string stays null and maxPer stays 0.
     */
    public LanguageModel(String city, String country, String spell) {
        this.city = city;
        this.country = country;
        this.spell = spell;
    }
    /**
     * Leaves every field at its default: null strings and maxPer 0.
     */
    public LanguageModel() {
    }
}
