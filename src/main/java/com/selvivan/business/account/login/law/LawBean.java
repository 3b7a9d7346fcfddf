/*
 * Models one consent row. It holds the raw JSON law text, the required, checked and invalid flags,
 * and two values derived by LawRecyclerView.setNewData: the clickable spannable and the list of
 * link keys. Item holds one parsed piece of the law text, either plain text or a link map. Link is
 * a plain name/href pair.
 */
package com.selvivan.business.account.login.law;

import android.text.SpannableStringBuilder;

import androidx.annotation.Keep;

import java.util.List;
import java.util.Map;

@Keep
public class LawBean {
    /**
     * Keys read from an Item's link map: "name" gives the displayed text, "href" gives the key
     * passed to H5UrlManager to find a URL.
     */
    public static final String KEY_LINK_NAME = "name";
    public static final String KEY_LINK_HREF = "href";

    public static final String TYPE_PLATFORM_TC = "PLATFORM_TOTAL_TC";
    public static final String TYPE_PP_TC = "PP_TC";
    public static final String TYPE_SLC_TC = "SLC_TC";
    public static final String TYPE_TRANSFER_TC = "DATA_TRANSFER_TC";
    public static final String TYPE_COOKIES_TC = "COOKIES_TC";




    //文字+链接
    @Keep
    public static class Item {

        /**
         * 没有链接，只有文字；有链接，则text为空
         */
        private String text;

        /**
         * 如果有链接，则key=name；value=显示的文字
         * key=href；value=链接对应的key
         * 如果没有链接，则link为null
         */
        private Map<String, String> link;

        /**
         * Each constructor sets exactly one of link or text, leaving the other null.
         */
        public Item(Map<String, String> link) {
            this.link = link;
        }

        public Item(String text) {
            this.text = text;
        }


        public String getText() {
            return text;
        }

        public Map<String, String> getLink() {
            return link;
        }


    }

    //链接
    @Keep
    public static class Link {

        private String name;

        private String href;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getHref() {
            return href;
        }

        public void setHref(String href) {
            this.href = href;
        }
    }

    /**
     * Set only through the three-argument constructor or its setter.
     */
    private String field;
    //法律的明细
    private String law;

    //是否必填
    private boolean isRequired;
    //是否选中
    private boolean isChecked;

    //是否无效点击
    private boolean isInvalid;

    //处理后的法律文字块明显
    private SpannableStringBuilder lawProductSsb;

    //可以点击的链接所代表的键的集合
   private List<String> values;

    /**
     * Cleared when the row becomes checked, by tapping the row or the select-all header;
     * unchecking never sets it back.
     */
    public boolean getInvalid() {
        return isInvalid;
    }

    public void setInvalid(boolean invalid) {
        isInvalid = invalid;
    }

    public boolean getChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    /**
     * The href keys of every link in the law text, in order, including keys that resolved to no
     * URL. Null until setNewData parses the item.
     */
    public List<String> getValues() {
        return values;
    }

    public void setValues(List<String> values) {
        this.values = values;
    }

    public String getField() {
        return field;
    }

    public void setField(String field) {
        this.field = field;
    }

    public String getLaw() {
        return law;
    }

    public void setLaw(String law) {
        this.law = law;
    }

    /**
     * Null when the law text is blank or parses to no items.
     */
    public SpannableStringBuilder getLawProductSsb() {
        return lawProductSsb;
    }

    public void setLawProductSsb(SpannableStringBuilder lawProductSsb) {
        this.lawProductSsb = lawProductSsb;
    }

    public boolean getRequired() {
        return isRequired;
    }

    public void setRequired(boolean required) {
        isRequired = required;
    }

    /**
     * Checked and invalid both start false.
     */
    public LawBean(String law, boolean isRequired) {
        this.law = law;
        this.isRequired = isRequired;
    }

    public LawBean(String law, boolean isRequired, String field) {
        this.law = law;
        this.isRequired = isRequired;
        this.field = field;
    }

    public LawBean() {
    }
}
