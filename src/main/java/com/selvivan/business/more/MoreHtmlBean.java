/*
 * Plain data holder of named string values, with one private field per name and a matching getter
 * and setter and no other logic. Each value starts as null and changes only through its own
 * setter, which stores whatever it is given.
 */
package com.selvivan.business.more;

import androidx.annotation.Keep;

@Keep
public class MoreHtmlBean {
    /**
     * No field has an initializer, so every getter returns null until its setter has run.
     */
    private String APP_BENEFITS;
    private String APP_CONTACT_US;
    /**
     * Separate from APP_CONTACT_US; the two hold independent values and neither falls back to the
     * other.
     */
    private String APP_CONTACT_US_HW;
    /**
     * Independent of PRIVACY_POLICY further down; setting one leaves the other unchanged.
     */
    private String APP_PRIVACY_POLICY;
    private String APP_TERMS_CONDITIONS;
    private String BOOKING_TERMS_CONDITIONS;
    private String BTP_REGISTER;
    private String BTP_SEARCH;
    /**
     * The only mixed-case name; its accessors are getBestRateGuarantee and setBestRateGuarantee,
     * so code keyed by field name must match this exact spelling.
     */
    private String BestRateGuarantee;
    private String CHAT_NICE;
    private String COLLECTEDPERSONALDATA;
    private String COOKIES_POLICY;
    private String DATA_TRANSFER_TC;
    private String EARN_CONVERT_CITI_BANK;
    private String FAME_X_DASHBOARD;
    private String KIOSK_HELPINFO;
    private String KIOSK_RECEIVE_CARD;
    private String MEMBER_BENEFIT_CAMPAIGN;
    private String NON_ROOM_AWARDS_TERMS_CONDITIONS;
    private String OFFER_DETAIL;
    private String OFFER_GLOBAL_HOMEPAGE;
    private String OFFER_HOTEL_HOMEPAGE;
    private String POINTS_TO_MILES;
    /**
     * Independent of POINTS_TO_MILES; each has its own getter and setter.
     */
    private String POINTS_TO_MILES_TERMS_CONDITIONS;
    private String PRIVACY_POLICY;
    private String REDEEM_BOUTIQUE;
    private String REDEEM_LIFESTYLE;
    private String REDEMPTION_TERMS_CONDITIONS;
    private String REQUESTFORPROPOSAL;
    private String RESTAURANT_DETAIL;
    private String ROOM_UPGRADE_TERMS_CONDITIONS;
    private String SUMMERCAMPAIGNDETAIL;
    private String SUMMERCAMPAIGNLIST;
    /**
     * Independent of APP_TERMS_CONDITIONS and the other terms fields; none of them is derived from
     * another.
     */
    private String TERMS_CONDITIONS;
    private String THIRDPARTIESPERSONALDATA;
    private String UNROOM_REDEEM;
    private String VOUCHER_APPLICABLE_SITE;
    private String VOUCHER_CENTER;
    private String VOUCHER_DETAIL;
    private String VOUCHER_HOTEL_SHOP;
    private String VOUCHER_SHOP;
    private String WELCOME_AMENITY;

    /**
     * Getters return the stored reference directly with no default or blank check, so callers must
     * handle both null and empty values.
     */
    public String getAPP_BENEFITS() {
        return this.APP_BENEFITS;
    }

    public String getAPP_CONTACT_US() {
        return this.APP_CONTACT_US;
    }

    public String getAPP_CONTACT_US_HW() {
        return this.APP_CONTACT_US_HW;
    }

    public String getAPP_PRIVACY_POLICY() {
        return this.APP_PRIVACY_POLICY;
    }

    public String getAPP_TERMS_CONDITIONS() {
        return this.APP_TERMS_CONDITIONS;
    }

    public String getBOOKING_TERMS_CONDITIONS() {
        return this.BOOKING_TERMS_CONDITIONS;
    }

    public String getBTP_REGISTER() {
        return this.BTP_REGISTER;
    }

    public String getBTP_SEARCH() {
        return this.BTP_SEARCH;
    }

    /**
     * Reads the mixed-case field; the accessor keeps the same casing after the get prefix.
     */
    public String getBestRateGuarantee() {
        return this.BestRateGuarantee;
    }

