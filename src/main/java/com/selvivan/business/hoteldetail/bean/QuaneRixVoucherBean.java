/*
 * Serializable model of a voucher activity. It holds an activity status and a list of deal
 * details, and each detail carries codes, a description, a call-to-action link and label, a logo
 * URL and an AwardButton. The two nested classes also implement Serializable, because Java
 * serialization walks every object the outer bean reaches. A nested type that does not implement
 * Serializable makes writing the whole bean fail with NotSerializableException. For the same
 * reason, whatever List implementation is set must itself be serializable.
 */
package com.selvivan.business.hoteldetail.bean;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.List;

@Keep
public class QuaneRixVoucherBean implements Serializable {

    private String activityStatus;
    /**
     * Stays null until set, so callers must check before iterating. The getter returns this same
     * reference, so changes made through it change the bean.
     */
    private List<ActivityDealDetail> activityDealDetailList;

    public List<ActivityDealDetail> getActivityDealDetailList() {
        return activityDealDetailList;
    }

    public String getActivityStatus() {
        return activityStatus;
    }

    public void setActivityDealDetailList(List<ActivityDealDetail> activityDealDetailList) {
        this.activityDealDetailList = activityDealDetailList;
    }

    public void setActivityStatus(String activityStatus) {
        this.activityStatus = activityStatus;
    }

    @Keep
    public static class ActivityDealDetail implements Serializable {
        private String activityCode;
        private String awardItemId;
        private String campaignDescription;
        private String ctaLink;
        private String ctaLinkText;
        private String logoUrl;
        /**
         * Held by reference, so AwardButton has to be Serializable too. A null button serializes
         * without trouble.
         */
        private AwardButton awardButton;

        public String getActivityCode() {
            return activityCode;
        }

        public AwardButton getAwardButton() {
            return awardButton;
        }

        public String getAwardItemId() {
            return awardItemId;
        }

        public String getCampaignDescription() {
            return campaignDescription;
        }

        public String getCtaLink() {
            return ctaLink;
        }

        public String getCtaLinkText() {
            return ctaLinkText;
        }

        public String getLogoUrl() {
            return logoUrl;
        }

        public void setActivityCode(String activityCode) {
            this.activityCode = activityCode;
        }

        public void setAwardButton(AwardButton awardButton) {
            this.awardButton = awardButton;
        }

        public void setAwardItemId(String awardItemId) {
            this.awardItemId = awardItemId;
        }

        public void setCampaignDescription(String campaignDescription) {
            this.campaignDescription = campaignDescription;
        }

        public void setCtaLink(String ctaLink) {
            this.ctaLink = ctaLink;
        }

        public void setCtaLinkText(String ctaLinkText) {
            this.ctaLinkText = ctaLinkText;
        }

        public void setLogoUrl(String logoUrl) {
            this.logoUrl = logoUrl;
        }
    }

    @Keep
    public static class AwardButton implements Serializable {
        private String btnStatus;
        private String name;
        /**
         * A primitive boolean, so a button built without calling setActive reads as inactive
         * rather than unknown. The same holds for viewBill.
         */
        private boolean active;
        private boolean viewBill;

        public boolean getActive() {
            return active;
        }

        public String getBtnStatus() {
            return btnStatus;
        }

        public String getName() {
            return name;
        }

        public boolean getViewBill() {
            return viewBill;
        }

        public void setActive(boolean active) {
            this.active = active;
        }

        public void setBtnStatus(String btnStatus) {
            this.btnStatus = btnStatus;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setViewBill(boolean viewBill) {
            this.viewBill = viewBill;
        }
    }
}
