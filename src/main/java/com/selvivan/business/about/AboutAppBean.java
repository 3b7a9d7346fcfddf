/*
 * Models the settings kept in the local file aboutApp.json, including a nested group of
 * per-language booleans. The static getAboutAppBean loads them by reading the file as text and
 * parsing it with JsonUtils into this class. Callers get null instead of an object when the file
 * yields blank content.
 */
package com.selvivan.business.about;

import androidx.annotation.Keep;

import com.selvivan.MyApplication;
import com.selvivan.framework.util.FileUtils;
import com.selvivan.framework.util.JsonUtils;
import com.selvivan.framework.util.StringUtils;

@Keep
public class AboutAppBean {
    private boolean applySpecialColor;
    private String TTSVoiceType;
    private CitiSwitch citiSwitch;

    /**
     * Every flag defaults to false until it is set, so a CitiSwitch whose values are never
     * assigned reports all languages off.
     */
    @Keep
    public static class CitiSwitch {
        private boolean cn;
        private boolean desc;
        private boolean en;
        private boolean jp;
        private boolean tc;

        public boolean isCn() {
            return cn;
        }

        public void setCn(boolean cn) {
            this.cn = cn;
        }

        public boolean isDesc() {
            return desc;
        }

        public void setDesc(boolean desc) {
            this.desc = desc;
        }

        public boolean isEn() {
            return en;
        }

        public void setEn(boolean en) {
            this.en = en;
        }

        public boolean isJp() {
            return jp;
        }

        public void setJp(boolean jp) {
            this.jp = jp;
        }

        public boolean isTc() {
            return tc;
        }

        public void setTc(boolean tc) {
            this.tc = tc;
        }

    }

    public boolean getApplySpecialColor() {
        return this.applySpecialColor;
    }

    public void setApplySpecialColor(boolean applySpecialColor) {
        this.applySpecialColor = applySpecialColor;
    }

    public CitiSwitch getCitiSwitch() {
        return citiSwitch;
    }

    public void setCitiSwitch(CitiSwitch citiSwitch) {
        this.citiSwitch = citiSwitch;
    }

    public String getTTSVoiceType() {
        return TTSVoiceType;
    }

    public void setTTSVoiceType(String TTSVoiceType) {
        this.TTSVoiceType = TTSVoiceType;
    }

    /**
     * 获取本地文件的 AboutAppBean
     */
    public static AboutAppBean getAboutAppBean() {
        String content = FileUtils.readData(MyApplication.getAppContext(), "aboutApp.json");
        // Content that isBlank rejects returns null before any parsing, so each caller must check
        // for null before reading a setting.
        if (StringUtils.isBlank(content)) {
            return null;
        }
        return JsonUtils.fromJson(content, AboutAppBean.class);
    }
}