    public String getCHAT_NICE() {
        return this.CHAT_NICE;
    }

    /**
     * Names written without underscores are kept as written; the accessor only adds the get
     * prefix.
     */
    public String getCOLLECTEDPERSONALDATA() {
        return this.COLLECTEDPERSONALDATA;
    }

    public String getCOOKIES_POLICY() {
        return this.COOKIES_POLICY;
    }

    public String getDATA_TRANSFER_TC() {
        return this.DATA_TRANSFER_TC;
    }

    public String getEARN_CONVERT_CITI_BANK() {
        return this.EARN_CONVERT_CITI_BANK;
    }

    public String getFAME_X_DASHBOARD() {
        return this.FAME_X_DASHBOARD;
    }

    public String getKIOSK_HELPINFO() {
        return this.KIOSK_HELPINFO;
    }

    public String getKIOSK_RECEIVE_CARD() {
        return this.KIOSK_RECEIVE_CARD;
    }

    public String getMEMBER_BENEFIT_CAMPAIGN() {
        return this.MEMBER_BENEFIT_CAMPAIGN;
    }

    public String getNON_ROOM_AWARDS_TERMS_CONDITIONS() {
        return this.NON_ROOM_AWARDS_TERMS_CONDITIONS;
    }

    public String getOFFER_DETAIL() {
        return this.OFFER_DETAIL;
    }

    public String getOFFER_GLOBAL_HOMEPAGE() {
        return this.OFFER_GLOBAL_HOMEPAGE;
    }

    public String getOFFER_HOTEL_HOMEPAGE() {
        return this.OFFER_HOTEL_HOMEPAGE;
    }

    public String getPOINTS_TO_MILES() {
        return this.POINTS_TO_MILES;
    }

    public String getPOINTS_TO_MILES_TERMS_CONDITIONS() {
        return this.POINTS_TO_MILES_TERMS_CONDITIONS;
    }

    public String getPRIVACY_POLICY() {
        return this.PRIVACY_POLICY;
    }

    public String getREDEEM_BOUTIQUE() {
        return this.REDEEM_BOUTIQUE;
    }

    public String getREDEEM_LIFESTYLE() {
        return this.REDEEM_LIFESTYLE;
    }

    public String getREDEMPTION_TERMS_CONDITIONS() {
        return this.REDEMPTION_TERMS_CONDITIONS;
    }

    public String getREQUESTFORPROPOSAL() {
        return this.REQUESTFORPROPOSAL;
    }

    public String getRESTAURANT_DETAIL() {
        return this.RESTAURANT_DETAIL;
    }

    public String getROOM_UPGRADE_TERMS_CONDITIONS() {
        return this.ROOM_UPGRADE_TERMS_CONDITIONS;
    }

    public String getSUMMERCAMPAIGNDETAIL() {
        return this.SUMMERCAMPAIGNDETAIL;
    }

    public String getSUMMERCAMPAIGNLIST() {
        return this.SUMMERCAMPAIGNLIST;
    }

    public String getTERMS_CONDITIONS() {
        return this.TERMS_CONDITIONS;
    }

    public String getTHIRDPARTIESPERSONALDATA() {
        return this.THIRDPARTIESPERSONALDATA;
    }

    public String getUNROOM_REDEEM() {
        return this.UNROOM_REDEEM;
    }

    public String getVOUCHER_APPLICABLE_SITE() {
        return this.VOUCHER_APPLICABLE_SITE;
    }

    public String getVOUCHER_CENTER() {
        return this.VOUCHER_CENTER;
    }

    public String getVOUCHER_DETAIL() {
        return this.VOUCHER_DETAIL;
    }

    public String getVOUCHER_HOTEL_SHOP() {
        return this.VOUCHER_HOTEL_SHOP;
    }

    public String getVOUCHER_SHOP() {
        return this.VOUCHER_SHOP;
    }

    /**
     * Last getter; like the rest it reads one field and has no side effects.
     */
    public String getWELCOME_AMENITY() {
        return this.WELCOME_AMENITY;
    }

