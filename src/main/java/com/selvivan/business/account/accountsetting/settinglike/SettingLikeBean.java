/*
 * Maps the settings response: a status, message and data envelope, with data holding the current
 * language, three header texts and a list of preferences, each carrying options. The activity
 * reads only the first option of each preference, taking its defaults, code and content for the
 * switch row and the preference key as the submitted type.
 */
package com.selvivan.business.account.accountsetting.settinglike;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class SettingLikeBean {

    private Data data;
    private String message;
    private int status;


    public Data getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public int getStatus() {
        return status;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Static, unlike the other nested classes, so it can be created without an enclosing
     * SettingLikeBean.
     */
    @Keep
    public static class Preferences {

        /**
         * Read by the activity only at index 0, both in showData and in the back-press comparison;
         * it must not be empty.
         */
        private List<HtmlOptionList> htmlOptionList;
        private String type;
        /**
         * Copied into LikeCommitBean.type and submitted as the preference identifier.
         */
        private String key;

        public List<HtmlOptionList> getHtmlOptionList() {
            return htmlOptionList;
        }

        public String getType() {
            return type;
        }

        public String getKey() {
            return key;
        }

        public void setHtmlOptionList(List<HtmlOptionList> htmlOptionList) {
            this.htmlOptionList = htmlOptionList;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setKey(String key) {
            this.key = key;
        }

    }

    /**
     * An inner class, so building one directly needs an enclosing SettingLikeBean instance; the
     * same holds for BasicInfo, PreferenceMessagesBean and HtmlOptionList.
     */
    @Keep
    public class Data {

        private BasicInfo basicInfo;
        private PreferenceMessagesBean preferenceMessages;
        /**
         * Null or empty hides the switch block and lets back press skip the switch comparison.
         */
        private List<Preferences> preferences;

        public BasicInfo getBasicInfo() {
            return basicInfo;
        }

        public PreferenceMessagesBean getPreferenceMessages() {
            return preferenceMessages;
        }

        public List<Preferences> getPreferences() {
            return preferences;
        }

        public void setBasicInfo(BasicInfo basicInfo) {
            this.basicInfo = basicInfo;
        }

        public void setPreferenceMessages(PreferenceMessagesBean preferenceMessages) {
            this.preferenceMessages = preferenceMessages;
        }

        public void setPreferences(List<Preferences> preferences) {
            this.preferences = preferences;
        }
    }

    @Keep
    public class BasicInfo {

        /**
         * Matched exactly against Chinese, English and Japanese to preselect a row; empty or null
         * falls back to the first row.
         */
        private String language;

        public String getLanguage() {
            return language;
        }

        public void setLanguage(String language) {
            this.language = language;
        }
    }

    @Keep
    public class PreferenceMessagesBean {

        /**
         * Texts for the upper, middle and lower header lines; each replaces the layout's text only
         * when non-empty.
         */
        private String UPPER;
        private String MIDDLE;
        private String LOWER;

        public String getUPPER() {
            return UPPER;
        }

        public String getMIDDLE() {
            return MIDDLE;
        }

        public String getLOWER() {
            return LOWER;
        }

        public void setUPPER(String UPPER) {
            this.UPPER = UPPER;
        }

        public void setMIDDLE(String MIDDLE) {
            this.MIDDLE = MIDDLE;
        }

        public void setLOWER(String LOWER) {
            this.LOWER = LOWER;
        }
    }

    @Keep
    public class HtmlOptionList {

        private String content;
        private String subConent;
        /**
         * Initial submitted value of the preference, sent unchanged unless the switch is toggled.
         */
        private String code;
        private String value;
        private String name;
        /**
         * Starting switch state, which is also the baseline that back press compares against.
         */
        private boolean defaults;
        private boolean optional;
        private boolean display;

        public String getContent() {
            return content;
        }

        public String getSubConent() {
            return subConent;
        }

        public String getCode() {
            return code;
        }

        public String getValue() {
            return value;
        }

        public String getName() {
            return name;
        }

        public boolean getDefaults() {
            return defaults;
        }

        public boolean isOptional() {
            return optional;
        }

        public boolean isDisplay() {
            return display;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setSubConent(String subConent) {
            this.subConent = subConent;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setDefaults(boolean defaults) {
            this.defaults = defaults;
        }

        public void setOptional(boolean optional) {
            this.optional = optional;
        }

        public void setDisplay(boolean display) {
            this.display = display;
        }
    }
}
