/*
 * Carries one airline entry between the presenter, the list adapters and the caller of the list
 * screen, as plain mutable properties. @Keep holds the class and its members through code
 * shrinking, and Serializable lets it travel whole in an Intent extra. The ffpName property also
 * marks the row kind: the adapter draws an entry with an empty ffpName as a letter header. The
 * selected flag makes an entry grey and unclickable.
 */
package com.selvivan.business.account.myprofile.Flyer.addnewmembership.airlinelist;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class AirLineBean implements Serializable {
    private String text;
    private String ffpName;
    private String ffpCode;
    private String aliasName;
    private String conversionLabel;
    /**
     * These int properties read as 0 when they were never set.
     */
    private int conversionRatio;
    private int incrementPoints;
    /**
     * Entries sharing a firstLetter should sit next to each other, since the adapter records a
     * letter at each place where a run of it starts.
     */
    private String firstLetter;
    private String numberPref;
    private int conversionPoints;
    /**
     * Read on every getView and on each search-result tap; a true value shows a hint after the
     * name and blocks picking the entry.
     */
    private boolean selected;

    public String getAliasName() {
        return aliasName;
    }

    public void setAliasName(String aliasName) {
        this.aliasName = aliasName;
    }

    public String getConversionLabel() {
        return conversionLabel;
    }

    public void setConversionLabel(String conversionLabel) {
        this.conversionLabel = conversionLabel;
    }

    public int getConversionRatio() {
        return conversionRatio;
    }

    public void setConversionRatio(int conversionRatio) {
        this.conversionRatio = conversionRatio;
    }

    public int getIncrementPoints() {
        return incrementPoints;
    }

    public void setIncrementPoints(int incrementPoints) {
        this.incrementPoints = incrementPoints;
    }

    public String getFirstLetter() {
        return firstLetter;
    }

    public void setFirstLetter(String firstLetter) {
        this.firstLetter = firstLetter;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getFfpName() {
        return ffpName;
    }

    public void setFfpName(String ffpName) {
        this.ffpName = ffpName;
    }

    public String getFfpCode() {
        return ffpCode;
    }

    public void setFfpCode(String ffpCode) {
        this.ffpCode = ffpCode;
    }

    public String getNumberPref() {
        return numberPref;
    }

    public void setNumberPref(String numberPref) {
        this.numberPref = numberPref;
    }

    public int getConversionPoints() {
        return conversionPoints;
    }

    public void setConversionPoints(int conversionPoints) {
        this.conversionPoints = conversionPoints;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
