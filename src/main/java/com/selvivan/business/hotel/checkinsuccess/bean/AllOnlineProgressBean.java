/*
 * Models the check-in progress response. The top-level object holds a Data payload and a raw bill
 * JSON string. Data branches into a check button, a smart-lock section with its steps, and a list
 * of online check-in guests, each of which may carry an action Button. Every nested type is a
 * non-static inner class marked @Keep, so code shrinking keeps its members and each instance
 * belongs to an enclosing AllOnlineProgressBean. Steps and OnlineCheckInGuests are the same types
 * AllOnlineAdapterBean wraps as list rows. The only behavior is plain getters and setters, with
 * nothing validated or derived.
 */
package com.selvivan.business.hotel.checkinsuccess.bean;

import androidx.annotation.Keep;

import com.selvivan.framework.mvp.BaseModel;

import java.util.List;

@Keep
public class AllOnlineProgressBean extends BaseModel {

    /**
     * String keys kept as shared constants; nothing in this class reads them.
     */
    public static final String KEY_SUCCESS_PAGENAME = "successPageName";
    public static final String KEY_ORDER_NO = "orderNo";

    /**
     * Scheme string constants; Button.scheme is the only scheme field in this model.
     */
    public static final String SCHEME_HANDLE_EID = "HANDLE_EID";
    public static final String SCHEME_BLUETOOTH_CARD = "HANDLE_BLUETOOTH_CARD";

    /**
     * Null until set, so every read through getData() needs a null check before any nested getter.
     */
    private Data data;
    /**
     * Raw JSON text stored beside the structured data and returned unchanged; this class never
     * parses it.
     */
    private String billJson;

    public String getBillJson() {
        return billJson;
    }

