/*
 * Holds a message, an int status and a Data payload whose only content is a GcInfo member profile,
 * with every value reached through a plain getter and setter pair. GcInfo gathers the nested
 * objects: a list of UpgradeConditions, Points with a PointExchange and its Amount, a
 * GradingLevel, PopupInfo, a BenefitEntrance with its BenefitItem list, BelviRaTokens and BtpInfo.
 * Nothing is computed, except that the first name, last name and English title getters pass their
 * fields through StringFormatUtils.emptyIfBlank. The static nested types can be created on their
 * own, while Data, UpgradeConditions, Points, GradingLevel, PopupInfo and GcInfo are inner classes
 * that need an enclosing AccountBean instance.
 */
package com.selvivan.business.account;

import androidx.annotation.Keep;

import com.selvivan.framework.util.StringFormatUtils;

import java.io.Serializable;
import java.util.List;

/**
 * The androidx Keep annotation stops code shrinking from removing or renaming this class and its
 * members, so they keep the names written here in the built app. Each nested type is a separate
 * class and carries its own annotation.
 */
@Keep
public class AccountBean {
    private String message;
    /**
     * A primitive int, so a status that was never set reads as 0, and callers cannot tell a
     * missing status from a real zero.
     */
    private int status;
    /**
     * Stays null until setData is called, so getData().getGcInfo() needs a null check first.
     */
    private Data data;
    /**
     * Public level names. Nothing in this file compares them with GcInfo's level, which is a free
     * String, so setLevel stores any value, whether or not it is one of these four.
     */
    public static final String LEVEL_JADE = "JADE";
    public static final String LEVEL_GOLD = "GOLD";
    public static final String LEVEL_DIAMOND = "DIAMOND";
    public static final String LEVEL_POLARIS = "POLARIS";

    /**
     * Returns the stored reference itself rather than a copy, so changes made to the returned Data
     * are seen through this bean.
     */
    public Data getData() {
        return this.data;
    }

    public String getMessage() {
        return this.message;
    }

