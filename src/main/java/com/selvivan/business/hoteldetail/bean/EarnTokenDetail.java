/*
 * Display model for an earn-token tag and its detail text. The statusCode field is never returned
 * directly: it can only be set, and it is read back as a boolean through getStatusValid.
 */
package com.selvivan.business.hoteldetail.bean;

import androidx.annotation.Keep;

@Keep
public class EarnTokenDetail {
    public static final String STATUS_VALID = "VALID";

    private String tagPrefixText;
    private String tagText;

    private String detailTitle;
    private String detailText;
    private String moreTips;
    private String statusCode;//"VALID"有效

    public String getDetailText() {
        return detailText;
    }

    public String getDetailTitle() {
        return detailTitle;
    }

    public String getMoreTips() {
        return moreTips;
    }

    /**
     * The match ignores case, so "valid" and "Valid" both count. Because equalsIgnoreCase is
     * called on the constant, a null or missing statusCode gives false rather than throwing.
     */
    public boolean getStatusValid() {
        return STATUS_VALID.equalsIgnoreCase(statusCode);
    }

    public String getTagPrefixText() {
        return tagPrefixText;
    }

    public String getTagText() {
        return tagText;
    }

    public void setDetailText(String detailText) {
        this.detailText = detailText;
    }

    public void setDetailTitle(String detailTitle) {
        this.detailTitle = detailTitle;
    }

    public void setMoreTips(String moreTips) {
        this.moreTips = moreTips;
    }

    /**
     * This is the only setter for statusCode, and no matching string getter exists. The stored
     * code can be seen only through getStatusValid.
     */
    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

    public void setTagPrefixText(String tagPrefixText) {
        this.tagPrefixText = tagPrefixText;
    }

    public void setTagText(String tagText) {
        this.tagText = tagText;
    }
}