    /**
     * The parameter shadows the field, so this is needed to assign the field; without it the
     * parameter would be assigned to itself and the field would stay null.
     */
    public void setAPP_BENEFITS(String APP_BENEFITS) {
        this.APP_BENEFITS = APP_BENEFITS;
    }

    public void setAPP_CONTACT_US(String APP_CONTACT_US) {
        this.APP_CONTACT_US = APP_CONTACT_US;
    }

    public void setAPP_CONTACT_US_HW(String APP_CONTACT_US_HW) {
        this.APP_CONTACT_US_HW = APP_CONTACT_US_HW;
    }

    public void setAPP_PRIVACY_POLICY(String APP_PRIVACY_POLICY) {
        this.APP_PRIVACY_POLICY = APP_PRIVACY_POLICY;
    }

    public void setAPP_TERMS_CONDITIONS(String APP_TERMS_CONDITIONS) {
        this.APP_TERMS_CONDITIONS = APP_TERMS_CONDITIONS;
    }

    public void setBOOKING_TERMS_CONDITIONS(String BOOKING_TERMS_CONDITIONS) {
        this.BOOKING_TERMS_CONDITIONS = BOOKING_TERMS_CONDITIONS;
    }

    public void setBTP_REGISTER(String BTP_REGISTER) {
        this.BTP_REGISTER = BTP_REGISTER;
    }

    public void setBTP_SEARCH(String BTP_SEARCH) {
        this.BTP_SEARCH = BTP_SEARCH;
    }

    /**
     * Here the parameter name differs from the field, so there is no shadowing, and the lower-case
     * parameter still fills the mixed-case field.
     */
    public void setBestRateGuarantee(String bestRateGuarantee) {
        this.BestRateGuarantee = bestRateGuarantee;
    }

    public void setCHAT_NICE(String CHAT_NICE) {
        this.CHAT_NICE = CHAT_NICE;
    }

    public void setCOLLECTEDPERSONALDATA(String COLLECTEDPERSONALDATA) {
        this.COLLECTEDPERSONALDATA = COLLECTEDPERSONALDATA;
    }

    public void setCOOKIES_POLICY(String COOKIES_POLICY) {
        this.COOKIES_POLICY = COOKIES_POLICY;
    }

    public void setDATA_TRANSFER_TC(String DATA_TRANSFER_TC) {
        this.DATA_TRANSFER_TC = DATA_TRANSFER_TC;
    }

    public void setEARN_CONVERT_CITI_BANK(String EARN_CONVERT_CITI_BANK) {
        this.EARN_CONVERT_CITI_BANK = EARN_CONVERT_CITI_BANK;
    }

    public void setFAME_X_DASHBOARD(String FAME_X_DASHBOARD) {
        this.FAME_X_DASHBOARD = FAME_X_DASHBOARD;
    }

    public void setKIOSK_HELPINFO(String KIOSK_HELPINFO) {
        this.KIOSK_HELPINFO = KIOSK_HELPINFO;
    }

    public void setKIOSK_RECEIVE_CARD(String KIOSK_RECEIVE_CARD) {
        this.KIOSK_RECEIVE_CARD = KIOSK_RECEIVE_CARD;
    }

    /**
     * Setters accept any value, null or empty included, and overwrite the previous one; a later
     * call replaces an earlier value with no merging.
     */
    public void setMEMBER_BENEFIT_CAMPAIGN(String MEMBER_BENEFIT_CAMPAIGN) {
        this.MEMBER_BENEFIT_CAMPAIGN = MEMBER_BENEFIT_CAMPAIGN;
    }

    public void setNON_ROOM_AWARDS_TERMS_CONDITIONS(String NON_ROOM_AWARDS_TERMS_CONDITIONS) {
        this.NON_ROOM_AWARDS_TERMS_CONDITIONS = NON_ROOM_AWARDS_TERMS_CONDITIONS;
    }

    public void setOFFER_DETAIL(String OFFER_DETAIL) {
        this.OFFER_DETAIL = OFFER_DETAIL;
    }

    public void setOFFER_GLOBAL_HOMEPAGE(String OFFER_GLOBAL_HOMEPAGE) {
        this.OFFER_GLOBAL_HOMEPAGE = OFFER_GLOBAL_HOMEPAGE;
    }

