/*
 * Models a hotel stay response as a tree of plain beans. The outer bean holds a message, an int
 * status and a Data, which carries a type string, an upcoming order and an in-house order.
 * InHouseOrder extends UpcomingOrder, so an in-house stay has every upcoming field plus services,
 * points redemptions and an IhpBtn. The order types link to nested beans for buttons, hotel and
 * facility details, weather, deals, kiosk entry and booking benefits. Most members are stored
 * fields with plain accessors. Only a few reads derive a value: the empty-Hotel fallback, the GMT
 * time zone prefix, the kiosk stage test and the redemption's deal getters.
 */
package com.selvivan.business.hotel.model;

import androidx.annotation.Keep;

import com.selvivan.framework.chat.entry.ChatBotBean;
import com.selvivan.framework.share.ShareInfo;
import com.selvivan.framework.widget.recommendcoupon.RecommendCouponBean;

import java.io.Serializable;
import java.util.List;

/**
 * The androidx Keep annotation tells code shrinking to keep this class and its name. Every nested
 * type below carries the annotation again for itself.
 */
@Keep
public class FastCheckBean {
    /**
     * Plain string constants. The in-house value is spelled INHOUSE, with no underscore, unlike
     * the constant's name, so any text compared with it must use that exact spelling.
     */
    public static final String TYPE_UPCOMING = "UPCOMING";
    public static final String TYPE_IN_HOUSE = "INHOUSE";
    public static final String TYPE_DETAIL = "DETAIL";


    /**
     * These two values equal the field names orderId and confirmationNo in UpcomingOrder, so a key
     * written with them matches the names those fields carry.
     */
    public static final String KEY_ORDER_ID = "orderId";
    public static final String KEY_CONFIRM_NO = "confirmationNo";

    /**
     * Status words kept as strings. They are separate from this bean's own status field, which is
     * an int and cannot hold them.
     */
    public static final String STATUS_CAN_FILL = "CAN_FILL";
    public static final String STATUS_LOCK = "LOCK";
    public static final String STATUS_COMPLETE = "COMPLETE";

    /**
     * All three progress values share the PRE_FAST_CHECKIN_ prefix and differ only in their last
     * word, so a test on the prefix alone cannot tell them apart.
     */
    public static final String PROGRESS_CHECK_INFO = "PRE_FAST_CHECKIN_INFO";
    public static final String PROGRESS_CHECK_PAY = "PRE_FAST_CHECKIN_PAY";
    public static final String PROGRESS_CHECK_COMPLETE = "PRE_FAST_CHECKIN_COMPLETE";

    /**
     * The first value is written with a hyphen, E-FAPIAO, while the constant name uses underscores
     * and splits the word differently. Match on the value, not on text built from the name.
     */
    public static final String SERVICE_E_FA_PIA = "E-FAPIAO";
    public static final String SERVICE_PARKING = "PARKING";

    private String message;
    /**
     * Starts at -1 rather than the int default of 0, so a bean that is created and never given a
     * status reads -1, which stays distinct from a status of 0.
     */
    private int status = -1;
    /**
     * Null until set. getData returns it as is, with no fallback object, unlike
     * UpcomingOrder.getHotel.
     */
    private Data data;

