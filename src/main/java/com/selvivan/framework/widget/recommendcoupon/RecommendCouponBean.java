/*
 * Serializable payload for the recommended-coupon section: a title, a hotel code, a view-all
 * button and the list of deal cards. RCTVoucherListView builds it from the couponInfo prop, and
 * VoucherListView.setData reads it to fill the header, the button and the card list.
 */
package com.selvivan.framework.widget.recommendcoupon;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import java.io.Serializable;
import java.util.List;

@Keep
public class RecommendCouponBean implements Serializable {
    /**
     * Copied into VoucherListView's coupon list; its size chooses between the one-card adapter and
     * the multi-card adapter.
     */
    private List<CouponBean> dealBriefInfoList;
    private boolean display;
    /**
     * Embedded in the analytics values for both card clicks and the view-all click.
     */
    private String hotelCode;
    private RecommendButtonBean recommendButton;
    /**
     * A blank title leaves the header text as it was.
     */
    private String title;

    public List<CouponBean> getDealBriefInfoList() {
        return dealBriefInfoList;
    }

    public boolean getDisplay() {
        return display;
    }

    public String getHotelCode() {
        return hotelCode;
    }

    public RecommendButtonBean getRecommendButton() {
        return recommendButton;
    }

    public String getTitle() {
        return title;
    }

    public void setDealBriefInfoList(List<CouponBean> dealBriefInfoList) {
        this.dealBriefInfoList = dealBriefInfoList;
    }

    public void setDisplay(boolean display) {
        this.display = display;
    }

    public void setHotelCode(String hotelCode) {
        this.hotelCode = hotelCode;
    }

    public void setRecommendButton(RecommendButtonBean recommendButton) {
        this.recommendButton = recommendButton;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @NonNull
    @Override
    public String toString() {
        return "RecommendCouponBean{" +
                "title='" + title + '\'' +
                ", recommendButton=" + recommendButton +
                ", dealBriefInfoList=" + dealBriefInfoList +
                '}';
    }

    @Keep
    public static class RecommendButtonBean implements Serializable {
        /**
         * Chooses VISIBLE or INVISIBLE for the view-all button, so a hidden button still takes its
         * space.
         */
        private boolean display;
        private String name;
        /**
         * A blank value makes a view-all tap do nothing.
         */
        private String redirectH5Url;

        public String getName() {
            return name;
        }

        public String getRedirectH5Url() {
            return redirectH5Url;
        }

        public boolean isDisplay() {
            return display;
        }

        public void setDisplay(boolean display) {
            this.display = display;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setRedirectH5Url(String redirectH5Url) {
            this.redirectH5Url = redirectH5Url;
        }

        @Override
        public String toString() {
            return "RecommendButtonBean{" +
                    "display=" + display +
                    ", name='" + name + '\'' +
                    ", redirectH5Url='" + redirectH5Url + '\'' +
                    '}';
        }
    }
}
