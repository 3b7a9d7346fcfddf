/*
 * Serializable record for one entry of the country search lists, filled through plain setters and
 * returned to the caller as the "info" extra of the search screen's result intent. Four getters
 * (first letter, other, simple spell, whole spell) turn null or empty into "", while all info,
 * country code, name and phone area are returned as stored and can be null.
 */
package com.selvivan.business.country;

import android.text.TextUtils;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * Keep stops code shrinking from removing or renaming this class and its members.
 */
@Keep
public class CommonalitySearchListInfo implements Serializable {
    /**
     * A fixed id means an instance written into an Intent extra is read back against the same
     * class version without a mismatch.
     */
    private static final long serialVersionUID = 5753613821802475506L;
    private String allInfo;
    private String countryCode;
    private String firstLetter;
    private String name;
    private String other;
    private String phoneArea;
    /**
     * The "" start value can still be replaced by null through the setter, so the getter checks
     * again.
     */
    private String simpleSpell = "";
    private String wholeSpell = "";

    public String getAllInfo() {
        return this.allInfo;
    }

    public String getCountryCode() {
        return this.countryCode;
    }

    public String getFirstLetter() {
        // Null and "" both come back as "", so callers can compare or index without a null check.
        return TextUtils.isEmpty(this.firstLetter) ? "" : this.firstLetter;
    }

    public String getName() {
        return this.name;
    }

    public String getOther() {
        return TextUtils.isEmpty(this.other) ? "" : this.other;
    }

    public String getPhoneArea() {
        return this.phoneArea;
    }

    public String getSimpleSpell() {
        return TextUtils.isEmpty(this.simpleSpell) ? "" : this.simpleSpell;
    }

    public String getWholeSpell() {
        return TextUtils.isEmpty(this.wholeSpell) ? "" : this.wholeSpell;
    }

    public void setAllInfo(String str) {
        this.allInfo = str;
    }

    public void setCountryCode(String str) {
        this.countryCode = str;
    }

    public void setFirstLetter(String str) {
        this.firstLetter = str;
    }

    public void setName(String str) {
        this.name = str;
    }

    public void setOther(String str) {
        this.other = str;
    }

    public void setPhoneArea(String str) {
        this.phoneArea = str;
    }

    public void setSimpleSpell(String str) {
        this.simpleSpell = str;
    }

    public void setWholeSpell(String str) {
        this.wholeSpell = str;
    }
}
