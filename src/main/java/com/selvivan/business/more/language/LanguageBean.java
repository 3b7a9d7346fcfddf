package com.selvivan.business.more.language;

/**
 * One language row: its shown name, its code ("zh", "zh-tw", "en", "ja") and whether it is the
 * current one.
 */
public class LanguageBean {

    private String languageName;
    private String languageCode;
    private boolean selected;

    public String getLanguageName() {
        return languageName;
    }

    public void setLanguageName(String languageName) {
        this.languageName = languageName;
    }

    public String getLanguageCode() {
        return languageCode;
    }

    public void setLanguageCode(String languageCode) {
        this.languageCode = languageCode;
    }

    public boolean getSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