    public void setBillJson(String billJson) {
        this.billJson = billJson;
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Response payload. Fields that are never set keep Java defaults: primitive booleans read
     * false, while strings, objects and lists read null. So a payload without freeDeposit or
     * hasSmartLock reports false for both.
     */
    @Keep
    public class Data {
        private String arriveTime;
        private CheckButton checkButton;
        private String checkedInTips;
        private boolean freeDeposit;
        /**
         * The hasSmartLock flag and the smartLock object are separate fields with no link between
         * them. The flag can be true while smartLock is null, so check both before reading its
         * steps.
         */
        private boolean hasSmartLock;
        private String hotelCode;
        private String revokedSmartLockText;
        private String roomNo;
        private SmartLock smartLock;
        /**
         * Guest names as plain strings, kept apart from the structured onlineCheckInGuests list.
         * Either list may be null or empty independently of the other.
         */
        private List<String> checkInGuest;
        /**
         * Structured guest entries. These are the objects an AllOnlineAdapterBean of type
         * TYPE_CHECKIN_GUESTS can hold.
         */
        private List<OnlineCheckInGuests> onlineCheckInGuests;
        private List<String> preferences;

        public String getArriveTime() {
            return arriveTime;
        }

        public CheckButton getCheckButton() {
            return checkButton;
        }

        public List<String> getCheckInGuest() {
            return checkInGuest;
        }

        public String getCheckedInTips() {
            return checkedInTips;
        }

        /**
         * Boolean getters here use the get prefix, so callers write getFreeDeposit() and
         * getHasSmartLock(), not isX.
         */
        public boolean getFreeDeposit() {
            return freeDeposit;
        }

        public boolean getHasSmartLock() {
            return hasSmartLock;
        }

        public String getHotelCode() {
            return hotelCode;
        }

        public List<OnlineCheckInGuests> getOnlineCheckInGuests() {
            return onlineCheckInGuests;
        }

        public List<String> getPreferences() {
            return preferences;
        }

        public String getRevokedSmartLockText() {
            return revokedSmartLockText;
        }

        public String getRoomNo() {
            return roomNo;
        }

        public SmartLock getSmartLock() {
            return smartLock;
        }

        public void setArriveTime(String arriveTime) {
            this.arriveTime = arriveTime;
        }

        public void setCheckButton(CheckButton checkButton) {
            this.checkButton = checkButton;
        }

        public void setCheckInGuest(List<String> checkInGuest) {
            this.checkInGuest = checkInGuest;
        }

        public void setCheckedInTips(String checkedInTips) {
            this.checkedInTips = checkedInTips;
        }

        public void setFreeDeposit(boolean freeDeposit) {
            this.freeDeposit = freeDeposit;
        }

        public void setHasSmartLock(boolean hasSmartLock) {
            this.hasSmartLock = hasSmartLock;
        }

        public void setHotelCode(String hotelCode) {
            this.hotelCode = hotelCode;
        }

        public void setOnlineCheckInGuests(List<OnlineCheckInGuests> onlineCheckInGuests) {
            this.onlineCheckInGuests = onlineCheckInGuests;
        }

        public void setPreferences(List<String> preferences) {
            this.preferences = preferences;
        }

        public void setRevokedSmartLockText(String revokedSmartLockText) {
            this.revokedSmartLockText = revokedSmartLockText;
        }

        public void setRoomNo(String roomNo) {
            this.roomNo = roomNo;
        }

        public void setSmartLock(SmartLock smartLock) {
            this.smartLock = smartLock;
        }
    }
    /**
     * Text and state for the check action. btnStatus is a free-form string rather than an enum, so
     * any value that arrives is kept exactly as given.
     */
    @Keep
    public class CheckButton {
        private String btnStatus;
        private String name;
        private String tipsName;
        private String tipsText;

        public String getBtnStatus() {
            return btnStatus;
        }

        public String getName() {
            return name;
        }

        public String getTipsName() {
            return tipsName;
        }

        public String getTipsText() {
            return tipsText;
        }

        public void setBtnStatus(String btnStatus) {
            this.btnStatus = btnStatus;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setTipsName(String tipsName) {
            this.tipsName = tipsName;
        }

        public void setTipsText(String tipsText) {
            this.tipsText = tipsText;
        }
    }
    /**
     * Smart-lock section: a title plus a list of Steps kept in the order they were set. No step is
     * marked current, so callers scan the finished flags themselves.
     */
    @Keep
    public class SmartLock {
        private String title;
        private List<Steps> steps;

        public List<Steps> getSteps() {
            return steps;
        }

        public String getTitle() {
            return title;
        }

        public void setSteps(List<Steps> steps) {
            this.steps = steps;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
    /**
     * One progress step. finished defaults to false, so a step whose flag was never set reads as
     * not done. As an inner class, a new instance needs an enclosing object, for example
     * progressBean.new Steps().
     */
    @Keep
    public class Steps {
        private String content;
        private boolean finished;
        private String iconUrl;
        private String tips;
        private String title;

        public String getContent() {
            return content;
        }

        /**
         * Returns the stored flag only; nothing derives it from content or tips.
         */
        public boolean getFinished() {
            return finished;
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public String getTips() {
            return tips;
        }

        public String getTitle() {
            return title;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setFinished(boolean finished) {
            this.finished = finished;
        }

        public void setIconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
        }

        public void setTips(String tips) {
            this.tips = tips;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
    /**
     * One guest entry with an optional action Button. First and last names are separate fields,
     * and eidStatus and guestType are raw strings with no checking. A null button means the entry
     * has no action to show.
     */
    @Keep
    public class OnlineCheckInGuests {
        private Button button;
        private String eidStatus;
        private String firstName;
        private String guestDesc;
        private String guestType;
        private String guestTypeDesc;
        private String lastName;

        public Button getButton() {
            return button;
        }

        public String getEidStatus() {
            return eidStatus;
        }

        public String getFirstName() {
            return firstName;
        }

        public String getGuestDesc() {
            return guestDesc;
        }

        public String getGuestType() {
            return guestType;
        }

        public String getGuestTypeDesc() {
            return guestTypeDesc;
        }

        public String getLastName() {
            return lastName;
        }

        public void setButton(Button button) {
            this.button = button;
        }

        public void setEidStatus(String eidStatus) {
            this.eidStatus = eidStatus;
        }

        public void setFirstName(String firstName) {
            this.firstName = firstName;
        }

        public void setGuestDesc(String guestDesc) {
            this.guestDesc = guestDesc;
        }

        public void setGuestType(String guestType) {
            this.guestType = guestType;
        }

        public void setGuestTypeDesc(String guestTypeDesc) {
            this.guestTypeDesc = guestTypeDesc;
        }

        public void setLastName(String lastName) {
            this.lastName = lastName;
        }

    }
    /**
     * Action attached to a guest. clickable defaults to false, so a Button built without
     * setClickable(true) reads as not clickable. scheme and type are raw strings.
     */
    @Keep
    public class Button {
        private boolean clickable;
        private String iconUrl;
        private String name;
        private String scheme;
        private String type;

        public boolean getClickable() {
            return clickable;
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public String getName() {
            return name;
        }

        public String getScheme() {
            return scheme;
        }

        public String getType() {
            return type;
        }

        public void setClickable(boolean clickable) {
            this.clickable = clickable;
        }

        public void setIconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setScheme(String scheme) {
            this.scheme = scheme;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
