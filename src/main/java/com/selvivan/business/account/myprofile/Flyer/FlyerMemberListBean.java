/*
 * Holds one membership entry as plain fields with getters and setters and no validation. It is
 * Serializable so FlyerMemberListActivity can put it in a Bundle for the update form. @Keep stops
 * code shrinking from removing or renaming the class and its members.
 */
package com.selvivan.business.account.myprofile.Flyer;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class FlyerMemberListBean implements Serializable {
    /**
     * Of these fields, the adapter reads only ffpName and ffpGcId, and shows a null value as empty
     * text.
     */
    private boolean convertible;
    private String ffpCode;
    private String ffpGcId;
    private String ffpName;
    private String numberPref;
    private String text;

    public String getFfpCode() {
        return ffpCode;
    }

    public String getFfpGcId() {
        return ffpGcId;
    }

    public String getFfpName() {
        return ffpName;
    }

    public String getNumberPref() {
        return numberPref;
    }

    public boolean isConvertible() {
        return convertible;
    }

    public String getText() {
        return text;
    }

    public void setConvertible(boolean convertible) {
        this.convertible = convertible;
    }

    public void setFfpCode(String ffpCode) {
        this.ffpCode = ffpCode;
    }

    public void setFfpGcId(String ffpGcId) {
        this.ffpGcId = ffpGcId;
    }

    public void setFfpName(String ffpName) {
        this.ffpName = ffpName;
    }

    public void setNumberPref(String numberPref) {
        this.numberPref = numberPref;
    }

    public void setText(String text) {
        this.text = text;
    }
}
