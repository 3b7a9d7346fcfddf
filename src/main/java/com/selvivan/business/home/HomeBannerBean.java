/*
 * Model of a home-banner payload. `Data` holds the auto-scroll flag, the scroll interval in
 * seconds, and a `HomeBanners` object. `HomeBanners` keeps one list of `Language` entries per
 * supported language, and `getLanguage` returns the list matching the current locale. Each
 * `Language` entry carries a description, a caption, an image URL and a caption URL. `@Keep` stops
 * code shrinking from removing or renaming these classes and their members, so the field names
 * stay exactly as written.
 */
package com.selvivan.business.home;

import androidx.annotation.Keep;

import com.selvivan.framework.mvp.BaseModel;

import com.selvivan.framework.util.LocaleUtils;

import java.util.List;

@Keep
public class HomeBannerBean extends BaseModel {


    /**
     * Returns null until `setData` has been called.
     */
    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    private Data data;

    
    /**
     * `Data` is a non-static inner class, so each instance is tied to an enclosing
     * `HomeBannerBean`.
     */
    @Keep
    public class Data {
        public boolean getAutoScroll() {
            return autoScroll;
        }
        public void setAutoScroll(boolean autoScroll) {
            this.autoScroll = autoScroll;
        }

        /**
         * The stored seconds are converted to milliseconds on read, so 5 becomes 5000. Values
         * above 2,147,483 seconds overflow `int`.
         */
        public int getAutoScrollTime() {
            return autoScrollTime * 1000;
        }
        public void setAutoScrollTime(int autoScrollTime) {
            this.autoScrollTime = autoScrollTime;
        }
        public HomeBanners getHomeBanners() {
            return homeBanners;
        }

        public void setHomeBanners(HomeBanners homeBanners) {
            this.homeBanners = homeBanners;
        }
        private boolean autoScroll;
        /**
         * 秒
         */
        private int autoScrollTime;
        private HomeBanners homeBanners;
	}

    @Keep
    public class HomeBanners {
        public List<Language> getChinese() {
            return Chinese;
        }

        public void setChinese(List<Language> chinese) {
            this.Chinese = chinese;
        }

        public List<Language> getJapanese() {
            return Japanese;
        }

        public void setJapanese(List<Language> japanese) {
            this.Japanese = japanese;
        }

        public List<Language> getEnglish() {
            return English;
        }

        public void setEnglish(List<Language> english) {
            this.English = english;
        }

        /**
         * Maps "zh" to `Chinese`, "ja" to `Japanese` and "en" to `English`. Any other code, such
         * as "ko", falls back to the English list. A null language string makes the `String`
         * switch throw `NullPointerException`, and the returned list is null if it was never set.
         */
        public List<Language> getLanguage() {
            String currentLanguage = LocaleUtils.getCurrentLanguage();
            switch (currentLanguage) {
                case "zh":
                    return Chinese;
                case "ja":
                    return Japanese;
                case "en":
                    return English;
            }
            return English;
        }

        private List<Language> Chinese;
        private List<Language> Japanese;
        private List<Language> English;
	}
    
    @Keep
    public class Language{
        /**
         * Each getter returns the raw field, which is null until its setter is called.
         */
        public String getDesc() {
            return desc;
        }
        public void setDesc(String desc) {
            this.desc = desc;
        }
        public String getImageCaption() {
            return imageCaption;
        }
        public void setImageCaption(String imageCaption) {
            this.imageCaption = imageCaption;
        }
        public String getImageUrl() {
            return imageUrl;
        }
        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }
        public String getImageCaptionUrl() {
            return imageCaptionUrl;
        }

        public void setImageCaptionUrl(String imageCaptionUrl) {
            this.imageCaptionUrl = imageCaptionUrl;
        }
        private String desc;
        private String imageCaption;
        private String imageUrl;

        private String imageCaptionUrl;
    }
    
    @Keep
    public class English extends Language{
	}
    
    @Keep
    public class Japanese extends Language{
	}
    
    @Keep
    public class Chinese extends Language{
	}
    
}
