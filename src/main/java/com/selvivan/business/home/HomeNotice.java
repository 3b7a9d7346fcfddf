/*
 * Models the home page's popup notice: a data object with notice text, a title, a button label and
 * URL, and its own list of language-specific notices. A separate static SPECIAL_NOTICE list is
 * shared across the whole process. getShowTraditionWarn searches that static list, not an
 * instance's data, for the entry matching the current language. Being static, SPECIAL_NOTICE is
 * not part of the serialized state.
 */
package com.selvivan.business.home;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.selvivan.framework.mvp.BaseModel;
import com.selvivan.framework.util.LocaleUtils;
import com.selvivan.framework.util.CollectionUtils;

import java.io.Serializable;
import java.util.List;

/**
 * 页面弹窗提示
 */
@Keep
public class HomeNotice extends BaseModel implements Serializable {

    private DataBean data;

    /**
     * 獲取當前是否需要顯示繁體提示彈窗
     */
    @Nullable
    public static SpecialNotice getShowTraditionWarn() {

        // An empty list returns null before any language lookup is done.
        if (CollectionUtils.isEmpty(SPECIAL_NOTICE)) {
            return null;
        }

        for (SpecialNotice item : SPECIAL_NOTICE) {
            // Returns the first entry whose language equals the current language name, ignoring
            // case. For example, "ZH-hant" matches "zh-Hant". An entry with a null language never
            // matches, and if no entry matches the method returns null.
            if (LocaleUtils.getCurrentLanguageName().equalsIgnoreCase(item.getLanguage())) {
                return item;
            }
        }
        return null;
    }


    /**
     * Nothing in this class assigns the list, so getShowTraditionWarn returns null until it has
     * been filled.
     */
    public static List<SpecialNotice> SPECIAL_NOTICE;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    @Keep
    public static class DataBean implements Serializable {

        private String notice;
        private String title;
        private String buttonText;
        private String buttonUrl;
        /**
         * This per-response list is separate from the static SPECIAL_NOTICE, which
         * getShowTraditionWarn reads instead.
         */
        private List<SpecialNotice> specialNotice;

        public String getNotice() {
            return notice;
        }

        public void setNotice(String notice) {
            this.notice = notice;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getButtonText() {
            return buttonText;
        }

        public void setButtonText(String buttonText) {
            this.buttonText = buttonText;
        }

        public String getButtonUrl() {
            return buttonUrl;
        }

        public void setButtonUrl(String buttonUrl) {
            this.buttonUrl = buttonUrl;
        }

        public List<SpecialNotice> getSpecialNotice() {
            return specialNotice;
        }

        public void setSpecialNotice(List<SpecialNotice> specialNotice) {
            this.specialNotice = specialNotice;
        }
    }

    @Keep
    public static class SpecialNotice implements Serializable {
        private String alertMessage;
        private String notice;
        private String language;

        private String buttonText;


        public String getAlertMessage() {
            return alertMessage;
        }

        public void setAlertMessage(String alertMessage) {
            this.alertMessage = alertMessage;
        }

        public String getButtonText() {
            return buttonText;
        }

        public void setButtonText(String buttonText) {
            this.buttonText = buttonText;
        }

        public String getNotice() {
            return notice;
        }

        public void setNotice(String notice) {
            this.notice = notice;
        }

        public String getLanguage() {
            return language;
        }

        public void setLanguage(String language) {
            this.language = language;
        }


    }
}