    public void setOFFER_HOTEL_HOMEPAGE(String OFFER_HOTEL_HOMEPAGE) {
        this.OFFER_HOTEL_HOMEPAGE = OFFER_HOTEL_HOMEPAGE;
    }

    public void setPOINTS_TO_MILES(String POINTS_TO_MILES) {
        this.POINTS_TO_MILES = POINTS_TO_MILES;
    }

    public void setPOINTS_TO_MILES_TERMS_CONDITIONS(String POINTS_TO_MILES_TERMS_CONDITIONS) {
        this.POINTS_TO_MILES_TERMS_CONDITIONS = POINTS_TO_MILES_TERMS_CONDITIONS;
    }

    public void setPRIVACY_POLICY(String PRIVACY_POLICY) {
        this.PRIVACY_POLICY = PRIVACY_POLICY;
    }

    public void setREDEEM_BOUTIQUE(String REDEEM_BOUTIQUE) {
        this.REDEEM_BOUTIQUE = REDEEM_BOUTIQUE;
    }

    public void setREDEEM_LIFESTYLE(String REDEEM_LIFESTYLE) {
        this.REDEEM_LIFESTYLE = REDEEM_LIFESTYLE;
    }

    public void setREDEMPTION_TERMS_CONDITIONS(String REDEMPTION_TERMS_CONDITIONS) {
        this.REDEMPTION_TERMS_CONDITIONS = REDEMPTION_TERMS_CONDITIONS;
    }

    public void setREQUESTFORPROPOSAL(String REQUESTFORPROPOSAL) {
        this.REQUESTFORPROPOSAL = REQUESTFORPROPOSAL;
    }

    public void setRESTAURANT_DETAIL(String RESTAURANT_DETAIL) {
        this.RESTAURANT_DETAIL = RESTAURANT_DETAIL;
    }

    public void setROOM_UPGRADE_TERMS_CONDITIONS(String ROOM_UPGRADE_TERMS_CONDITIONS) {
        this.ROOM_UPGRADE_TERMS_CONDITIONS = ROOM_UPGRADE_TERMS_CONDITIONS;
    }

    public void setSUMMERCAMPAIGNDETAIL(String SUMMERCAMPAIGNDETAIL) {
        this.SUMMERCAMPAIGNDETAIL = SUMMERCAMPAIGNDETAIL;
    }

    public void setSUMMERCAMPAIGNLIST(String SUMMERCAMPAIGNLIST) {
        this.SUMMERCAMPAIGNLIST = SUMMERCAMPAIGNLIST;
    }

    public void setTERMS_CONDITIONS(String TERMS_CONDITIONS) {
        this.TERMS_CONDITIONS = TERMS_CONDITIONS;
    }

    public void setTHIRDPARTIESPERSONALDATA(String THIRDPARTIESPERSONALDATA) {
        this.THIRDPARTIESPERSONALDATA = THIRDPARTIESPERSONALDATA;
    }

    public void setUNROOM_REDEEM(String UNROOM_REDEEM) {
        this.UNROOM_REDEEM = UNROOM_REDEEM;
    }

    public void setVOUCHER_APPLICABLE_SITE(String VOUCHER_APPLICABLE_SITE) {
        this.VOUCHER_APPLICABLE_SITE = VOUCHER_APPLICABLE_SITE;
    }

    public void setVOUCHER_CENTER(String VOUCHER_CENTER) {
        this.VOUCHER_CENTER = VOUCHER_CENTER;
    }

    public void setVOUCHER_DETAIL(String VOUCHER_DETAIL) {
        this.VOUCHER_DETAIL = VOUCHER_DETAIL;
    }

    public void setVOUCHER_HOTEL_SHOP(String VOUCHER_HOTEL_SHOP) {
        this.VOUCHER_HOTEL_SHOP = VOUCHER_HOTEL_SHOP;
    }

    public void setVOUCHER_SHOP(String VOUCHER_SHOP) {
        this.VOUCHER_SHOP = VOUCHER_SHOP;
    }

    public void setWELCOME_AMENITY(String WELCOME_AMENITY) {
        // Last setter; like the rest it changes only its own field.
        this.WELCOME_AMENITY = WELCOME_AMENITY;
    }
}