    public int getStatus() {
        return this.status;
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
     * A non-static inner class, so an instance can only be created from an existing AccountBean,
     * as in bean.new Data(). Unlike the nested value types below, it does not implement
     * Serializable.
     */
    @Keep
    public class Data {
        /**
         * The only content of Data. It stays null until set, and then every profile lookup has
         * nothing to read.
         */
        private GcInfo gcInfo;

        public GcInfo getGcInfo() {
            return this.gcInfo;
        }

        public void setGcInfo(GcInfo gcInfo) {
            this.gcInfo = gcInfo;
        }
    }

    /**
     * Static nested, so it needs no enclosing AccountBean. It wraps a single code string with no
     * check on its form.
     */
    @Keep
    public static class BtpInfo implements Serializable {
        private String btpCode;

        public String getBtpCode() {
            return this.btpCode;
        }

        public void setBtpCode(String btpCode) {
            this.btpCode = btpCode;
        }
    }

    /**
     * Both text and total are Strings, so total is kept exactly as given. Any numeric use must
     * parse it and deal with null or non-numeric text.
     */
    @Keep
    public static class BelviRaTokens implements Serializable {
        private String text;
        private String total;

        public String getText() {
            return this.text;
        }

        public String getTotal() {
            return this.total;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setTotal(String total) {
            this.total = total;
        }
    }

    /**
     * One entry of BenefitEntrance's list, pairing an icon string with a title string. Neither is
     * checked or defaulted, so either may be null.
     */
    @Keep
    public static class BenefitItem implements Serializable {
        private String benefitIcon;
        private String benefitTitle;

        public String getBenefitIcon() {
            return this.benefitIcon;
        }

        public String getBenefitTitle() {
            return this.benefitTitle;
        }

        public void setBenefitIcon(String benefitIcon) {
            this.benefitIcon = benefitIcon;
        }

        public void setBenefitTitle(String benefitTitle) {
            this.benefitTitle = benefitTitle;
        }
    }

    /**
     * Static nested holder of a title, a description and a list of BenefitItem. The list is null
     * until set, so callers should handle both null and empty.
     */
    @Keep
    public static class BenefitEntrance implements Serializable {
        private List<BenefitItem> benefitItemList;
        private String desc;
        private String title;

        /**
         * Returns the same list object that was set, so adding or removing items through the
         * result changes this entrance as well.
         */
        public List<BenefitItem> getBenefitItemList() {
            return this.benefitItemList;
        }

        public String getDesc() {
            return this.desc;
        }

        public String getTitle() {
            return this.title;
        }

        public void setBenefitItemList(List<BenefitItem> benefitItemList) {
            this.benefitItemList = benefitItemList;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * Keeps the amount as a String next to its currency, so no rounding or number parsing happens
     * here. Arithmetic has to parse amount first and handle null.
     */
    @Keep
    public static class Amount implements Serializable {
        private String amount;
        private String currency;

        public String getAmount() {
            return this.amount;
        }

        public String getCurrency() {
            return this.currency;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public void setCurrency(String currency) {
            this.currency = currency;
        }
    }

    /**
     * Pairs an Amount with a tip string. The amount reference is stored and returned as is, so a
     * caller that edits it edits the shared object.
     */
    @Keep
    public static class PointExchange implements Serializable {
        private Amount amount;
        private String tip;

        public Amount getAmount() {
            return this.amount;
        }

        public String getTip() {
            return this.tip;
        }

        public void setAmount(Amount amount) {
            this.amount = amount;
        }

        public void setTip(String tip) {
            this.tip = tip;
        }
    }

    /**
     * An inner class, so it needs an enclosing AccountBean to be created. GcInfo keeps these in a
     * list. current, need and nextLevel are independent ints with no relation enforced between
     * them, and each reads 0 when unset.
     */
    @Keep
    public class UpgradeConditions implements Serializable {
        private int current;
        private boolean defaults;
        private int need;
        private int nextLevel;
        private String type;
        /**
         * The two type names offered by this class. setType stores any string unchecked, so code
         * that branches on type should compare with these constants and allow for other values or
         * null.
         */
        public static final String TYPE_TIER_POINT = "tierPoint";
        public static final String TYPE_NIGHT = "night";

        public int getCurrent() {
            return this.current;
        }

        /**
         * Boolean getter written with a get prefix rather than is. PopupInfo and most GcInfo flags
         * use the same pattern.
         */
        public boolean getDefaults() {
            return this.defaults;
        }

        public int getNeed() {
            return this.need;
        }

        public int getNextLevel() {
            return this.nextLevel;
        }

        public String getType() {
            return this.type;
        }

        public void setCurrent(int current) {
            this.current = current;
        }

        public void setDefaults(boolean defaults) {
            this.defaults = defaults;
        }

        public void setNeed(int need) {
            this.need = need;
        }

        public void setNextLevel(int nextLevel) {
            this.nextLevel = nextLevel;
        }

        public void setType(String type) {
            this.type = type;
        }
    }

    /**
     * An inner class combining a point text, a total kept as a String and an optional
     * PointExchange. Any of the three may be null when unset.
     */
    @Keep
    public class Points implements Serializable {
        private PointExchange pointExchange;
        private String text;
        private String total;

        public PointExchange getPointExchange() {
            return this.pointExchange;
        }

        public String getText() {
            return this.text;
        }

        public String getTotal() {
            return this.total;
        }

        public void setPointExchange(PointExchange pointExchange) {
            this.pointExchange = pointExchange;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setTotal(String total) {
            this.total = total;
        }
    }

    /**
     * An inner class. nights, rolloverNight and tierPoints are ints that read 0 when unset, so a
     * missing grading count looks the same as a real zero.
     */
    @Keep
    public class GradingLevel implements Serializable {
        private int nights;
        private int rolloverNight;
        private String rolloverText;
        private int tierPoints;

        public int getNights() {
            return this.nights;
        }

        public int getRolloverNight() {
            return this.rolloverNight;
        }

        public String getRolloverText() {
            return this.rolloverText;
        }

        public int getTierPoints() {
            return this.tierPoints;
        }

        public void setNights(int nights) {
            this.nights = nights;
        }

        public void setRolloverNight(int rolloverNight) {
            this.rolloverNight = rolloverNight;
        }

        public void setRolloverText(String rolloverText) {
            this.rolloverText = rolloverText;
        }

        public void setTierPoints(int tierPoints) {
            this.tierPoints = tierPoints;
        }
    }

    /**
     * An inner class. open defaults to false, so a PopupInfo built without setOpen reads as
     * closed, and tipMsg stays null.
     */
    @Keep
    public class PopupInfo implements Serializable {
        private boolean open;
        private String tipMsg;

        public boolean getOpen() {
            return this.open;
        }

        public String getTipMsg() {
            return this.tipMsg;
        }

        public void setOpen(boolean open) {
            this.open = open;
        }

        public void setTipMsg(String tipMsg) {
            this.tipMsg = tipMsg;
        }
    }

    /**
     * The member profile held by Data, an inner class that needs an enclosing AccountBean. Most
     * accessors store and return fields unchanged. The firstName, lastName and titleEn getters
     * normalise through StringFormatUtils, and two fields are transient.
     */
    @Keep
    public class GcInfo implements Serializable {
        private String level;
        private String title;
        private String titleEn;
        private boolean showTitle;
        private String primaryPhone;
        private String primaryPhoneArea;
        private String primaryEmail;
        private String countryCode;
        private String loginPhone;
        private String loginPhoneArea;
        private String loginEmail;
        private boolean bindWx;
        private String profileId;
        private boolean bindGoogle;
        private String emailVerifyStatus;
        private String phoneVerifyStatus;
        private int verifySkipRemainder;
        private String verifyStatusNotice;
        /**
         * A list reference that is shared, not copied, by both its setter and its getter. It is
         * null until set.
         */
        private List<UpgradeConditions> upgradeConditions;
        private boolean rewardUnRead;
        private int enrollDays;
        private String encryptLoginPhone;
        private String encryptEmail;
        private String belviraId;
        private PopupInfo popupInfo;
        /**
         * The field name uses a capital L, while the accessor pair uses getGradinglevel and
         * setGradinglevel with a lowercase l. Callers must use the accessor spelling.
         */
        private GradingLevel gradingLevel;
        private boolean polaris;
        private boolean showGCRolloverNight;
        private Points points;
        private BenefitEntrance benefitEntrance;
        private BelviRaTokens belviraTokens;
        /**
         * These two fields are transient, so Java serialization does not write them. After a
         * serialized copy is read back, confirmationNo and backendLoginInType are null.
         */
        private transient String confirmationNo;
        private transient String backendLoginInType;
        private String notJoinBelviraText;
        private String gcMemberId;
        private boolean messageUnread;
        private boolean notSetPwd;
        private String accessTicket;
        private BtpInfo btpInfo;
        private String safetyPromptInfo;
        private String firstName;
        private String lastName;
        private String userName;
        private String wxNickName;
        private String googleMail;
        private boolean showNotVerifyMessage;
        private boolean mfaStrongCheck;
        private String firstPhoneNumber;
        private String firstPhoneArea;

        public String getAccessTicket() {
            return this.accessTicket;
        }

        public String getBackendLoginInType() {
            return backendLoginInType;
        }

        public BenefitEntrance getBenefitEntrance() {
            return this.benefitEntrance;
        }

        public boolean getBindGoogle() {
            return this.bindGoogle;
        }

        public boolean getBindWx() {
            return this.bindWx;
        }

        public BtpInfo getBtpInfo() {
            return this.btpInfo;
        }

        public String getConfirmationNo() {
            return this.confirmationNo;
        }

        public String getCountryCode() {
            return this.countryCode;
        }

        public String getEmailVerifyStatus() {
            return this.emailVerifyStatus;
        }

        public String getEncryptEmail() {
            return this.encryptEmail;
        }

        public String getEncryptLoginPhone() {
            return this.encryptLoginPhone;
        }

        public int getEnrollDays() {
            return this.enrollDays;
        }

        public String getBelviraId() {
            return this.belviraId;
        }

        public BelviRaTokens getBelviraTokens() {
            return this.belviraTokens;
        }

        /**
         * Unlike most string getters here, this one does not return the raw field. It returns
         * StringFormatUtils.emptyIfBlank(firstName), so the value read can differ from the value
         * passed to setFirstName.
         */
        public String getFirstName() {
            return StringFormatUtils.emptyIfBlank(this.firstName);
        }

        public String getFirstPhoneArea() {
            return this.firstPhoneArea;
        }

        public String getFirstPhoneNumber() {
            return this.firstPhoneNumber;
        }

        public String getGcMemberId() {
            return this.gcMemberId;
        }

        public String getGoogleMail() {
            return this.googleMail;
        }

        /**
         * Returns the gradingLevel field under a lowercase-l method name. It is null when no
         * GradingLevel was set.
         */
        public GradingLevel getGradinglevel() {
            return this.gradingLevel;
        }

        /**
         * Applies the same StringFormatUtils.emptyIfBlank step as getFirstName, while setLastName
         * stores its argument untouched.
         */
        public String getLastName() {
            return StringFormatUtils.emptyIfBlank(this.lastName);
        }

        public String getLevel() {
            return this.level;
        }

        public String getLoginEmail() {
            return this.loginEmail;
        }

        public String getLoginPhone() {
            return this.loginPhone;
        }

        public String getLoginPhoneArea() {
            return this.loginPhoneArea;
        }

        public boolean getMessageUnread() {
            return this.messageUnread;
        }

        public String getNotJoinBelviraText() {
            return this.notJoinBelviraText;
        }

        public boolean getNotSetPwd() {
            return this.notSetPwd;
        }

        public String getPhoneVerifyStatus() {
            return this.phoneVerifyStatus;
        }

        public Points getPoints() {
            return this.points;
        }

        public PopupInfo getPopupInfo() {
            return this.popupInfo;
        }

        public String getPrimaryEmail() {
            return this.primaryEmail;
        }

        public String getPrimaryPhone() {
            return this.primaryPhone;
        }

        public String getPrimaryPhoneArea() {
            return this.primaryPhoneArea;
        }

        public String getProfileId() {
            return this.profileId;
        }

        public boolean getRewardUnRead() {
            return this.rewardUnRead;
        }

        public String getSafetyPromptInfo() {
            return this.safetyPromptInfo;
        }

        public boolean getShowGCRolloverNight() {
            return this.showGCRolloverNight;
        }

        public boolean getShowTitle() {
            return this.showTitle;
        }

        /**
         * Returns title raw, with no normalisation, unlike getTitleEn below, so the two title
         * getters can treat the same blank input differently.
         */
        public String getTitle() {
            return this.title;
        }

        /**
         * The English title goes through StringFormatUtils.emptyIfBlank, as the first and last
         * names do.
         */
        public String getTitleEn() {
            return StringFormatUtils.emptyIfBlank(this.titleEn);
        }

        /**
         * Returns the stored list itself, so edits through it change this profile and are seen by
         * anyone else holding the same list.
         */
        public List<UpgradeConditions> getUpgradeConditions() {
            return this.upgradeConditions;
        }

        public String getUserName() {
            return this.userName;
        }

        /**
         * An int that reads 0 when unset, so a missing count cannot be told apart from zero.
         */
        public int getVerifySkipRemainder() {
            return this.verifySkipRemainder;
        }

        public String getVerifyStatusNotice() {
            return this.verifyStatusNotice;
        }

        public String getWxNickName() {
            return this.wxNickName;
        }

        /**
         * Uses the is prefix, as do isPolaris and isShowNotVerifyMessage, while the other boolean
         * flags in this class use get.
         */
        public boolean isMfaStrongCheck() {
            return this.mfaStrongCheck;
        }

        public boolean isPolaris() {
            return this.polaris;
        }

        public boolean isShowNotVerifyMessage() {
            return this.showNotVerifyMessage;
        }

        public void setAccessTicket(String accessTicket) {
            this.accessTicket = accessTicket;
        }

        /**
         * Sets one of the two transient fields, so the value lasts only in memory and is lost if
         * the object goes through Java serialization.
         */
        public void setBackendLoginInType(String backendLoginInType) {
            this.backendLoginInType = backendLoginInType;
        }

        public void setBenefitEntrance(BenefitEntrance benefitEntrance) {
            this.benefitEntrance = benefitEntrance;
        }

        public void setBindGoogle(boolean bindGoogle) {
            this.bindGoogle = bindGoogle;
        }

        public void setBindWx(boolean bindWx) {
            this.bindWx = bindWx;
        }

        public void setBtpInfo(BtpInfo btpInfo) {
            this.btpInfo = btpInfo;
        }

        /**
         * Also a transient field: it is kept only in this instance and comes back null after Java
         * serialization.
         */
        public void setConfirmationNo(String confirmationNo) {
            this.confirmationNo = confirmationNo;
        }

        public void setCountryCode(String countryCode) {
            this.countryCode = countryCode;
        }

        public void setEmailVerifyStatus(String emailVerifyStatus) {
            this.emailVerifyStatus = emailVerifyStatus;
        }

        public void setEncryptEmail(String encryptEmail) {
            this.encryptEmail = encryptEmail;
        }

        public void setEncryptLoginPhone(String encryptLoginPhone) {
            this.encryptLoginPhone = encryptLoginPhone;
        }

        public void setEnrollDays(int enrollDays) {
            this.enrollDays = enrollDays;
        }

        public void setBelviraId(String belviraId) {
            this.belviraId = belviraId;
        }

        public void setBelviraTokens(BelviRaTokens belviraTokens) {
            this.belviraTokens = belviraTokens;
        }

        /**
         * Stores the raw argument, including blank or null. Normalisation happens only on read, in
         * getFirstName.
         */
        public void setFirstName(String firstName) {
            this.firstName = firstName;
        }

        public void setFirstPhoneArea(String firstPhoneArea) {
            this.firstPhoneArea = firstPhoneArea;
        }

        public void setFirstPhoneNumber(String firstPhoneNumber) {
            this.firstPhoneNumber = firstPhoneNumber;
        }

        public void setGcMemberId(String gcMemberId) {
            this.gcMemberId = gcMemberId;
        }

        public void setGoogleMail(String googleMail) {
            this.googleMail = googleMail;
        }

        /**
         * Stores the reference without copying, under the lowercase-l accessor name that matches
         * getGradinglevel.
         */
        public void setGradinglevel(GradingLevel gradingLevel) {
            this.gradingLevel = gradingLevel;
        }

        public void setLastName(String lastName) {
            this.lastName = lastName;
        }

        /**
         * Accepts any string. Nothing here checks it against AccountBean's LEVEL_ constants.
         */
        public void setLevel(String level) {
            this.level = level;
        }

        public void setLoginEmail(String loginEmail) {
            this.loginEmail = loginEmail;
        }

        public void setLoginPhone(String loginPhone) {
            this.loginPhone = loginPhone;
        }

        public void setLoginPhoneArea(String loginPhoneArea) {
            this.loginPhoneArea = loginPhoneArea;
        }

        public void setMessageUnread(boolean messageUnread) {
            this.messageUnread = messageUnread;
        }

        public void setMfaStrongCheck(boolean mfaStrongCheck) {
            this.mfaStrongCheck = mfaStrongCheck;
        }

        public void setNotJoinBelviraText(String notJoinBelviraText) {
            this.notJoinBelviraText = notJoinBelviraText;
        }

        public void setNotSetPwd(boolean notSetPwd) {
            this.notSetPwd = notSetPwd;
        }

        public void setPhoneVerifyStatus(String phoneVerifyStatus) {
            this.phoneVerifyStatus = phoneVerifyStatus;
        }

        public void setPoints(Points points) {
            this.points = points;
        }

        public void setPolaris(boolean polaris) {
            this.polaris = polaris;
        }

        public void setPopupInfo(PopupInfo popupInfo) {
            this.popupInfo = popupInfo;
        }

        public void setPrimaryEmail(String primaryEmail) {
            this.primaryEmail = primaryEmail;
        }

        public void setPrimaryPhone(String primaryPhone) {
            this.primaryPhone = primaryPhone;
        }

        public void setPrimaryPhoneArea(String primaryPhoneArea) {
            this.primaryPhoneArea = primaryPhoneArea;
        }

        public void setProfileId(String profileId) {
            this.profileId = profileId;
        }

        public void setRewardUnRead(boolean rewardUnRead) {
            this.rewardUnRead = rewardUnRead;
        }

        public void setSafetyPromptInfo(String safetyPromptInfo) {
            this.safetyPromptInfo = safetyPromptInfo;
        }

        public void setShowGCRolloverNight(boolean showGCRolloverNight) {
            this.showGCRolloverNight = showGCRolloverNight;
        }

        public void setShowNotVerifyMessage(boolean showNotVerifyMessage) {
            this.showNotVerifyMessage = showNotVerifyMessage;
        }

        public void setShowTitle(boolean showTitle) {
            this.showTitle = showTitle;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        /**
         * Stores titleEn untouched, so blank values are only turned by
         * StringFormatUtils.emptyIfBlank when getTitleEn is called.
         */
        public void setTitleEn(String titleEn) {
            this.titleEn = titleEn;
        }

        /**
         * Keeps the caller's list object itself, so later changes the caller makes to that list
         * show through getUpgradeConditions.
         */
        public void setUpgradeConditions(List<UpgradeConditions> upgradeConditions) {
            this.upgradeConditions = upgradeConditions;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public void setVerifySkipRemainder(int verifySkipRemainder) {
            this.verifySkipRemainder = verifySkipRemainder;
        }

        public void setVerifyStatusNotice(String verifyStatusNotice) {
            this.verifyStatusNotice = verifyStatusNotice;
        }

        public void setWxNickName(String wxNickName) {
            this.wxNickName = wxNickName;
        }
    }
}