    public Data getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public int getStatus() {
        return status;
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
     * A non-static inner class, so every instance needs an enclosing FastCheckBean and cannot be
     * created from outside with a plain new. The same applies to UpcomingOrder, CheckButton and
     * the other non-static nested types. The static ones, such as Benefits, KioskEntryInfo,
     * PreCheckInStep, Hotel and Facility, need no enclosing bean.
     */
    @Keep
    public class Data {
        /**
         * Free text. setType stores any value, including null, and nothing here checks it against
         * the TYPE_ constants.
         */
        private String type;
        /**
         * The upcoming and in-house orders are independent of type and of each other. Both, either
         * or neither may be set, and nothing keeps them in step with the type string.
         */
        private UpcomingOrder upcomingOrder;
        private InHouseOrder inHouseOrder;

        public InHouseOrder getInHouseOrder() {
            return inHouseOrder;
        }

        public String getType() {
            return type;
        }

        public UpcomingOrder getUpcomingOrder() {
            return upcomingOrder;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setUpcomingOrder(UpcomingOrder upcomingOrder) {
            this.upcomingOrder = upcomingOrder;
        }
    }

    @Keep
    public class UpcomingOrder {
        /**
         * The guest counts are strings while nights is an int, so summing or comparing counts
         * needs parsing first. A null or non-numeric count is stored as given.
         */
        private String adultNum;
        /**
         * A raw string that this bean stores and returns unchanged; nothing here parses it.
         */
        private String billJson;
        private String childNum;
        /**
         * Each date and its weekday name are separate strings with no link between them. Setting
         * checkInDate leaves checkInWeekName unchanged, so the two must be set together, and
         * likewise for check-out.
         */
        private String checkInDate;
        private String checkInWeekName;
        private String checkOutDate;
        private String checkOutWeekName;
        private String confirmationNo;
        private String emailUnmasked;
        private String localTime;
        private String marketCode;
        private String nameUnmasked;
        /**
         * A primitive int, so a stay that was never given a value reads 0 nights rather than null.
         */
        private int nights;
        private String orderId;
        private String phoneUnmasked;
        /**
         * roomNum and roomNumber are two separate fields with their own accessors. A value set
         * through one is never seen through the other.
         */
        private String roomNum;
        /**
         * Holds a SmartLockButton, which has active, name and tips but no scheme. It is a
         * different type from the static SmartLockBtn.
         */
        private SmartLockButton smartLockButton;
        private String sourceCode;
        private boolean supportEid;
        /**
         * Separate from the fastCheckStage inside KioskEntryInfo. Setting this one does not change
         * what getStageIsKiosk returns on the kiosk entry.
         */
        private int fastCheckStage;
        private String headMsg;
        private String idd;
        private String gcMemberId;
        private String roomNumber;
        private Hotel hotel;
        private boolean validVoucherReminder;
        /**
         * This field is written through setCheckInButton, not setCheckButton. Tools that pair
         * getCheckButton with a setter of the same name find none, so call setCheckInButton
         * directly.
         */
        private CheckButton checkButton;
        private boolean companyOrder;
        private RecommendCouponBean recommendCoupon;
        /**
         * The kiosk entry is a static type but holds an inner CheckButton, so it still depends on
         * a FastCheckBean whenever a button is built for it.
         */
        private KioskEntryInfo kioskEntryInfo;
        /**
         * getServiceButtons returns this same list object, so any change a caller makes to the
         * list changes the bean. The list is null until set.
         */
        private List<ServiceButton> serviceButtons;
        private NonOfficialBookingInfo nonOfficialBookingInfo;
        /**
         * Kept in the order it was stored, since it is a plain List; nothing here sorts the steps
         * or removes duplicates.
         */
        private List<PreCheckInStep> preCheckInStep;
        /**
         * A String rather than a boolean, so a reader must decide how to turn its text into a
         * show-or-hide choice.
         */
        private String showBindTips;
        private LocalWeather localWeather;
        /**
         * Uses the CheckButton type, so it carries the same active, scheme and tips fields as
         * checkButton. The two buttons are separate objects.
         */
        private CheckButton smartControlButton;
        private ShortcutButton shortcutButton;
        private ActivityButton activityButton;
        private ShareInfo shareInfo;
        /**
         * The elements are typed as DealList but may be PointsRedemption instances, because that
         * class extends DealList. For those, getDealName and getSellingPoints return the
         * redemption's name and points.
         */
        private List<DealList> dealList;
        private ChatBotBean chatBotInfo;

        public String getAdultNum() {
            return adultNum;
        }

        public String getBillJson() {
            return billJson;
        }

        public String getChildNum() {
            return childNum;
        }

        public String getCheckInDate() {
            return checkInDate;
        }

        public String getCheckInWeekName() {
            return checkInWeekName;
        }

        public String getCheckOutDate() {
            return checkOutDate;
        }

        public String getCheckOutWeekName() {
            return checkOutWeekName;
        }

        public String getConfirmationNo() {
            return confirmationNo;
        }

        public String getEmailUnmasked() {
            return emailUnmasked;
        }

        public CheckButton getCheckButton() {
            return checkButton;
        }

        public String getLocalTime() {
            return localTime;
        }

        public String getMarketCode() {
            return marketCode;
        }

        public String getNameUnmasked() {
            return nameUnmasked;
        }

        public int getNights() {
            return nights;
        }

        public String getOrderId() {
            return orderId;
        }

        public String getPhoneUnmasked() {
            return phoneUnmasked;
        }

        public String getRoomNum() {
            return roomNum;
        }

        public SmartLockButton getSmartLockButton() {
            return smartLockButton;
        }

        public String getSourceCode() {
            return sourceCode;
        }

        /**
         * Boolean reads here use a get prefix, except isValidVoucherReminder. An unset flag reads
         * false, the same as an explicit false.
         */
        public boolean getSupportEid() {
            return supportEid;
        }

        public boolean getCompanyOrder() {
            return companyOrder;
        }

        public RecommendCouponBean getRecommendCoupon() {
            return recommendCoupon;
        }

        public KioskEntryInfo getKioskEntryInfo() {
            return kioskEntryInfo;
        }

        public int getFastCheckStage() {
            return fastCheckStage;
        }

        public String getHeadMsg() {
            return headMsg;
        }

        public String getIdd() {
            return idd;
        }

        public String getGcMemberId() {
            return gcMemberId;
        }

        public String getRoomNumber() {
            return roomNumber;
        }

        /**
         * Never returns null. When no hotel is set, each call builds a new empty Hotel and does
         * not store it. Setters called on that object are lost, and two calls return two different
         * objects. Hotel is a static nested class, so the new instance holds no enclosing
         * FastCheckBean.
         */
        public Hotel getHotel() {
            if (hotel == null) {
                return new Hotel();
            } else {
                return hotel;
            }
        }

        public boolean isValidVoucherReminder() {
            return validVoucherReminder;
        }

        public List<ServiceButton> getServiceButtons() {
            return serviceButtons;
        }

        public NonOfficialBookingInfo getNonOfficialBookingInfo() {
            return nonOfficialBookingInfo;
        }

        public List<PreCheckInStep> getPreCheckInStep() {
            return preCheckInStep;
        }

        public String getShowBindTips() {
            return showBindTips;
        }

        public LocalWeather getLocalWeather() {
            return localWeather;
        }

        public CheckButton getSmartControlButton() {
            return smartControlButton;
        }

        public ShortcutButton getShortcutButton() {
            return shortcutButton;
        }

        public ActivityButton getActivityButton() {
            return activityButton;
        }

        public ShareInfo getShareInfo() {
            return shareInfo;
        }

        public List<DealList> getDealList() {
            return dealList;
        }

        public ChatBotBean getChatBotInfo() {
            return chatBotInfo;
        }

        public void setAdultNum(String adultNum) {
            this.adultNum = adultNum;
        }

        public void setBillJson(String billJson) {
            this.billJson = billJson;
        }

        public void setChatBotInfo(ChatBotBean chatBotInfo) {
            this.chatBotInfo = chatBotInfo;
        }

        public void setChildNum(String childNum) {
            this.childNum = childNum;
        }

        public void setCheckInDate(String checkInDate) {
            this.checkInDate = checkInDate;
        }

        public void setCheckInWeekName(String checkInWeekName) {
            this.checkInWeekName = checkInWeekName;
        }

        public void setCheckOutDate(String checkOutDate) {
            this.checkOutDate = checkOutDate;
        }

        public void setCheckOutWeekName(String checkOutWeekName) {
            this.checkOutWeekName = checkOutWeekName;
        }

        public void setConfirmationNo(String confirmationNo) {
            this.confirmationNo = confirmationNo;
        }

        public void setEmailUnmasked(String emailUnmasked) {
            this.emailUnmasked = emailUnmasked;
        }

        public void setLocalTime(String localTime) {
            this.localTime = localTime;
        }

        public void setMarketCode(String marketCode) {
            this.marketCode = marketCode;
        }

        public void setNameUnmasked(String nameUnmasked) {
            this.nameUnmasked = nameUnmasked;
        }

        public void setNights(int nights) {
            this.nights = nights;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public void setPhoneUnmasked(String phoneUnmasked) {
            this.phoneUnmasked = phoneUnmasked;
        }

        public void setRoomNum(String roomNum) {
            this.roomNum = roomNum;
        }

        public void setSmartLockButton(SmartLockButton smartLockButton) {
            this.smartLockButton = smartLockButton;
        }

        public void setSourceCode(String sourceCode) {
            this.sourceCode = sourceCode;
        }

        public void setSupportEid(boolean supportEid) {
            this.supportEid = supportEid;
        }

        /**
         * Stores into checkButton, the field that getCheckButton reads, even though the method
         * name does not match the field name.
         */
        public void setCheckInButton(CheckButton checkButton) {
            this.checkButton = checkButton;
        }

        public void setCompanyOrder(boolean companyOrder) {
            this.companyOrder = companyOrder;
        }

        public void setRecommendCoupon(RecommendCouponBean recommendCoupon) {
            this.recommendCoupon = recommendCoupon;
        }

        public void setKioskEntryInfo(KioskEntryInfo kioskEntryInfo) {
            this.kioskEntryInfo = kioskEntryInfo;
        }

        public void setFastCheckStage(int fastCheckStage) {
            this.fastCheckStage = fastCheckStage;
        }

        public void setHeadMsg(String headMsg) {
            this.headMsg = headMsg;
        }

        public void setIdd(String idd) {
            this.idd = idd;
        }

        public void setGcMemberId(String gcMemberId) {
            this.gcMemberId = gcMemberId;
        }

        public void setRoomNumber(String roomNumber) {
            this.roomNumber = roomNumber;
        }

        public void setHotel(Hotel hotel) {
            this.hotel = hotel;
        }

        public void setValidVoucherReminder(boolean validVoucherReminder) {
            this.validVoucherReminder = validVoucherReminder;
        }

        public void setServiceButtons(List<ServiceButton> serviceButtons) {
            this.serviceButtons = serviceButtons;
        }

        public void setNonOfficialBookingInfo(
            NonOfficialBookingInfo nonOfficialBookingInfo) {
            this.nonOfficialBookingInfo = nonOfficialBookingInfo;
        }

        public void setPreCheckInStep(List<PreCheckInStep> preCheckInStep) {
            this.preCheckInStep = preCheckInStep;
        }

        public void setShowBindTips(String showBindTips) {
            this.showBindTips = showBindTips;
        }

        public void setLocalWeather(LocalWeather localWeather) {
            this.localWeather = localWeather;
        }

        public void setSmartControlButton(CheckButton smartControlButton) {
            this.smartControlButton = smartControlButton;
        }

        public void setShortcutButton(ShortcutButton shortcutButton) {
            this.shortcutButton = shortcutButton;
        }

        public void setActivityButton(ActivityButton activityButton) {
            this.activityButton = activityButton;
        }

        public void setShareInfo(ShareInfo shareInfo) {
            this.shareInfo = shareInfo;
        }

        public void setDealList(List<DealList> dealList) {
            this.dealList = dealList;
        }
    }

    /**
     * Used for three fields: UpcomingOrder.checkButton, UpcomingOrder.smartControlButton and
     * KioskEntryInfo.checkInOutButton. All of its booleans read false until set.
     */
    @Keep
    public class CheckButton {
        private boolean active;
        private String name;
        private String tipsName;
        private String tipsText;
        private String scheme;
        private boolean preCheckIn;
        private boolean viewBill;

        public boolean getViewBill() {
            return viewBill;
        }

        public String getScheme() {
            return scheme;
        }

        public String getTipsName() {
            return tipsName;
        }

        public String getTipsText() {
            return tipsText;
        }

        public boolean getActive() {
            return active;
        }

        public String getName() {
            return name;
        }

        public boolean getPreCheckIn() {
            return preCheckIn;
        }

        public void setActive(boolean active) {
            this.active = active;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setScheme(String scheme) {
            this.scheme = scheme;
        }

        public void setTipsName(String tipsName) {
            this.tipsName = tipsName;
        }

        public void setTipsText(String tipsText) {
            this.tipsText = tipsText;
        }

        public void setPreCheckIn(boolean preCheckIn) {
            this.preCheckIn = preCheckIn;
        }
    }

    /**
     * Groups six shortcut flag objects, each holding only a show boolean. An unset shortcut reads
     * null rather than an object with show false, so a reader must handle both cases.
     */
    @Keep
    public class ShortcutButton {
        private Feedback feedback;
        private HotelDetail hotelDetail;
        private Email email;
        private MapView mapView;
        private Phone phone;
        private Driver driver;

        public Driver getDriver() {
            return driver;
        }

        public Email getEmail() {
            return email;
        }

        public Feedback getFeedback() {
            return feedback;
        }

        public HotelDetail getHotelDetail() {
            return hotelDetail;
        }

        public MapView getMapView() {
            return mapView;
        }

        public Phone getPhone() {
            return phone;
        }

        public void setDriver(Driver driver) {
            this.driver = driver;
        }

        public void setEmail(Email email) {
            this.email = email;
        }

        public void setFeedback(Feedback feedback) {
            this.feedback = feedback;
        }

        public void setHotelDetail(HotelDetail hotelDetail) {
            this.hotelDetail = hotelDetail;
        }

        public void setMapView(MapView mapView) {
            this.mapView = mapView;
        }

        public void setPhone(Phone phone) {
            this.phone = phone;
        }
    }

    /**
     * Like Email, Feedback, HotelDetail, MapView and Phone, this type holds a single show flag
     * that reads false until set.
     */
    @Keep
    public class Driver {
        private boolean show;

        public boolean getShow() {
            return show;
        }

        public void setShow(boolean show) {
            this.show = show;
        }
    }

    @Keep
    public class Email {
        private boolean show;

        public boolean getShow() {
            return show;
        }

        public void setShow(boolean show) {
            this.show = show;
        }
    }

    @Keep
    public class Feedback {
        private boolean show;

        public boolean getShow() {
            return show;
        }

        public void setShow(boolean show) {
            this.show = show;
        }
    }

    @Keep
    public class HotelDetail {
        private boolean show;

        public boolean getShow() {
            return show;
        }

        public void setShow(boolean show) {
            this.show = show;
        }
    }

    @Keep
    public class MapView {
        private boolean show;

        public boolean getShow() {
            return show;
        }

        public void setShow(boolean show) {
            this.show = show;
        }
    }

    /**
     * Holds only a name. InHouseOrder keeps a list of these.
     */
    @Keep
    public class MyServices {
        private String name;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    @Keep
    public class Phone {
        private boolean show;

        public boolean getShow() {
            return show;
        }

        public void setShow(boolean show) {
            this.show = show;
        }
    }

    /**
     * Has the same active, name and tips fields as CheckButton but lacks scheme, preCheckIn and
     * viewBill, so it cannot stand in for a CheckButton.
     */
    @Keep
    public class SmartLockButton implements Serializable {
        private boolean active;
        private String name;
        private String tipsName;
        private String tipsText;

        public String getTipsName() {
            return tipsName;
        }

        public String getTipsText() {
            return tipsText;
        }

        public boolean getActive() {
            return active;
        }

        public String getName() {
            return name;
        }

        public void setActive(boolean active) {
            this.active = active;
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
     * Static and Serializable, so a Hotel written with Java serialization also writes its
     * facility. The four has-flags read false until set.
     */
    @Keep
    public static class Facility implements Serializable {
        private boolean hasFitness; //is have fitness
        private boolean hasSpa; //is have spa
        private boolean hasDining; //is have dining
        private boolean hasCouponMall; //is have coupon mall
        /**
         * The URLs are stored as plain strings with no format check.
         */
        private String diningMobilePageUrl;
        private String couponMailUrl;

        public String getCouponMailUrl() {
            return couponMailUrl;
        }

        public String getDiningMobilePageUrl() {
            return diningMobilePageUrl;
        }

        public boolean getHasCouponMall() {
            return hasCouponMall;
        }

        public boolean getHasDining() {
            return hasDining;
        }

        public boolean getHasFitness() {
            return hasFitness;
        }

        public boolean getHasSpa() {
            return hasSpa;
        }

        public void setCouponMailUrl(String couponMailUrl) {
            this.couponMailUrl = couponMailUrl;
        }

        public void setDiningMobilePageUrl(String diningMobilePageUrl) {
            this.diningMobilePageUrl = diningMobilePageUrl;
        }

        public void setHasCouponMall(boolean hasCouponMall) {
            this.hasCouponMall = hasCouponMall;
        }

        public void setHasDining(boolean hasDining) {
            this.hasDining = hasDining;
        }

        public void setHasFitness(boolean hasFitness) {
            this.hasFitness = hasFitness;
        }

        public void setHasSpa(boolean hasSpa) {
            this.hasSpa = hasSpa;
        }
    }

    /**
     * Static, so NonOfficialBookingInfo can hold a list of these without an enclosing bean. Both
     * fields are plain strings.
     */
    @Keep
    public static class Benefits {
        private String benefitIcon;
        private String benefitTitle;

        public String getBenefitIcon() {
            return benefitIcon;
        }

        public String getBenefitTitle() {
            return benefitTitle;
        }

        public void setBenefitIcon(String benefitIcon) {
            this.benefitIcon = benefitIcon;
        }

        public void setBenefitTitle(String benefitTitle) {
            this.benefitTitle = benefitTitle;
        }
    }

    @Keep
    public class IhpBtn implements Serializable {
        private String iconUrl;
        private String type;
        private String scheme;
        /**
         * A single string rather than a map; any structure inside it is left for the reader to
         * parse.
         */
        private String variables;

        public String getIconUrl() {
            return iconUrl;
        }

        public String getScheme() {
            return scheme;
        }

        public String getType() {
            return type;
        }

        public String getVariables() {
            return variables;
        }

        public void setIconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
        }

        public void setScheme(String scheme) {
            this.scheme = scheme;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setVariables(String variables) {
            this.variables = variables;
        }
    }

    /**
     * A static subclass of DealList that keeps its own name and points and maps them onto two of
     * DealList's getters. getDealCode is not overridden, so it still returns the inherited
     * dealCode, never this class's code.
     */
    @Keep
    public static class PointsRedemption extends DealList {
        /** Shown in the redeem list as a deal: its name and its points. */
        @Override
        public String getDealName() {
            // Reads this class's name, not DealList's dealName. Calling setDealName on a
            // redemption stores a value that this method then ignores.
            return name;
        }

        @Override
        public String getSellingPoints() {
            // Formats the int points with String.valueOf: 1200 gives "1200", an unset value gives
            // "0" and -50 gives "-50". The inherited sellingPoints string is ignored.
            return String.valueOf(points);
        }

        private String cancellationPolicy;
        private String code;
        private String name;
        private int points;
        /**
         * Independent of Data.type; the two strings are stored separately and are never compared
         * here.
         */
        private String type;
        private String tag;
        private String voucherTitle;
        private String tips;

        public String getCancellationPolicy() {
            return cancellationPolicy;
        }

        public String getCode() {
            return code;
        }

        public String getName() {
            return name;
        }

        public int getPoints() {
            return points;
        }

        public String getTag() {
            return tag;
        }

        public String getTips() {
            return tips;
        }

        public String getType() {
            return type;
        }

        public String getVoucherTitle() {
            return voucherTitle;
        }

        public void setCancellationPolicy(String cancellationPolicy) {
            this.cancellationPolicy = cancellationPolicy;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPoints(int points) {
            this.points = points;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public void setTips(String tips) {
            this.tips = tips;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setVoucherTitle(String voucherTitle) {
            this.voucherTitle = voucherTitle;
        }
    }

    /**
     * bookPrice and earnPoints are strings, so any sum or comparison needs parsing first. benefits
     * is null until set.
     */
    @Keep
    public static class NonOfficialBookingInfo {
        private List<Benefits> benefits;
        private String bestOfficialBookingTips;
        private String bookPrice;
        private String earnPoints;

        public List<Benefits> getBenefits() {
            return benefits;
        }

        public String getBestOfficialBookingTips() {
            return bestOfficialBookingTips;
        }

        public String getBookPrice() {
            return bookPrice;
        }

        public String getEarnPoints() {
            return earnPoints;
        }

        public void setBenefits(List<Benefits> benefits) {
            this.benefits = benefits;
        }

        public void setBestOfficialBookingTips(String bestOfficialBookingTips) {
            this.bestOfficialBookingTips = bestOfficialBookingTips;
        }

        public void setBookPrice(String bookPrice) {
            this.bookPrice = bookPrice;
        }

        public void setEarnPoints(String earnPoints) {
            this.earnPoints = earnPoints;
        }
    }

    /**
     * Static, but its button is an inner CheckButton. Building one in code therefore still needs a
     * FastCheckBean to create the button, for example bean.new CheckButton().
     */
    @Keep
    public static class KioskEntryInfo {
        private String desc;
        private int fastCheckStage;
        private CheckButton checkInOutButton;

        public CheckButton getCheckInOutButton() {
            return checkInOutButton;
        }

        public String getDesc() {
            return desc;
        }

        public boolean getStageIsKiosk() {
            // True only when the stored stage is exactly 6. A stage of 5 or 7 gives false, and an
            // unset stage reads 0 and also gives false. The stage is written by setFastCheckStage
            // and read only through this test.
            return fastCheckStage == 6;
        }

        public void setCheckInOutButton(CheckButton checkInOutButton) {
            this.checkInOutButton = checkInOutButton;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setFastCheckStage(int fastCheckStage) {
            this.fastCheckStage = fastCheckStage;
        }
    }

    /**
     * Three plain strings per step. The order of steps is whatever order
     * UpcomingOrder.preCheckInStep holds.
     */
    @Keep
    public static class PreCheckInStep {
        private String name;
        private String showName;
        private String showType;

        public String getName() {
            return name;
        }

        public String getShowName() {
            return showName;
        }

        public String getShowType() {
            return showType;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setShowName(String showName) {
            this.showName = showName;
        }

        public void setShowType(String showType) {
            this.showType = showType;
        }
    }

    /**
     * Static, with three plain strings, all null until set.
     */
    @Keep
    public static class ActivityButton {
        private String btnName;
        private String title;
        private String description;

        public String getBtnName() {
            return btnName;
        }

        public String getDescription() {
            return description;
        }

        public String getTitle() {
            return title;
        }

        public void setBtnName(String btnName) {
            this.btnName = btnName;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * Holds only a scheme. It is a separate type from SmartLockButton, which is the type that
     * UpcomingOrder.smartLockButton holds.
     */
    @Keep
    public static class SmartLockBtn {
        private String scheme;

        public String getScheme() {
            return scheme;
        }

        public void setScheme(String scheme) {
            this.scheme = scheme;
        }
    }

    /**
     * The static base type that PointsRedemption also extends. Code that reads deals should call
     * getDealName and getSellingPoints rather than rely on these fields, because the subclass
     * overrides those two getters.
     */
    @Keep
    public static class DealList {
        private String dealCode;
        private String dealName;
        private String sellingPoints;

        public String getDealCode() {
            return dealCode;
        }

        public String getDealName() {
            return dealName;
        }

        public String getSellingPoints() {
            return sellingPoints;
        }

        public void setDealCode(String dealCode) {
            this.dealCode = dealCode;
        }

        public void setDealName(String dealName) {
            this.dealName = dealName;
        }

        public void setSellingPoints(String sellingPoints) {
            this.sellingPoints = sellingPoints;
        }
    }

    /**
     * A Serializable static bean. Java serialization writes all of its fields except facilityJson,
     * which is transient.
     */
    @Keep
    public static class Hotel implements Serializable {
        private String brand;
        private String city;
        private String cityAlias;
        private String country;
        private String email;
        private Facility facility;
        /**
         * Being transient, this field is skipped by Java serialization, so after a Hotel is
         * written and read back facilityJson is null while facility is restored. Nothing here
         * keeps facilityJson and facility in step.
         */
        private transient String facilityJson; // the json string of Facility
        private String headImage;
        private String hotelAddress;
        private String hotelAlias;
        private String hotelCode;
        private String hotelName;
        /**
         * Latitude and longitude are stored as strings, so they must be parsed before any distance
         * or map math.
         */
        private String latitude;
        private String localHotelAddress; // hotel address (local language)
        private String localHotelName; // hotel name (local language)
        private String longitude;
        private String mapCountry;
        private String mapType;
        /**
         * Stored as given, never computed by comparing hotelName with localHotelName, so set it
         * whenever either name changes.
         */
        private boolean sameLocalName; // is local hotel name the same as name
        private String phone;
        private String roomCode;
        private String roomName;
        private String timeZone;
        private String roomTypeCode;

        public String getBrand() {
            return brand;
        }

        public String getCity() {
            return city;
        }

        public String getCityAlias() {
            return cityAlias;
        }

        public String getCountry() {
            return country;
        }

        public String getEmail() {
            return email;
        }

        public Facility getFacility() {
            return facility;
        }

        public String getFacilityJson() {
            return facilityJson;
        }

        public String getHeadImage() {
            return headImage;
        }

        public String getHotelAddress() {
            return hotelAddress;
        }

        public String getHotelAlias() {
            return hotelAlias;
        }

        public String getHotelCode() {
            return hotelCode;
        }

        public String getHotelName() {
            return hotelName;
        }

        public String getLatitude() {
            return latitude;
        }

        public String getLocalHotelAddress() {
            return localHotelAddress;
        }

        public String getLocalHotelName() {
            return localHotelName;
        }

        public String getLongitude() {
            return longitude;
        }

        public String getMapCountry() {
            return mapCountry;
        }

        public String getMapType() {
            return mapType;
        }

        public boolean getSameLocalName() {
            return sameLocalName;
        }

        public String getPhone() {
            return phone;
        }

        public String getRoomCode() {
            return roomCode;
        }

        public String getRoomName() {
            return roomName;
        }

        public String getTimeZone() {
            // Prefixes GMT to the raw value, so "+08:00" reads as "GMT+08:00". A null field reads
            // as "GMTnull", because string concatenation turns null into the text null. Passing
            // the result back to setTimeZone adds the prefix twice, giving "GMTGMT+08:00".
            return "GMT" + timeZone;
        }

        public String getRoomTypeCode() {
            return roomTypeCode;
        }

        public void setBrand(String brand) {
            this.brand = brand;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public void setCityAlias(String cityAlias) {
            this.cityAlias = cityAlias;
        }

        public void setCountry(String country) {
            this.country = country;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public void setFacility(Facility facility) {
            this.facility = facility;
        }

        public void setFacilityJson(String facilityJson) {
            this.facilityJson = facilityJson;
        }

        public void setHeadImage(String headImage) {
            this.headImage = headImage;
        }

        public void setHotelAddress(String hotelAddress) {
            this.hotelAddress = hotelAddress;
        }

        public void setHotelAlias(String hotelAlias) {
            this.hotelAlias = hotelAlias;
        }

        public void setHotelCode(String hotelCode) {
            this.hotelCode = hotelCode;
        }

        public void setHotelName(String hotelName) {
            this.hotelName = hotelName;
        }

        public void setLatitude(String latitude) {
            this.latitude = latitude;
        }

        public void setLocalHotelAddress(String localHotelAddress) {
            this.localHotelAddress = localHotelAddress;
        }

        public void setLocalHotelName(String localHotelName) {
            this.localHotelName = localHotelName;
        }

        public void setLongitude(String longitude) {
            this.longitude = longitude;
        }

        public void setMapCountry(String mapCountry) {
            this.mapCountry = mapCountry;
        }

        public void setMapType(String mapType) {
            this.mapType = mapType;
        }

        public void setSameLocalName(boolean sameLocalName) {
            this.sameLocalName = sameLocalName;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public void setRoomCode(String roomCode) {
            this.roomCode = roomCode;
        }

        public void setRoomName(String roomName) {
            this.roomName = roomName;
        }

        public void setTimeZone(String timeZone) {
            this.timeZone = timeZone;
        }

        public void setRoomTypeCode(String roomTypeCode) {
            this.roomTypeCode = roomTypeCode;
        }
    }

    /**
     * High, low and text are all strings, so temperatures must be parsed before they are compared.
     */
    @Keep
    public class LocalWeather {
        private String hight;
        private String low;
        private String text;

        public String getHight() {
            return hight;
        }

        public String getLow() {
            return low;
        }

        public String getText() {
            return text;
        }

        public void setHight(String hight) {
            this.hight = hight;
        }

        public void setLow(String low) {
            this.low = low;
        }

        public void setText(String text) {
            this.text = text;
        }
    }

    /**
     * Four plain strings per button, all null until set. UpcomingOrder keeps these in a list.
     */
    @Keep
    public class ServiceButton {
        private String desc;
        private String targetUrl;
        private String icon;
        private String field;

        public String getDesc() {
            return desc;
        }

        public String getField() {
            return field;
        }

        public String getIcon() {
            return icon;
        }

        public String getTargetUrl() {
            return targetUrl;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setField(String field) {
            this.field = field;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setTargetUrl(String targetUrl) {
            this.targetUrl = targetUrl;
        }
    }

    /**
     * The stay in house as the express check-out page reads it: the stay's fields, with the hotel's services,
     * the points redemptions and the smart-room entry.
     */
    @Keep
    public class InHouseOrder extends UpcomingOrder {
        /**
         * InHouseOrder inherits every UpcomingOrder field and accessor, including the empty-Hotel
         * fallback in getHotel. These three fields are additions and stay null until filled.
         */
        private List<MyServices> myServices;
        /**
         * Each element is also a DealList, so items can be passed to code that takes DealList,
         * where the overridden getters show the redemption's name and points.
         */
        private List<PointsRedemption> pointsRedemption;
        private IhpBtn ihpBtn;

        public List<MyServices> getMyServices() {
            return myServices;
        }

        public List<PointsRedemption> getPointsRedemption() {
            return pointsRedemption;
        }

        public IhpBtn getIhpBtn() {
            return ihpBtn;
        }
    }
}
