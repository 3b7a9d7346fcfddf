/*
 * Holds one selectable language: a localized label for display, an identifier such as "English"
 * that is stored as the request's language, and a flag marking the current choice, which the
 * screen changes in place as the user picks.
 */
package com.selvivan.business.account.accountsetting.settinglike;

import androidx.annotation.Keep;

@Keep
public class LikeLanguageBean {
    private  String language;
    private  String languageType;
    private boolean isChoice;

    public LikeLanguageBean(String language, String languageType, boolean isChoice) {
        this.language = language;
        this.languageType = languageType;
        this.isChoice = isChoice;
    }

    public boolean getChoice() {
        return isChoice;
    }

    public String getLanguage() {
        return language;
    }

    public String getLanguageType() {
        return languageType;
    }

    public void setChoice(boolean choice) {
        isChoice = choice;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setLanguageType(String languageType) {
        this.languageType = languageType;
    }
}
