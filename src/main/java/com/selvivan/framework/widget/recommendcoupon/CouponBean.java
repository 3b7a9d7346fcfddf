/*
 * Serializable data holder for one recommended deal card, with nested holders for its action
 * button and its two prices. RecommendCouponBean carries a list of these, which VoucherListView
 * copies into the list its adapters share. The adapters read the getters to fill each card, and
 * VoucherListView reads the codes and URL when a card is tapped.
 */
package com.selvivan.framework.widget.recommendcoupon;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.List;

@Keep
public class CouponBean implements Serializable {

    private ButtonBean button;
    /**
     * Passed together with dealName and the card width to TagsTextView.setTagsOrText to build the
     * title line.
     */
    private List<String> campaignTagList;
    /**
     * Reported as itemCode in exposure tracking, and placed in the click event value right after
     * the hotel code.
     */
    private String dealCode;
    private String dealName;
    private String dealStatus;
    /**
     * Loaded into the card image by Glide, with the memory cache skipped.
     */
    private String dealThumbnail;
    private String hotelName;
    private List<String> labels;
    /**
     * Together with voucherType, it forms the last two dash-separated parts of the click event
     * value in VoucherListView.onItemClick.
     */
    private String recommendationType;
    /**
     * Opened through the /business/PublicWebView route, as its url query parameter, when the card
     * is tapped.
     */
    private String redirectH5Url;
    /**
     * A blank or null value hides the banner view with GONE; otherwise the value is shown as the
     * banner text.
     */
    private String saleBanner;
    /**
     * A null price object hides the price text with INVISIBLE, which keeps its space. The adapters
     * print the price as the currency, a space, then the formatted amount.
     */
    private SellingPriceBean sellingPrice;
    /**
     * Shown struck through, in the same currency-then-amount format as the selling price.
     */
    private VirtualPriceBean virtualPrice;
    private String voucherType;

    public ButtonBean getButton() {
        return button;
    }

    public List<String> getCampaignTagList() {
        return campaignTagList;
    }

    public String getDealCode() {
        return dealCode;
    }

    public String getDealName() {
        return dealName;
    }

    public String getDealStatus() {
        return dealStatus;
    }

    public String getDealThumbnail() {
        return dealThumbnail;
    }

    public String getHotelName() {
        return hotelName;
    }

    public List<String> getLabels() {
        return labels;
    }

    public String getRecommendationType() {
        return recommendationType;
    }

    public String getRedirectH5Url() {
        return redirectH5Url;
    }

    public String getSaleBanner() {
        return saleBanner;
    }

    public SellingPriceBean getSellingPrice() {
        return sellingPrice;
    }

    public VirtualPriceBean getVirtualPrice() {
        return virtualPrice;
    }

    public String getVoucherType() {
        return voucherType;
    }

    public void setButton(ButtonBean button) {
        this.button = button;
    }

    public void setCampaignTagList(List<String> campaignTagList) {
        this.campaignTagList = campaignTagList;
    }

    public void setDealCode(String dealCode) {
        this.dealCode = dealCode;
    }

    public void setDealName(String dealName) {
        this.dealName = dealName;
    }

    public void setDealStatus(String dealStatus) {
        this.dealStatus = dealStatus;
    }

    public void setDealThumbnail(String dealThumbnail) {
        this.dealThumbnail = dealThumbnail;
    }

    public void setHotelName(String hotelName) {
        this.hotelName = hotelName;
    }

    public void setLabels(List<String> labels) {
        this.labels = labels;
    }

    public void setRecommendationType(String recommendationType) {
        this.recommendationType = recommendationType;
    }

    public void setRedirectH5Url(String redirectH5Url) {
        this.redirectH5Url = redirectH5Url;
    }

    public void setSaleBanner(String saleBanner) {
        this.saleBanner = saleBanner;
    }

    public void setSellingPrice(SellingPriceBean sellingPrice) {
        this.sellingPrice = sellingPrice;
    }

    public void setVirtualPrice(VirtualPriceBean virtualPrice) {
        this.virtualPrice = virtualPrice;
    }

    public void setVoucherType(String voucherType) {
        this.voucherType = voucherType;
    }

    @Keep
    public static class ButtonBean implements Serializable {
        private String name;
        private boolean clickable;

        public String getName() {
            return name;
        }

        public boolean isClickable() {
            return clickable;
        }

        public void setClickable(boolean clickable) {
            this.clickable = clickable;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    @Keep
    public static class VirtualPriceBean implements Serializable {
        /**
         * Kept as a string; StringUtils.formatDecimalNoGrouping formats it for display.
         */
        private String amount;
        private String currency;

        public String getAmount() {
            return amount;
        }

        public String getCurrency() {
            return currency;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public void setCurrency(String currency) {
            this.currency = currency;
        }
    }

    @Keep
    public static class SellingPriceBean implements Serializable {
        private String amount;
        private String currency;

        public String getAmount() {
            return amount;
        }

        public String getCurrency() {
            return currency;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public void setCurrency(String currency) {
            this.currency = currency;
        }
    }
}
