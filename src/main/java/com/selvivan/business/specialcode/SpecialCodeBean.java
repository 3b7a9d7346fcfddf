package com.selvivan.business.specialcode;

import androidx.annotation.Keep;

import com.selvivan.framework.util.LocaleUtils;

import java.util.List;

/**
 * Special code bean.
 */
@Keep
public class SpecialCodeBean {
    /**
     * zh code.
     */
    private List<SpecialCodeItemBean> CN;
    /**
     * en code.
     */
    private List<SpecialCodeItemBean> EN;
    /**
     * jp code.
     */
    private List<SpecialCodeItemBean> JA;
    /**
     * zh-tw code.
     */
    private List<SpecialCodeItemBean> TC;


    /**
     * get
     *
     * @return CN code.
     */
    public List<SpecialCodeItemBean> getCN() {
        // @Keep on this class stops shrinking from renaming these fields. Keep the names CN, EN,
        // JA and TC as they are.
        return CN;
    }

    /**
     * get
     *
     * @return en code.
     */
    public List<SpecialCodeItemBean> getEN() {
        return EN;
    }

    /**
     * get
     *
     * @return ja code.
     */
    public List<SpecialCodeItemBean> getJA() {
        return JA;
    }

    /**
     * get
     *
     * @return codes for the current language.
     */
    public List<SpecialCodeItemBean> getLanguageSpecialCodeItem() {
        // Maps the current language to its list: "zh-tw" gets TC, and any language not listed
        // falls back to EN. A missing list comes back null; a null list does not fall back to EN.
        switch (LocaleUtils.getCurrentLanguage()) {
            case "zh":
                return CN;
            case "zh-tw":
                return TC;
            case "ja":
                return JA;
            case "en":
                return EN;
            default:
                return EN;
        }
    }


    /**
     * get
     *
     * @return tc
     */
    public List<SpecialCodeItemBean> getTC() {
        return TC;
    }

    /**
     * set CN
     *
     * @param CN code.
     */
    public void setCN(List<SpecialCodeItemBean> CN) {
        this.CN = CN;
    }

    /**
     * set en.
     *
     * @param EN code.
     */
    public void setEN(List<SpecialCodeItemBean> EN) {
        this.EN = EN;
    }

    /**
     * set ja.
     *
     * @param JA.
     */
    public void setJA(List<SpecialCodeItemBean> JA) {
        this.JA = JA;
    }

    /**
     * set tc.
     *
     * @param TC.
     */
    public void setTC(List<SpecialCodeItemBean> TC) {
        this.TC = TC;
    }

    /**
     * Special code item bean.
     */
    @Keep
    public class SpecialCodeItemBean {
        /**
         * Limited max.
         */
        private int limitedMax;
        /**
         * title.
         */
        private String title;
        /**
         * type.
         */
        private String type;

        /**
         * get.
         *
         * @return limited max.
         */
        public int getLimitedMax() {
            // This is a primitive, so it reads 0 when never set.
            return limitedMax;
        }

        /**
         * get.
         *
         * @return title.
         */
        public String getTitle() {
            return title;
        }

        /**
         * get.
         *
         * @return type.
         */
        public String getType() {
            return type;
        }

        /**
         * set.
         *
         * @param limitedMax limited max.
         */
        public void setLimitedMax(int limitedMax) {
            this.limitedMax = limitedMax;
        }

        /**
         * set.
         *
         * @param title title.
         */
        public void setTitle(String title) {
            this.title = title;
        }

        /**
         * set.
         *
         * @param type type.
         */
        public void setType(String type) {
            this.type = type;
        }
    }
}
