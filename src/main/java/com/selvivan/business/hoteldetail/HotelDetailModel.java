/*
 * Holds a hotel detail response as a tree of plain data holders under the model's single data
 * field: Data carries chat settings and a HotelDetail, which nests facilities, pictures, notices,
 * perks and flexible rates, while Rooms, RoomRate, ProductRates, PointsRates and ShowMoreBean can
 * serve as rows of the library's expandable multi-type list. Each row class reports a fixed item
 * type from the TYPE_LEVEL_ constants, and Rooms and ShowMoreBean also report tree levels 0 and 1.
 * Nearly all members are plain accessors; the exceptions substitute values on read: missing
 * tax-inclusive money falls back to the plain amount, a missing facility becomes an empty one, and
 * the time zone gains a "GMT" prefix. The room back-references in the rate rows are transient and
 * stay null until code sets them.
 */
package com.selvivan.business.hoteldetail;

import androidx.annotation.Keep;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.selvivan.business.hoteldetail.bean.EarnTokenDetail;
import com.selvivan.business.hoteldetail.bean.QuaneRixVoucherBean;
import com.selvivan.business.voucher.use.DiscountVoucherSummary;
import com.selvivan.framework.mvp.BaseModel;
import com.selvivan.framework.share.ShareInfo;
import com.selvivan.framework.widget.recommendcoupon.RecommendCouponBean;

import java.io.Serializable;
import java.util.List;

/**
 * The only instance state is data; the constants are shared by every nested class. Most nested
 * classes here are inner (non-static), so each instance is bound to an enclosing HotelDetailModel
 * and must be created as model.new Name() from outside this file. A Serializable inner instance
 * written by Java serialization also writes its enclosing model through the hidden outer
 * reference. The static nested classes (for example Rooms, ProductRates, FlexibleRate and Meeting)
 * carry no such reference and can be built on their own.
 */
public class HotelDetailModel extends BaseModel implements Serializable {

    public static final int REQUEST_HOTEL_PAGE = 104;
    /**
     * Item-type codes returned by getItemType: 0 for Rooms, 1 for RoomRate, 2 for ProductRates, 3
     * for PointsRates and 4 for ShowMoreBean. The library's multi-type adapter maps each code to
     * one layout, so the five values must stay distinct; two row kinds sharing a code would share
     * a layout. TYPE_LEVEL_HEAD is also what Rooms.getLevel returns, so changing its value also
     * moves rooms off the top level of the expandable tree.
     */
    public static final int TYPE_LEVEL_HEAD = 0;
    public static final int TYPE_LEVEL_NO_ROOM = 1;
    public static final int TYPE_LEVEL_BODY_PRODUCT = 2;
    public static final int TYPE_LEVEL_BODY_POINTS = 3;
    public static final int TYPE_LEVEL_BODY_MORE = 4;

    /**
     * String keys kept exactly as written. They differ in case: the two icon keys and "packages"
     * are lower case, while the last four are upper case, so any equals comparison against them is
     * case-sensitive and must match that casing exactly.
     */
    public static final String ICON_DIMENSIONS = "icon_dimensions";
    public static final String ICON_ROOM_VIEW = "icon_roomview";
    public static final String TYPE_PACKAGES = "packages";
    public static final String TYPE_GUARANTEE = "GUARANTEE";
    public static final String TYPE_PREPAY = "PREPAY";
    public static final String TYPE_AFTER_RESERVATION = "AFTER_RESERVATION";
    public static final String TYPE_CANCELLATION = "CANCELLATION";

    /**
     * Root of the whole tree. It is null on a freshly constructed model, and getData returns it
     * without a default, so any walk such as getData().getHotelDetail() needs a null check at each
     * step.
     */
    private Data    data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    @Keep
    public class Data implements Serializable {

        /**
         * Separate object from the three chat fields declared below; it may be null even when
         * those fields hold values, and the reverse is also possible.
         */
        private ChatInfo                 chatInfo;
        private String                   chatTrackingId;
        private HotelDetail              hotelDetail;
        /**
         * A primitive, so it reads false when never set; a caller cannot tell "not sent" apart
         * from an explicit false.
         */
        private boolean                  showNiceChat;
        /**
         * May be null rather than empty. The getter hands back the stored list itself, so
         * additions or removals by a caller change this Data's tips.
         */
        private List<String>             tips;
        /**
         * Holds the button's own show flag; this reference and specialRateMessage are independent,
         * so either can be present without the other.
         */
        private SpecialRateButton        specialRateButton;
        private String                   specialRateMessage;
        private String                   udeskGroup;

        public ChatInfo getChatInfo() {
            return chatInfo;
        }

        public String getChatTrackingId() {
            return chatTrackingId;
        }

        public HotelDetail getHotelDetail() {
            return hotelDetail;
        }

        public boolean getShowNiceChat() {
            return showNiceChat;
        }

        public SpecialRateButton getSpecialRateButton() {
            return specialRateButton;
        }

        public String getSpecialRateMessage() {
            return specialRateMessage;
        }

        public List<String> getTips() {
            return tips;
        }

        public String getUdeskGroup() {
            return udeskGroup;
        }

        public void setChatInfo(ChatInfo chatInfo) {
            this.chatInfo = chatInfo;
        }

        public void setChatTrackingId(String chatTrackingId) {
            this.chatTrackingId = chatTrackingId;
        }

        public void setHotelDetail(HotelDetail hotelDetail) {
            this.hotelDetail = hotelDetail;
        }

        public void setShowNiceChat(boolean showNiceChat) {
            this.showNiceChat = showNiceChat;
        }

        public void setSpecialRateButton(SpecialRateButton specialRateButton) {
            this.specialRateButton = specialRateButton;
        }

        public void setSpecialRateMessage(String specialRateMessage) {
            this.specialRateMessage = specialRateMessage;
        }

        public void setTips(List<String> tips) {
            this.tips = tips;
        }

        public void setUdeskGroup(String udeskGroup) {
            this.udeskGroup = udeskGroup;
        }
    }
    /**
     * Button description. show is a primitive, so getShow returns false for a button whose flag
     * was never set. operationType is a free string; nothing in this class limits it to a set of
     * values.
     */
    @Keep
    public class SpecialRateButton implements Serializable {
        private String name;
        private String email;
        private String operationType;
        private boolean show;

        public String getEmail() {
            return email;
        }

        public String getName() {
            return name;
        }

        public String getOperationType() {
            return operationType;
        }

        public boolean getShow() {
            return show;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setOperationType(String operationType) {
            this.operationType = operationType;
        }

        public void setShow(boolean show) {
            this.show = show;
        }
    }
    /**
     * Mirror of the three chat fields on Data. It has no link back to Data, so reading from one
     * place and writing to the other gives diverging values.
     */
    @Keep
    public class ChatInfo implements Serializable {

        private String  chatTrackingId;
        private boolean showNiceChat;
        private String  udeskGroup;
        public String getChatTrackingId() {
            return chatTrackingId;
        }

        public boolean getShowNiceChat() {
            return showNiceChat;
        }

        public String getUdeskGroup() {
            return udeskGroup;
        }

        public void setChatTrackingId(String chatTrackingId) {
            this.chatTrackingId = chatTrackingId;
        }

        public void setShowNiceChat(boolean showNiceChat) {
            this.showNiceChat = showNiceChat;
        }

        public void setUdeskGroup(String udeskGroup) {
            this.udeskGroup = udeskGroup;
        }

    }
    /**
     * Hotel-level details. Only two accessors here do more than return a field: getFacility, which
     * never returns null, and getTimeZone, which adds a prefix. The int fields
     * defaultRateExpandNum and picturesNum read 0 and the booleans read false until set, which
     * readers cannot tell from a real 0 or false.
     */
    @Keep
    public class HotelDetail implements Serializable {

        private QuaneRixVoucherBean activityDeal;
        private String                   address;
        private String                   addressDesc;
        private String                   brand;
        private String                   briefDesc;
        private String                   childrenPlanDinner;
        private String                   city;
        private String                   code;
        private String                   contentTitle;
        private String                   country;
        /**
         * Primitive count with default 0; nothing in this class bounds it or ties it to the length
         * of any rate list.
         */
        private int                 defaultRateExpandNum;
        private DetailContent       detailContent;
        private String                   email;
        private String                   excludeTaxTitle;
        private String                   extraFeeNote;
        /**
         * facility and facilityJson are set independently and nothing here derives one from the
         * other, so after a change to one the other may describe different facilities.
         */
        private Facility                 facility;
        private String                   facilityJson;
        /**
         * May be null; each FlexibleRate carries its own nights count and price rather than values
         * computed here.
         */
        private List<FlexibleRate>       flexibleRates;
        private String                   footNoteNotice;
        /**
         * A single PackagePerks object, while ProductRates keeps a list of the same type; both
         * reuse the static PackagePerks class.
         */
        private PackagePerks             freePerks;
        /**
         * Category groups of pictures; each group carries its own image list and order number, and
         * this list keeps whatever order it was given.
         */
        private List<HeadPictures>       headPictures;
        private String                   healthUrl;
        private String                   hotelDescription;
        private String                   hotelSpecialTips;
        private String                   hotelSpecialUrl;
        private I18nContent              i18nContent;
        /**
         * Plain flag stored next to the two tax titles; the getters return each value as stored
         * and do not choose a title from the flag.
         */
        private boolean                  includeTaxSwitch;
        private String                   includeTaxTitle;
        /**
         * Coordinates are kept as strings, so any numeric use must parse them:
         * Double.parseDouble("31.23") gives 31.23, while a null value throws NullPointerException
         * and an empty one throws NumberFormatException.
         */
        private String                   latitude;
        private String                   longitude;
        private String                   mapCountry;
        private String                   mapType;
        /**
         * Kept as a string, so it is not checked to be numeric and must be parsed before comparing
         * against a guest count.
         */
        private String                   maxRoomOccupancy;
        private String                   name;
        private Notice                   notice;
        private String                   phone;
        /**
         * Stored as given and not computed from headPictures, so it may differ from the total
         * number of images across those categories.
         */
        private int                      picturesNum;
        private RecommendCouponBean recommendCoupon;
        private String                   registerName;
        private String                   registerNumber;
        private String                   roomTaxTitle;
        /**
         * ShareInfo comes from the framework's share package; this class only stores the
         * reference.
         */
        private ShareInfo                shareInfo;
        private boolean                  showNonStandardPolicy;
        private String                   spaUrl;
        private String                   streetOne;
        /**
         * Raw value as set; getTimeZone adds the "GMT" prefix on every read, while the field
         * itself keeps the unprefixed value.
         */
        private String                   timeZone;
        private String                   transparentData;
        private List<VideoList>          videoList;

        public QuaneRixVoucherBean getActivityDeal() {
            return activityDeal;
        }

        public String getAddress() {
            return address;
        }

        public String getAddressDesc() {
            return addressDesc;
        }

        public String getBrand() {
            return brand;
        }

        public String getBriefDesc() {
            return briefDesc;
        }

        public String getChildrenPlanDinner() {
            return childrenPlanDinner;
        }

        public String getCity() {
            return city;
        }

        public String getCode() {
            return code;
        }

        public String getContentTitle() {
            return contentTitle;
        }

        public String getCountry() {
            return country;
        }

        public int getDefaultRateExpandNum() {
            return defaultRateExpandNum;
        }

        public DetailContent getDetailContent() {
            return detailContent;
        }

        public String getEmail() {
            return email;
        }

        public String getExcludeTaxTitle() {
            return excludeTaxTitle;
        }

        public String getExtraFeeNote() {
            return extraFeeNote;
        }

        /**
         * Never returns null. When no facility is stored it builds a fresh Facility bound to the
         * enclosing model, with every string and list null and every flag false. That object is
         * not saved into the field, so each call returns a new one and edits to it are lost; store
         * it through setFacility to keep changes.
         */
        public Facility getFacility() {
            return facility == null ? new Facility() : facility;
        }

        public String getFacilityJson() {
            return facilityJson;
        }

        public List<FlexibleRate> getFlexibleRates() {
            return flexibleRates;
        }

        public String getFootNoteNotice() {
            return footNoteNotice;
        }

        public PackagePerks getFreePerks() {
            return freePerks;
        }

        public List<HeadPictures> getHeadPictures() {
            return headPictures;
        }

        public String getHealthUrl() {
            return healthUrl;
        }

        public String getHotelDescription() {
            return hotelDescription;
        }

        public String getHotelSpecialTips() {
            return hotelSpecialTips;
        }

        public String getHotelSpecialUrl() {
            return hotelSpecialUrl;
        }

        public I18nContent getI18nContent() {
            return i18nContent;
        }

        public boolean getIncludeTaxSwitch() {
            return includeTaxSwitch;
        }

        public String getIncludeTaxTitle() {
            return includeTaxTitle;
        }

        public String getLatitude() {
            return latitude;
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

        public String getMaxRoomOccupancy() {
            return maxRoomOccupancy;
        }

        public String getName() {
            return name;
        }

        public Notice getNotice() {
            return notice;
        }

        public String getPhone() {
            return phone;
        }

        public int getPicturesNum() {
            return picturesNum;
        }

        public RecommendCouponBean getRecommendCoupon() {
            return recommendCoupon;
        }

        public String getRegisterName() {
            return registerName;
        }

        public String getRegisterNumber() {
            return registerNumber;
        }

        public String getRoomTaxTitle() {
            return roomTaxTitle;
        }

        public ShareInfo getShareInfo() {
            return shareInfo;
        }

        public boolean getShowNonStandardPolicy() {
            return showNonStandardPolicy;
        }

        public String getSpaUrl() {
            return spaUrl;
        }

        public String getStreetOne() {
            return streetOne;
        }

        public String getTimeZone() {
            // Prefixes the stored offset with "GMT" on each read: a stored "+08:00" comes back as
            // "GMT+08:00", and null stays null. An empty string gives "GMT". Because the setter
            // stores values raw, setTimeZone(getTimeZone()) writes the prefixed form and the next
            // read gives "GMTGMT+08:00".
            return timeZone == null ? null : "GMT" + timeZone;
        }

        public String getTransparentData() {
            return transparentData;
        }

        /**
         * Returns the stored list or null; there is no empty-list fallback as there is for
         * facility.
         */
        public List<VideoList> getVideoList() {
            return videoList;
        }

        public void setActivityDeal(QuaneRixVoucherBean activityDeal) {
            this.activityDeal = activityDeal;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setAddressDesc(String addressDesc) {
            this.addressDesc = addressDesc;
        }

        public void setBrand(String brand) {
            this.brand = brand;
        }

        public void setBriefDesc(String briefDesc) {
            this.briefDesc = briefDesc;
        }

        public void setChildrenPlanDinner(String childrenPlanDinner) {
            this.childrenPlanDinner = childrenPlanDinner;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setContentTitle(String contentTitle) {
            this.contentTitle = contentTitle;
        }

        public void setCountry(String country) {
            this.country = country;
        }

        public void setDefaultRateExpandNum(int defaultRateExpandNum) {
            this.defaultRateExpandNum = defaultRateExpandNum;
        }

        public void setDetailContent(DetailContent detailContent) {
            this.detailContent = detailContent;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public void setExcludeTaxTitle(String excludeTaxTitle) {
            this.excludeTaxTitle = excludeTaxTitle;
        }

        public void setExtraFeeNote(String extraFeeNote) {
            this.extraFeeNote = extraFeeNote;
        }

        public void setFacility(Facility facility) {
            this.facility = facility;
        }

        public void setFacilityJson(String facilityJson) {
            this.facilityJson = facilityJson;
        }

        public void setFlexibleRates(List<FlexibleRate> flexibleRates) {
            this.flexibleRates = flexibleRates;
        }

        public void setFootNoteNotice(String footNoteNotice) {
            this.footNoteNotice = footNoteNotice;
        }

        public void setFreePerks(PackagePerks freePerks) {
            this.freePerks = freePerks;
        }

        public void setHeadPictures(List<HeadPictures> headPictures) {
            this.headPictures = headPictures;
        }

        public void setHealthUrl(String healthUrl) {
            this.healthUrl = healthUrl;
        }

        public void setHotelDescription(String hotelDescription) {
            this.hotelDescription = hotelDescription;
        }

        public void setHotelSpecialTips(String hotelSpecialTips) {
            this.hotelSpecialTips = hotelSpecialTips;
        }

        public void setHotelSpecialUrl(String hotelSpecialUrl) {
            this.hotelSpecialUrl = hotelSpecialUrl;
        }

        public void setI18nContent(I18nContent i18nContent) {
            this.i18nContent = i18nContent;
        }

        public void setIncludeTaxSwitch(boolean includeTaxSwitch) {
            this.includeTaxSwitch = includeTaxSwitch;
        }

        public void setIncludeTaxTitle(String includeTaxTitle) {
            this.includeTaxTitle = includeTaxTitle;
        }

        public void setLatitude(String latitude) {
            this.latitude = latitude;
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

        public void setMaxRoomOccupancy(String maxRoomOccupancy) {
            this.maxRoomOccupancy = maxRoomOccupancy;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setNotice(Notice notice) {
            this.notice = notice;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public void setPicturesNum(int picturesNum) {
            this.picturesNum = picturesNum;
        }

        public void setRecommendCoupon(RecommendCouponBean recommendCoupon) {
            this.recommendCoupon = recommendCoupon;
        }

        public void setRegisterName(String registerName) {
            this.registerName = registerName;
        }

        public void setRegisterNumber(String registerNumber) {
            this.registerNumber = registerNumber;
        }

        public void setRoomTaxTitle(String roomTaxTitle) {
            this.roomTaxTitle = roomTaxTitle;
        }

        public void setShareInfo(ShareInfo shareInfo) {
            this.shareInfo = shareInfo;
        }

        public void setShowNonStandardPolicy(boolean showNonStandardPolicy) {
            this.showNonStandardPolicy = showNonStandardPolicy;
        }

        public void setSpaUrl(String spaUrl) {
            this.spaUrl = spaUrl;
        }

        public void setStreetOne(String streetOne) {
            this.streetOne = streetOne;
        }

        /**
         * Stores the value exactly as given; pass the bare offset, since getTimeZone adds "GMT"
         * itself.
         */
        public void setTimeZone(String timeZone) {
            this.timeZone = timeZone;
        }

        public void setTransparentData(String transparentData) {
            this.transparentData = transparentData;
        }

        public void setVideoList(List<VideoList> videoList) {
            this.videoList = videoList;
        }

    }
    /**
     * Title and content pair for a hotel notice; both strings may be null independently.
     */
    @Keep
    public class Notice implements Serializable {

        private String content;
        private String title;

        public String getContent() {
            return content;
        }

        public String getTitle() {
            return title;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * Static nested class, so it can be created without an enclosing model. It holds text strings
     * returned as stored, with no fallback when a string is missing.
     */
    @Keep
    public static class I18nContent implements Serializable {

        private String callUs;
        private String detailFilter;
        private String emailUs;
        private String filterNoResult;
        private String roomDetail;

        public String getCallUs() {
            return callUs;
        }

        public String getDetailFilter() {
            return detailFilter;
        }

        public String getEmailUs() {
            return emailUs;
        }

        public String getFilterNoResult() {
            return filterNoResult;
        }

        public String getRoomDetail() {
            return roomDetail;
        }

        public void setCallUs(String callUs) {
            this.callUs = callUs;
        }

        public void setDetailFilter(String detailFilter) {
            this.detailFilter = detailFilter;
        }

        public void setEmailUs(String emailUs) {
            this.emailUs = emailUs;
        }

        public void setFilterNoResult(String filterNoResult) {
            this.filterNoResult = filterNoResult;
        }

        public void setRoomDetail(String roomDetail) {
            this.roomDetail = roomDetail;
        }
    }
    /**
     * Static nested holder for two strings, one for a button label and one for a description; both
     * are null until set.
     */
    @Keep
    public static class DetailContent implements Serializable {

        private String noLoginButton;
        private String noLoginDesc;

        public String getNoLoginButton() {
            return noLoginButton;
        }

        public String getNoLoginDesc() {
            return noLoginDesc;
        }

        public void setNoLoginButton(String noLoginButton) {
            this.noLoginButton = noLoginButton;
        }

        public void setNoLoginDesc(String noLoginDesc) {
            this.noLoginDesc = noLoginDesc;
        }
    }

    /**
     * Price with an optional tax-inclusive amount and a display flag. The flag is a primitive and
     * reads false until set; it is stored apart from the amounts and does not depend on whether
     * they are present.
     */
    @Keep
    public class TotalPrice {

        private Money   money;
        private Money   moneyWithTax;
        private boolean display;

        public boolean getDisplay() {
            return display;
        }

        public Money getMoney() {
            return money;
        }

        public Money getMoneyWithTax() {
            // Falls back to money when no tax-inclusive amount is stored. For example, with money
            // amount "100" and moneyWithTax null, this returns the very same Money object as
            // getMoney, so editing the result also edits money. It returns null only when both
            // fields are null.
            return moneyWithTax == null ? money : moneyWithTax;
        }

        public void setDisplay(boolean display) {
            this.display = display;
        }

        public void setMoney(Money money) {
            this.money = money;
        }

        public void setMoneyWithTax(Money moneyWithTax) {
            this.moneyWithTax = moneyWithTax;
        }
    }

    /**
     * Venue entry listed by Facility.spaList. openningTimes is a list of display strings and is
     * not parsed or checked here.
     */
    @Keep
    public class SpaList implements Serializable {

        private String          briefIntroduction;
        private String          desc;
        private String          email;
        private String          name;
        /**
         * One string per entry, kept in the order given; may be null.
         */
        private List<String>    openningTimes;
        private String          phone;
        private String          picture;
        private String          type;

        public String getBriefIntroduction() {
            return briefIntroduction;
        }

        public String getDesc() {
            return desc;
        }

        public String getEmail() {
            return email;
        }

        public String getName() {
            return name;
        }

        public List<String> getOpenningTimes() {
            return openningTimes;
        }

        public String getPhone() {
            return phone;
        }

        public String getPicture() {
            return picture;
        }

        public String getType() {
            return type;
        }

        public void setBriefIntroduction(String briefIntroduction) {
            this.briefIntroduction = briefIntroduction;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setOpenningTimes(List<String> openningTimes) {
            this.openningTimes = openningTimes;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public void setPicture(String picture) {
            this.picture = picture;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
    /**
     * One video entry: a preview image URL and a video string. The two are independent and either
     * may be null.
     */
    @Keep
    public class VideoList implements Serializable {

        private String mobileImageUrl;
        private String mobileVideo;

        public String getMobileImageUrl() {
            return mobileImageUrl;
        }

        public String getMobileVideo() {
            return mobileVideo;
        }

        public void setMobileImageUrl(String mobileImageUrl) {
            this.mobileImageUrl = mobileImageUrl;
        }

        public void setMobileVideo(String mobileVideo) {
            this.mobileVideo = mobileVideo;
        }
    }
    /**
     * One picture with a description and two URL strings; nothing here falls back from the big URL
     * to the small one or the other way round.
     */
    @Keep
    public class Images implements Serializable {

        private String desc;
        private String urlBig;
        private String urlSmall;

        public String getDesc() {
            return desc;
        }

        public String getUrlBig() {
            return urlBig;
        }

        public String getUrlSmall() {
            return urlSmall;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setUrlBig(String urlBig) {
            this.urlBig = urlBig;
        }

        public void setUrlSmall(String urlSmall) {
            this.urlSmall = urlSmall;
        }
    }
    /**
     * A group of images under one category. Nothing in this class sorts by categoryOrder, and an
     * unset order reads 0, so ordering groups is left to whoever reads the list.
     */
    @Keep
    public class HeadPictures implements Serializable {

        private String category;
        private int categoryOrder;
        private List<Images> images;

        public String getCategory() {
            return category;
        }

        public int getCategoryOrder() {
            return categoryOrder;
        }

        public List<Images> getImages() {
            return images;
        }

        public void setCategory(String category) {
            this.category = category;
        }

        public void setCategoryOrder(int categoryOrder) {
            this.categoryOrder = categoryOrder;
        }

        public void setImages(List<Images> images) {
            this.images = images;
        }
    }
    /**
     * Hotel facility data. getFacility may return a fresh instance of this class with every list
     * null, so callers still need null checks on each list. The four has- flags are primitives
     * that read false until set and are stored apart from the matching lists; for example, hasSpa
     * can be true while spaList is null.
     */
    @Keep
    public class Facility implements Serializable {

        private String                  checkInPolicy;
        private String                  checkOutPolicy;
        /**
         * Spelled couponMailUrl while its flag is hasCouponMall; the names are used as they stand
         * and the two fields are set separately.
         */
        private String                  couponMailUrl;
        private String                  diningMobilePageUrl;
        private List<Dinings>           dinings;
        private String                  generalFacility;
        private boolean                 hasCouponMall;
        private boolean                 hasDining;
        private boolean                 hasFitness;
        private boolean                 hasSpa;
        private List<HealthClubs>       healthClubs;
        /**
         * Meeting is a static class with its own display flag, so this reference may be non-null
         * while its flag reads false.
         */
        private Meeting                 meeting;
        private List<Policies>          policies;
        private String                  smokingPolicy;
        private List<SpaList>           spaList;

        public String getCheckInPolicy() {
            return checkInPolicy;
        }

        public String getCheckOutPolicy() {
            return checkOutPolicy;
        }

        public String getCouponMailUrl() {
            return couponMailUrl;
        }

        public String getDiningMobilePageUrl() {
            return diningMobilePageUrl;
        }

        public List<Dinings> getDinings() {
            return dinings;
        }

        public String getGeneralFacility() {
            return generalFacility;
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

        public List<HealthClubs> getHealthClubs() {
            return healthClubs;
        }

        public Meeting getMeeting() {
            return meeting;
        }

        public List<Policies> getPolicies() {
            return policies;
        }

        public String getSmokingPolicy() {
            return smokingPolicy;
        }

        public List<SpaList> getSpaList() {
            return spaList;
        }

        /**
         * Unlike the other three flags, which use get- accessors, this one uses the is- prefix, so
         * bean-style property names differ between the four flags.
         */
        public boolean isHasCouponMall() {
            return hasCouponMall;
        }

        public void setCheckInPolicy(String checkInPolicy) {
            this.checkInPolicy = checkInPolicy;
        }

        public void setCheckOutPolicy(String checkOutPolicy) {
            this.checkOutPolicy = checkOutPolicy;
        }

        public void setCouponMailUrl(String couponMailUrl) {
            this.couponMailUrl = couponMailUrl;
        }

        public void setDiningMobilePageUrl(String diningMobilePageUrl) {
            this.diningMobilePageUrl = diningMobilePageUrl;
        }

        public void setDinings(List<Dinings> dinings) {
            this.dinings = dinings;
        }

        public void setGeneralFacility(String generalFacility) {
            this.generalFacility = generalFacility;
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

        public void setHealthClubs(List<HealthClubs> healthClubs) {
            this.healthClubs = healthClubs;
        }

        public void setMeeting(Meeting meeting) {
            this.meeting = meeting;
        }

        public void setPolicies(List<Policies> policies) {
            this.policies = policies;
        }

        public void setSmokingPolicy(String smokingPolicy) {
            this.smokingPolicy = smokingPolicy;
        }

        public void setSpaList(List<SpaList> spaList) {
            this.spaList = spaList;
        }
    }

    /**
     * Health club entry with a list of venues. Its own openningTimes is a list of strings, while
     * each venue in venuesList carries a single openningTime string.
     */
    @Keep
    public class HealthClubs implements Serializable {

        private String           briefIntroduction;
        private String           email;
        private String           name;
        private List<String>     openningTimes;
        private String           phone;
        private String           picture;
        private List<VenuesList> venuesList;

        public String getBriefIntroduction() {
            return briefIntroduction;
        }

        public String getEmail() {
            return email;
        }

        public String getName() {
            return name;
        }

        public List<String> getOpenningTimes() {
            return openningTimes;
        }

        public String getPhone() {
            return phone;
        }

        public String getPicture() {
            return picture;
        }

        public List<VenuesList> getVenuesList() {
            return venuesList;
        }

        public void setBriefIntroduction(String briefIntroduction) {
            this.briefIntroduction = briefIntroduction;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setOpenningTimes(List<String> openningTimes) {
            this.openningTimes = openningTimes;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public void setPicture(String picture) {
            this.picture = picture;
        }

        public void setVenuesList(List<VenuesList> venuesList) {
            this.venuesList = venuesList;
        }
    }

    /**
     * One venue inside a health club: a name and a single opening-time string, both stored as
     * given.
     */
    @Keep
    public  class VenuesList implements Serializable {

        private String name;
        private String openningTime;

        public String getName() {
            return name;
        }

        public String getOpenningTime() {
            return openningTime;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setOpenningTime(String openningTime) {
            this.openningTime = openningTime;
        }
    }
    /**
     * Named policy with a type string and a list of content lines. The type is free text; nothing
     * here checks it against the constants at the top of the class.
     */
    @Keep
    public class Policies implements Serializable {

        private String       name;
        private String       type;
        private List<String> contentList;

        public List<String> getContentList() {
            return contentList;
        }

        public String getName() {
            return name;
        }

        public String getType() {
            return type;
        }

        public void setContentList(List<String> contentList) {
            this.contentList = contentList;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
    /**
     * Static nested class, so it can be built without an enclosing model. display is a primitive
     * that reads false until set, independent of whether url or title are present.
     */
    @Keep
    public static class Meeting implements Serializable {

        private String url;
        private boolean display;
        private String title;

        public String getUrl() {
            return this.url;
        }

        public boolean getDisplay() {
            return this.display;
        }

        public String getTitle() {
            return this.title;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setDisplay(boolean display) {
            this.display = display;
        }

        public void setTitle(String title) {
            this.title = title;
        }

    }
    /**
     * Dining entry with the same text fields as SpaList except type. The lists and strings are
     * returned as stored, null included.
     */
    @Keep
    public class Dinings implements Serializable {

        private String           briefIntroduction;
        private String           desc;
        private String           email;
        private String           name;
        private List<String>     openningTimes;
        private String           phone;
        private String           picture;

        public String getBriefIntroduction() {
            return briefIntroduction;
        }

        public String getDesc() {
            return desc;
        }

        public String getEmail() {
            return email;
        }

        public String getName() {
            return name;
        }

        public List<String> getOpenningTimes() {
            return openningTimes;
        }

        public String getPhone() {
            return phone;
        }

        public String getPicture() {
            return picture;
        }

        public void setBriefIntroduction(String briefIntroduction) {
            this.briefIntroduction = briefIntroduction;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setOpenningTimes(List<String> openningTimes) {
            this.openningTimes = openningTimes;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public void setPicture(String picture) {
            this.picture = picture;
        }
    }
    /**
     * Spa details whose opening-times list is reached through getString and setString rather than
     * accessors named after the field, so bean-style property lookup sees a property called
     * string, not openningTimes.
     */
    @Keep
    public class Spa {

        private String       briefIntroduction;
        private String       desc;
        private String       email;
        private String       name;
        private List<String> openningTimes;
        private String       phone;

        public String getBriefIntroduction() {
            return briefIntroduction;
        }

        public String getDesc() {
            return desc;
        }

        public String getEmail() {
            return email;
        }

        public String getName() {
            return name;
        }

        public String getPhone() {
            return phone;
        }

        /**
         * Returns the openningTimes list itself, not a copy, so callers can change it.
         */
        public List<String> getString() {
            return openningTimes;
        }

        public void setBriefIntroduction(String briefIntroduction) {
            this.briefIntroduction = briefIntroduction;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        /**
         * Replaces the whole openningTimes list with the given reference, null included.
         */
        public void setString(List<String> openningTimes) {
            this.openningTimes = openningTimes;
        }

    }

    /**
     * Named group of sub-items. Its accessors are also called getString and setString, and here
     * they read and write subItems.
     */
    @Keep
    public class GeneralFacilities {

        private String       name;
        private List<String> subItems;

        public String getName() {
            return name;
        }

        /**
         * Returns subItems as stored, null included.
         */
        public List<String> getString() {
            return subItems;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setString(List<String> subItems) {
            this.subItems = subItems;
        }
    }
    /**
     * Static nested class for one alternative stay. nightNum is stored as given and not computed
     * from the two date strings, so it can disagree with them. The dates are plain strings and are
     * not parsed or checked for order here.
     */
    @Keep
    public static class FlexibleRate implements Serializable {

        private String checkInDate;
        private String checkOutDate;
        private int nightNum;
        /**
         * A plain Money rather than a Price, so there is no tax-inclusive fallback for this
         * amount.
         */
        private Money price;

        public String getCheckInDate() {
            return checkInDate;
        }

        public String getCheckOutDate() {
            return checkOutDate;
        }

        public int getNightNum() {
            return nightNum;
        }

        public Money getPrice() {
            return price;
        }

        public void setCheckInDate(String checkInDate) {
            this.checkInDate = checkInDate;
        }

        public void setCheckOutDate(String checkOutDate) {
            this.checkOutDate = checkOutDate;
        }

        public void setNightNum(int nightNum) {
            this.nightNum = nightNum;
        }

        public void setPrice(Money price) {
            this.price = price;
        }
    }
    /**
     * Static nested class describing one cancellation rule with a title, content and type string.
     * ProductRates keeps a list of these; the type is not checked against any set of values here.
     */
    @Keep
    public static class Cancellation {
        private String content;
        private String title;
        private String type;

        public String getContent() {
            return content;
        }

        public String getTitle() {
            return title;
        }

        public String getType() {
            return type;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setType(String type) {
            this.type = type;
        }

    }
    /**
     * Perk bundle used both for the hotel's single freePerks and for each product rate's list.
     * shortName and perkList are independent and either may be null.
     */
    @Keep
    public static class PackagePerks implements Serializable {

        private List<PerkList> perkList;
        private String shortName;

        public List<PerkList> getPerkList() {
            return perkList;
        }

        public String getShortName() {
            return shortName;
        }

        public void setPerkList(List<PerkList> perkList) {
            this.perkList = perkList;
        }

        public void setShortName(String shortName) {
            this.shortName = shortName;
        }
    }
    /**
     * One perk line. quantityDesc is display text, not a number, so it needs no parsing and cannot
     * be summed.
     */
    @Keep
    public static class PerkList implements Serializable {

        private String quantityDesc;
        private String title;

        public String getQuantityDesc() {
            return quantityDesc;
        }

        public String getTitle() {
            return title;
        }

        public void setQuantityDesc(String quantityDesc) {
            this.quantityDesc = quantityDesc;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * Amount and currency are both strings, so formatting stays as given; any arithmetic or
     * comparison must parse amount first, and a null or non-numeric amount fails that parse.
     */
    @Keep
    public class Money implements Serializable {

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
    /**
     * Rate container attached to each Rooms. As a list row it reports item type 1; it does not
     * override getLevel, so it is not an expandable node itself. canBook and pointsCanBook are
     * primitives that read false until set, and are stored apart from the two rate lists.
     */
    @Keep
    public class RoomRate implements MultiItemEntity {

        private OriginRate originRate;

        private boolean pointsCanBook;
        /**
         * Flag stored apart from specialRoomSuiteRate; the details object can be null while this
         * flag is true, or present while it is false.
         */
        private boolean specialRoomSuite;
        private boolean canBook;
        private SpecialRoomSuiteRateBean specialRoomSuiteRate;
        private List<PointsRates> pointsRates;
        private List<ProductRates> productRates;

        public boolean getCanBook() {
            return canBook;
        }

        public OriginRate getOriginRate() {
            return originRate;
        }

        public boolean getPointsCanBook() {
            return pointsCanBook;
        }

        public List<PointsRates> getPointsRates() {
            return pointsRates;
        }

        public List<ProductRates> getProductRates() {
            return productRates;
        }

        public boolean isSpecialRoomSuite() {
            return specialRoomSuite;
        }

        public SpecialRoomSuiteRateBean getSpecialRoomSuiteRate() {
            return specialRoomSuiteRate;
        }

        public void setCanBook(boolean canBook) {
            this.canBook = canBook;
        }

        public void setOriginRate(OriginRate originRate) {
            this.originRate = originRate;
        }

        public void setPointsCanBook(boolean pointsCanBook) {
            this.pointsCanBook = pointsCanBook;
        }

        public void setPointsRates(List<PointsRates> pointsRates) {
            this.pointsRates = pointsRates;
        }

        public void setProductRates(List<ProductRates> productRates) {
            this.productRates = productRates;
        }

        public void setSpecialRoomSuite(boolean specialRoomSuite) {
            this.specialRoomSuite = specialRoomSuite;
        }

        public void setSpecialRoomSuiteRate(SpecialRoomSuiteRateBean specialRoomSuiteRate) {
            this.specialRoomSuiteRate = specialRoomSuiteRate;
        }

        @Override
        public int getItemType() {
            // Fixed code 1 for every RoomRate row, regardless of which rate lists it holds.
            return TYPE_LEVEL_NO_ROOM;
        }
    }
    /**
     * Contact details and a description string; all three may be null and nothing here checks
     * their format.
     */
    @Keep
    public class SpecialRoomSuiteRateBean {

        private String contactEmail;
        private String contactPhone;
        private String roomSuiteDescription;

        public String getContactEmail() {
            return contactEmail;
        }

        public String getContactPhone() {
            return contactPhone;
        }

        public String getRoomSuiteDescription() {
            return roomSuiteDescription;
        }

        public void setContactEmail(String contactEmail) {
            this.contactEmail = contactEmail;
        }

        public void setContactPhone(String contactPhone) {
            this.contactPhone = contactPhone;
        }

        public void setRoomSuiteDescription(String roomSuiteDescription) {
            this.roomSuiteDescription = roomSuiteDescription;
        }
    }
    /**
     * Static nested class for one bookable rate, used as a leaf row with item type 2; it does not
     * override getLevel. Most fields are stored as sent and have matching accessors. The three
     * transient fields (parent, clickPageName and originJson) are filled in by code rather than
     * from the data, and they stay null until set.
     */
    @Keep
    public static class ProductRates implements MultiItemEntity {

        private String roomTypeCode;
        private String rateCode;
        private Price  price;
        /**
         * Kept as a string, while redeemPoints below is an int; the two are separate values and
         * neither is derived from the other.
         */
        private String earnPoints;
        private String rateName;
        private String rateCategory;
        private String payType;
        private String payTypeTag;
        private String reservationText;
        /**
         * Primitive count with default 0; nothing here checks it against roomQuantity.
         */
        private int maxAvailableRoomNum;
        private boolean cancelBook;
        private boolean recommend;
        private boolean partialPayment;
        private boolean roomRecommend;
        private String payCancelDesc;
        /**
         * 会员专享价
         */
        private boolean slcMemberRate;
        /**
         * Text kept apart from the slcMemberRate flag above; either can be set without the other.
         */
        private String slcMemberRateStr;
        private boolean guarantee;
        private String  rateCategoryFilter;
        /**
         * Each of the four price holders below (total, origin, before-discount, derivative) has
         * its own display flag and tax-inclusive fallback; none is computed from price or from the
         * others.
         */
        private TotalPrice totalPrice;
        private OriginPrice originPrice;
        private BeforeDiscountPrice beforeDiscountPrice;
        /**
         * A plain Money without a tax variant, so it has no fallback.
         */
        private Money earnPointsToUserPrice;
        private String roomCode;
        private String bedName;
        private String bedType;
        private DerivativePrice derivativePrice;
        private String payTypeLabel;
        private String hasBreakfastTag;
        private String pointTipTitle;
        private String rateNotice;
        private String cancellationDateMode;
        private String cancellationDateDesc;
        private String cancellationTitle;
        /**
         * Primitive with default 0 until set.
         */
        private int roomQuantity;
        private String taxDesc;

        private List<String> offerHighlights;
        private List<PackagePerks> packagePerks;
        /**
         * Type from the voucher package; this class only stores the reference.
         */
        private DiscountVoucherSummary discountVoucherSummary;
        private List<Cancellation> cancellationPolicies;
        private String cancellationPolicyFilter;

        /**
         * Int count of points with default 0; see earnPoints for the string-typed counterpart.
         */
        private int redeemPoints;
        private String cancelTag;
        /**
         * Breakdown of the rate's charges, held in the static DiscountInfo class nested below.
         */
        private DiscountInfo roomProductDiscountInfo;
        private List<String> conditions;

        private String pointsMoreTips;
        private String pointSuffixText;
        private String pointPrefixText;
        private boolean loginBooking;
        private String cbsSpecialType;
        private String cashPointStr;
        private String preCheckType;
        private boolean supportCashPoint;
        private String priceDetails;
        /**
         * Back-reference to the owning room. It is transient, so serializers that honour the
         * modifier leave it out, and it is null until setParent is called; code that reads it must
         * handle null.
         */
        private transient Rooms parent;

        /**
         * Type from the bean package; stored and returned as given.
         */
        private EarnTokenDetail earnTokenDescDetail;

        public EarnTokenDetail getEarnTokenDescDetail() {
            return earnTokenDescDetail;
        }

        public void setEarnTokenDescDetail(EarnTokenDetail earnTokenDescDetail) {
            this.earnTokenDescDetail = earnTokenDescDetail;
        }

        public boolean isSupportCashPoint() {
            return supportCashPoint;
        }

        public void setSupportCashPoint(boolean supportCashPoint) {
            this.supportCashPoint = supportCashPoint;
        }

        public String getPriceDetails() {
            return priceDetails;
        }

        public void setPriceDetails(String priceDetails) {
            this.priceDetails = priceDetails;
        }

        public Rooms getParent() {
            return parent;
        }

        public void setParent(Rooms parent) {
            this.parent = parent;
        }

        public String getPreCheckType() {
            return preCheckType;
        }

        public void setPreCheckType(String preCheckType) {
            this.preCheckType = preCheckType;
        }

        public String getCashPointStr() {
            return cashPointStr;
        }

        public void setCashPointStr(String cashPointStr) {
            this.cashPointStr = cashPointStr;
        }

        public String getCbsSpecialType() {
            return cbsSpecialType;
        }

        public void setCbsSpecialType(String cbsSpecialType) {
            this.cbsSpecialType = cbsSpecialType;
        }

        public boolean isLoginBooking() {
            return loginBooking;
        }

        public void setLoginBooking(boolean loginBooking) {
            this.loginBooking = loginBooking;
        }

        public String getPointPrefixText() {
            return pointPrefixText;
        }

        public void setPointPrefixText(String pointPrefixText) {
            this.pointPrefixText = pointPrefixText;
        }

        public String getPointSuffixText() {
            return pointSuffixText;
        }

        public void setPointSuffixText(String pointSuffixText) {
            this.pointSuffixText = pointSuffixText;
        }

        public String getPointsMoreTips() {
            return pointsMoreTips;
        }

        public void setPointsMoreTips(String pointsMoreTips) {
            this.pointsMoreTips = pointsMoreTips;
        }

        /**
         * Declared in the middle of the class but belongs with the other transient fields: it is
         * filled by code rather than from the data and is null until set.
         */
        private transient String clickPageName;
        private transient String originJson;

        public String getClickPageName() {
            return clickPageName;
        }

        /**
         * Returns this, so a call can be chained, for example
         * rate.setClickPageName(name).getParent().
         */
        public ProductRates setClickPageName(String clickPageName) {
            this.clickPageName = clickPageName;
            return this;
        }

        public String getOriginJson() {
            return originJson;
        }

        /**
         * Stores the given string as is; nothing here checks that it is JSON or that it matches
         * this object's fields.
         */
        public void setOriginJson(String originJson) {
            this.originJson = originJson;
        }

        public List<String> getConditions() {
            return conditions;
        }

        public void setConditions(List<String> conditions) {
            this.conditions = conditions;
        }

        /**
         * Returns the stored list of static Cancellation entries, or null; it is not filtered by
         * cancellationPolicyFilter.
         */
        public List<Cancellation> getCancellationPolicies() {
            return cancellationPolicies;
        }

        public void setCancellationPolicies(List<Cancellation> cancellationPolicies) {
            this.cancellationPolicies = cancellationPolicies;
        }

        public String getCancellationPolicyFilter() {
            return cancellationPolicyFilter;
        }

        public void setCancellationPolicyFilter(String cancellationPolicyFilter) {
            this.cancellationPolicyFilter = cancellationPolicyFilter;
        }

        public DiscountVoucherSummary getDiscountVoucherSummary() {
            return discountVoucherSummary;
        }

        public void setDiscountVoucherSummary(DiscountVoucherSummary discountVoucherSummary) {
            this.discountVoucherSummary = discountVoucherSummary;
        }

        public List<PackagePerks> getPackagePerks() {
            return packagePerks;
        }

        public void setPackagePerks(List<PackagePerks> packagePerks) {
            this.packagePerks = packagePerks;
        }

        public List<String> getOfferHighlights() {
            return offerHighlights;
        }

        public void setOfferHighlights(List<String> offerHighlights) {
            this.offerHighlights = offerHighlights;
        }

        public String getSlcMemberRateStr() {
            return slcMemberRateStr;
        }

        public void setSlcMemberRateStr(String slcMemberRateStr) {
            this.slcMemberRateStr = slcMemberRateStr;
        }

        public OriginPrice getOriginPrice() {
            return originPrice;
        }

        public void setOriginPrice(OriginPrice originPrice) {
            this.originPrice = originPrice;
        }

        public BeforeDiscountPrice getBeforeDiscountPrice() {
            return beforeDiscountPrice;
        }

        public void setBeforeDiscountPrice(BeforeDiscountPrice beforeDiscountPrice) {
            this.beforeDiscountPrice = beforeDiscountPrice;
        }

        public int getRedeemPoints() {
            return redeemPoints;
        }

        public void setRedeemPoints(int redeemPoints) {
            this.redeemPoints = redeemPoints;
        }

        public String getCancelTag() {
            return cancelTag;
        }

        public void setCancelTag(String cancelTag) {
            this.cancelTag = cancelTag;
        }

        public DiscountInfo getRoomProductDiscountInfo() {
            return roomProductDiscountInfo;
        }

        public void setRoomProductDiscountInfo(DiscountInfo roomProductDiscountInfo) {
            this.roomProductDiscountInfo = roomProductDiscountInfo;
        }

        public String getTaxDesc() {
            return taxDesc;
        }

        public void setTaxDesc(String taxDesc) {
            this.taxDesc = taxDesc;
        }

        public String getRoomTypeCode() {
            return roomTypeCode;
        }

        public void setRoomTypeCode(String roomTypeCode) {
            this.roomTypeCode = roomTypeCode;
        }

        public String getRateCode() {
            return rateCode;
        }

        public void setRateCode(String rateCode) {
            this.rateCode = rateCode;
        }

        public Price getPrice() {
            return price;
        }

        public void setPrice(Price price) {
            this.price = price;
        }

        public String getEarnPoints() {
            return earnPoints;
        }

        public void setEarnPoints(String earnPoints) {
            this.earnPoints = earnPoints;
        }

        public String getRateName() {
            return rateName;
        }

        public void setRateName(String rateName) {
            this.rateName = rateName;
        }

        public String getRateCategory() {
            return rateCategory;
        }

        public void setRateCategory(String rateCategory) {
            this.rateCategory = rateCategory;
        }

        public String getPayType() {
            return payType;
        }

        public void setPayType(String payType) {
            this.payType = payType;
        }

        public String getPayTypeTag() {
            return payTypeTag;
        }

        public void setPayTypeTag(String payTypeTag) {
            this.payTypeTag = payTypeTag;
        }

        public String getReservationText() {
            return reservationText;
        }

        public void setReservationText(String reservationText) {
            this.reservationText = reservationText;
        }

        public int getMaxAvailableRoomNum() {
            return maxAvailableRoomNum;
        }

        public void setMaxAvailableRoomNum(int maxAvailableRoomNum) {
            this.maxAvailableRoomNum = maxAvailableRoomNum;
        }

        public boolean getCancelBook() {
            return cancelBook;
        }

        public void setCancelBook(boolean cancelBook) {
            this.cancelBook = cancelBook;
        }

        public boolean getRecommend() {
            return recommend;
        }

        public void setRecommend(boolean recommend) {
            this.recommend = recommend;
        }

        public boolean isPartialPayment() {
            return partialPayment;
        }

        public void setPartialPayment(boolean partialPayment) {
            this.partialPayment = partialPayment;
        }

        public boolean getRoomRecommend() {
            return roomRecommend;
        }

        public void setRoomRecommend(boolean roomRecommend) {
            this.roomRecommend = roomRecommend;
        }

        public String getPayCancelDesc() {
            return payCancelDesc;
        }

        public void setPayCancelDesc(String payCancelDesc) {
            this.payCancelDesc = payCancelDesc;
        }

        public boolean isSlcMemberRate() {
            return slcMemberRate;
        }

        public void setSlcMemberRate(boolean slcMemberRate) {
            this.slcMemberRate = slcMemberRate;
        }

        public boolean getGuarantee() {
            return guarantee;
        }

        public void setGuarantee(boolean guarantee) {
            this.guarantee = guarantee;
        }

        public String getRateCategoryFilter() {
            return rateCategoryFilter;
        }

        public void setRateCategoryFilter(String rateCategoryFilter) {
            this.rateCategoryFilter = rateCategoryFilter;
        }

        public TotalPrice getTotalPrice() {
            return totalPrice;
        }

        public void setTotalPrice(TotalPrice totalPrice) {
            this.totalPrice = totalPrice;
        }

        public Money getEarnPointsToUserPrice() {
            return earnPointsToUserPrice;
        }

        public void setEarnPointsToUserPrice(Money earnPointsToUserPrice) {
            this.earnPointsToUserPrice = earnPointsToUserPrice;
        }

        public String getRoomCode() {
            return roomCode;
        }

        public void setRoomCode(String roomCode) {
            this.roomCode = roomCode;
        }

        public String getBedName() {
            return bedName;
        }

        public void setBedName(String bedName) {
            this.bedName = bedName;
        }

        public String getBedType() {
            return bedType;
        }

        public void setBedType(String bedType) {
            this.bedType = bedType;
        }

        public DerivativePrice getDerivativePrice() {
            return derivativePrice;
        }

        public void setDerivativePrice(DerivativePrice derivativePrice) {
            this.derivativePrice = derivativePrice;
        }

        public String getPayTypeLabel() {
            return payTypeLabel;
        }

        public void setPayTypeLabel(String payTypeLabel) {
            this.payTypeLabel = payTypeLabel;
        }

        public String getHasBreakfastTag() {
            return hasBreakfastTag;
        }

        public void setHasBreakfastTag(String hasBreakfastTag) {
            this.hasBreakfastTag = hasBreakfastTag;
        }

        public String getPointTipTitle() {
            return pointTipTitle;
        }

        public void setPointTipTitle(String pointTipTitle) {
            this.pointTipTitle = pointTipTitle;
        }

        public String getRateNotice() {
            return rateNotice;
        }

        public void setRateNotice(String rateNotice) {
            this.rateNotice = rateNotice;
        }

        public String getCancellationDateMode() {
            return cancellationDateMode;
        }

        public void setCancellationDateMode(String cancellationDateMode) {
            this.cancellationDateMode = cancellationDateMode;
        }

        public String getCancellationDateDesc() {
            return cancellationDateDesc;
        }

        public void setCancellationDateDesc(String cancellationDateDesc) {
            this.cancellationDateDesc = cancellationDateDesc;
        }

        public String getCancellationTitle() {
            return cancellationTitle;
        }

        public void setCancellationTitle(String cancellationTitle) {
            this.cancellationTitle = cancellationTitle;
        }

        public int getRoomQuantity() {
            return roomQuantity;
        }

        public void setRoomQuantity(int roomQuantity) {
            this.roomQuantity = roomQuantity;
        }

        /**
         * Fixed code 2 for every product-rate row.
         */
        @Override
        public int getItemType() {
            return TYPE_LEVEL_BODY_PRODUCT;
        }

        /**
         * Static nested charge breakdown for a product rate. Each Money here is a separate value
         * set from the data; nothing computes totalCharge from roomCharge, serviceChargeAndTax or
         * the discounts. The three discount holders below use the same tax-inclusive fallback as
         * Price.
         */
        @Keep
        public static class DiscountInfo {

            /**
             * Primitive flag with default false, stored apart from the money fields.
             */
            private boolean discountDetail;
            private String extDiscountText;
            private Money originalTotalCharge;
            private String roomChargeTips;
            private MemberDiscountPrice memberDiscountPrice;
            private TotalDiscountPrice totalDiscountPrice;
            private Money serviceChargeAndTax;
            private String voucherBriefName;
            private Money roomChargeInTips;
            private Money roomCharge;
            private VoucherDiscountPrice voucherDiscountPrice;
            private Money totalCharge;

            public boolean isDiscountDetail() {
                return discountDetail;
            }

            public void setDiscountDetail(boolean discountDetail) {
                this.discountDetail = discountDetail;
            }

            public String getExtDiscountText() {
                return extDiscountText;
            }

            public void setExtDiscountText(String extDiscountText) {
                this.extDiscountText = extDiscountText;
            }

            public Money getOriginalTotalCharge() {
                return originalTotalCharge;
            }

            public void setOriginalTotalCharge(Money originalTotalCharge) {
                this.originalTotalCharge = originalTotalCharge;
            }

            public String getRoomChargeTips() {
                return roomChargeTips;
            }

            public void setRoomChargeTips(String roomChargeTips) {
                this.roomChargeTips = roomChargeTips;
            }

            public MemberDiscountPrice getMemberDiscountPrice() {
                return memberDiscountPrice;
            }

            public void setMemberDiscountPrice(MemberDiscountPrice memberDiscountPrice) {
                this.memberDiscountPrice = memberDiscountPrice;
            }

            public TotalDiscountPrice getTotalDiscountPrice() {
                return totalDiscountPrice;
            }

            public void setTotalDiscountPrice(TotalDiscountPrice totalDiscountPrice) {
                this.totalDiscountPrice = totalDiscountPrice;
            }

            public Money getServiceChargeAndTax() {
                return serviceChargeAndTax;
            }

            public void setServiceChargeAndTax(Money serviceChargeAndTax) {
                this.serviceChargeAndTax = serviceChargeAndTax;
            }

            public String getVoucherBriefName() {
                return voucherBriefName;
            }

            public void setVoucherBriefName(String voucherBriefName) {
                this.voucherBriefName = voucherBriefName;
            }

            public Money getRoomChargeInTips() {
                return roomChargeInTips;
            }

            public void setRoomChargeInTips(Money roomChargeInTips) {
                this.roomChargeInTips = roomChargeInTips;
            }

            public Money getRoomCharge() {
                return roomCharge;
            }

            public void setRoomCharge(Money roomCharge) {
                this.roomCharge = roomCharge;
            }

            public VoucherDiscountPrice getVoucherDiscountPrice() {
                return voucherDiscountPrice;
            }

            public void setVoucherDiscountPrice(VoucherDiscountPrice voucherDiscountPrice) {
                this.voucherDiscountPrice = voucherDiscountPrice;
            }

            public Money getTotalCharge() {
                return totalCharge;
            }

            public void setTotalCharge(Money totalCharge) {
                this.totalCharge = totalCharge;
            }

            /**
             * Member discount amount. Unlike the other price holders, display is a boxed Boolean
             * and can be null; unboxing it to boolean in a condition then throws
             * NullPointerException, so compare with Boolean.TRUE.equals.
             */
            @Keep
            public static class MemberDiscountPrice {
                private Money money;
                private Money moneyWithTax;
                private Boolean display;

                public Money getMoney() {
                    return money;
                }

                public void setMoney(Money money) {
                    this.money = money;
                }

                /**
                 * Returns moneyWithTax, or money when that is null, as the same object; it is null
                 * only when both are.
                 */
                public Money getMoneyWithTax() {
                    return moneyWithTax == null ? money : moneyWithTax;
                }

                public void setMoneyWithTax(Money moneyWithTax) {
                    this.moneyWithTax = moneyWithTax;
                }

                public Boolean getDisplay() {
                    return display;
                }

                public void setDisplay(Boolean display) {
                    this.display = display;
                }
            }

            /**
             * Total discount amount with the same fallback: a null moneyWithTax makes
             * getMoneyWithTax return money itself.
             */
            @Keep
            public static class TotalDiscountPrice {
                private Money money;
                private Money moneyWithTax;

                public Money getMoney() {
                    return money;
                }

                public void setMoney(Money money) {
                    this.money = money;
                }

                public Money getMoneyWithTax() {
                    return moneyWithTax == null ? money : moneyWithTax;
                }

                public void setMoneyWithTax(Money moneyWithTax) {
                    this.moneyWithTax = moneyWithTax;
                }
            }

            /**
             * Voucher discount amount; getMoneyWithTax falls back to money when no tax-inclusive
             * value is stored.
             */
            @Keep
            public static class VoucherDiscountPrice {
                private Money money;
                private Money moneyWithTax;

                public Money getMoney() {
                    return money;
                }

                public void setMoney(Money money) {
                    this.money = money;
                }

                public Money getMoneyWithTax() {
                    return moneyWithTax == null ? money : moneyWithTax;
                }

                public void setMoneyWithTax(Money moneyWithTax) {
                    this.moneyWithTax = moneyWithTax;
                }
            }
        }
    }

    /**
     * Static "show more" row for the expandable list. It reports item type 4 and tree level 1, one
     * below Rooms, and as an AbstractExpandableItem it can hold child rows of its own.
     * parentExpandable points back to a Rooms like the rate rows' parent fields, but here the
     * field is not transient.
     */
    @Keep
    public static class ShowMoreBean extends AbstractExpandableItem<MultiItemEntity> implements MultiItemEntity {
        /**
         * Kept as a string rather than an int, so counting or comparing it requires parsing.
         */
        private String number;
        private Rooms  parentExpandable;

        public Rooms getParentExpandable() {
            return parentExpandable;
        }

        public void setParentExpandable(Rooms parentExpandable) {
            this.parentExpandable = parentExpandable;
        }

        /**
         * Returns this so the row can be built and configured in one chained expression.
         */
        public ShowMoreBean setNumber(String number) {
            this.number = number;
            return this;
        }

        public String getNumber() {
            return number;
        }

        @Override
        public int getItemType() {
            return TYPE_LEVEL_BODY_MORE;
        }

        @Override
        public int getLevel() {
            // Fixed level 1, one below the rooms at level 0.
            return 1;
        }
    }
    /**
     * Static room row at the top of the expandable list: item type 0 and level 0. As an
     * AbstractExpandableItem it can hold MultiItemEntity children such as rate rows and
     * ShowMoreBean. Rates sent with the room sit in roomRate; children added to the list tree are
     * kept by the library class, and this class does not sync the two.
     */
    @Keep
    public static class Rooms extends AbstractExpandableItem<MultiItemEntity> implements MultiItemEntity {

        private String            code;
        private String            headPicture;
        private String            hotelCode;
        private String            name;
        /**
         * Single RoomRate holding the product and points rate lists; may be null.
         */
        private RoomRate          roomRate;
        private String            bedName;
        private String            bedSize;
        private String            bedType;
        private String            roomDescription;
        private String            roomRecentlyTag;
        /**
         * Separate from the roomTypeCode on ProductRates and PointsRates; nothing here copies one
         * into the other.
         */
        private String           roomTypeCode;
        private List<String>      roomImages;
        private List<Features> features;
        private List<RoomFacilities> roomFacilities;
        private boolean              recommend;
        /**
         * Transient int holding a banner position; it defaults to 0, is not filled from the data
         * and is lost where transient fields are skipped.
         */
        private transient int        bannerSelectPosition;
        private BedInfo              bedInfo;
        private String               roomVrUrl;
        /**
         * Uses the small Features type (name and icon code) rather than RoomFacilities, so these
         * entries have no sub-items.
         */
        private List<Features>         simplifiedRoomFacilities;
        /**
         * Transient like bannerSelectPosition; null until setOriginJson is called.
         */
        private transient String  originJson;

        public int getBannerSelectPosition() {
            return bannerSelectPosition;
        }

        public void setBannerSelectPosition(int bannerSelectPosition) {
            this.bannerSelectPosition = bannerSelectPosition;
        }

        public List<RoomFacilities> getRoomFacilities() {
            return roomFacilities;
        }

        public void setRoomFacilities(List<RoomFacilities> roomFacilities) {
            this.roomFacilities = roomFacilities;
        }

        public List<String> getRoomImages() {
            return roomImages;
        }

        public void setRoomImages(List<String> roomImages) {
            this.roomImages = roomImages;
        }

        public String getRoomTypeCode() {
            return roomTypeCode;
        }

        public void setRoomTypeCode(String roomTypeCode) {
            this.roomTypeCode = roomTypeCode;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getHeadPicture() {
            return headPicture;
        }

        public void setHeadPicture(String headPicture) {
            this.headPicture = headPicture;
        }

        public String getHotelCode() {
            return hotelCode;
        }

        public void setHotelCode(String hotelCode) {
            this.hotelCode = hotelCode;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public RoomRate getRoomRate() {
            return roomRate;
        }

        public void setRoomRate(RoomRate roomRate) {
            this.roomRate = roomRate;
        }

        public String getBedName() {
            return bedName;
        }

        public void setBedName(String bedName) {
            this.bedName = bedName;
        }

        public String getBedSize() {
            return bedSize;
        }

        public void setBedSize(String bedSize) {
            this.bedSize = bedSize;
        }

        public String getBedType() {
            return bedType;
        }

        public void setBedType(String bedType) {
            this.bedType = bedType;
        }

        public String getRoomDescription() {
            return roomDescription;
        }

        public void setRoomDescription(String roomDescription) {
            this.roomDescription = roomDescription;
        }

        public String getRoomRecentlyTag() {
            return roomRecentlyTag;
        }

        public void setRoomRecentlyTag(String roomRecentlyTag) {
            this.roomRecentlyTag = roomRecentlyTag;
        }


        public List<Features> getFeatures() {
            return features;
        }

        public void setFeatures(List<Features> features) {
            this.features = features;
        }

        public boolean getRecommend() {
            return recommend;
        }

        public void setRecommend(boolean recommend) {
            this.recommend = recommend;
        }

        public BedInfo getBedInfo() {
            return bedInfo;
        }

        public void setBedInfo(BedInfo bedInfo) {
            this.bedInfo = bedInfo;
        }

        public String getRoomVrUrl() {
            return roomVrUrl;
        }

        public void setRoomVrUrl(String roomVrUrl) {
            this.roomVrUrl = roomVrUrl;
        }

        public List<Features> getSimplifiedRoomFacilities() {
            return simplifiedRoomFacilities;
        }

        public void setSimplifiedRoomFacilities(List<Features> simplifiedRoomFacilities) {
            this.simplifiedRoomFacilities = simplifiedRoomFacilities;
        }

        public String getOriginJson() {
            return originJson;
        }

        public void setOriginJson(String originJson) {
            this.originJson = originJson;
        }


        @Override
        public int getItemType() {
            return TYPE_LEVEL_HEAD;
        }

        @Override
        public int getLevel() {
            // Returns the TYPE_LEVEL_HEAD constant, 0, as the tree level, so this level changes if
            // that item-type constant is renumbered.
            return TYPE_LEVEL_HEAD;
        }
    }
    /**
     * A price and an int points count; redeemPoints reads 0 until set.
     */
    @Keep
    public class OriginRate {

        private Price price;
        private int                    redeemPoints;

        public Price getPrice() {
            return price;
        }

        public void setPrice(Price price) {
            this.price = price;
        }

        public int getRedeemPoints() {
            return redeemPoints;
        }

        public void setRedeemPoints(int redeemPoints) {
            this.redeemPoints = redeemPoints;
        }

    }
    /**
     * Points value with an exchange flag; both primitives read 0 and false until set.
     */
    @Keep
    public class PointsRate {

        private boolean exchange;
        private int     points;

        public boolean getExchange() {
            return exchange;
        }

        public int getPoints() {
            return points;
        }

        public void setExchange(boolean exchange) {
            this.exchange = exchange;
        }

        public void setPoints(int points) {
            this.points = points;
        }
    }
    /**
     * Inner-class row for one points rate with item type 3; it does not override getLevel. Most
     * fields mirror those of ProductRates, but there is no price holder, only the int
     * redeemPoints. parent and originJson are transient and stay null until set by code.
     */
    @Keep
    public class PointsRates implements MultiItemEntity {

        private boolean cancelBook;
        private boolean recommend;
        private boolean partialPayment;
        private boolean roomRecommend;
        private boolean exchange;
        private boolean guarantee;
        private boolean supportCashPoint;
        /**
         * Back-reference to the owning room, transient and null until setParent is called.
         */
        private transient Rooms parent;

        private String roomTypeCode;
        private String rateCode;
        private String rateName;
        private String rateCategory;
        private String payType;
        private String payTypeTag;
        private int maxAvailableRoomNum;
        private String payCancelDesc;
        private String cancelTag;
        private String roomCode;
        private String bedName;
        private String bedType;

        private String reservationText;

        private String roomName;
        /**
         * Int with default 0; a 0 here cannot be told apart from an unset value.
         */
        private int redeemPoints;
        private transient String originJson;

        public String getRoomTypeCode() {
            return roomTypeCode;
        }

        public void setRoomTypeCode(String roomTypeCode) {
            this.roomTypeCode = roomTypeCode;
        }

        public boolean getRecommend() {
            return recommend;
        }

        public void setRecommend(boolean recommend) {
            this.recommend = recommend;
        }

        public boolean getExchange() {
            return exchange;
        }

        public boolean getCancelBook() {
            return cancelBook;
        }

        public void setExchange(boolean exchange) {
            this.exchange = exchange;
        }

        public void setCancelBook(boolean cancelBook) {
            this.cancelBook = cancelBook;
        }

        public boolean isPartialPayment() {
            return partialPayment;
        }

        public void setPartialPayment(boolean partialPayment) {
            this.partialPayment = partialPayment;
        }

        public boolean getRoomRecommend() {
            return roomRecommend;
        }

        public void setRoomRecommend(boolean roomRecommend) {
            this.roomRecommend = roomRecommend;
        }

        public boolean isSupportCashPoint() {
            return supportCashPoint;
        }

        public void setSupportCashPoint(boolean supportCashPoint) {
            this.supportCashPoint = supportCashPoint;
        }

        public String getRateCode() {
            return rateCode;
        }

        public void setRateCode(String rateCode) {
            this.rateCode = rateCode;
        }

        public String getRateName() {
            return rateName;
        }

        public void setRateName(String rateName) {
            this.rateName = rateName;
        }

        public String getRateCategory() {
            return rateCategory;
        }

        public void setRateCategory(String rateCategory) {
            this.rateCategory = rateCategory;
        }

        public boolean getGuarantee() {
            return guarantee;
        }

        public void setGuarantee(boolean guarantee) {
            this.guarantee = guarantee;
        }

        public String getPayType() {
            return payType;
        }

        public void setPayType(String payType) {
            this.payType = payType;
        }

        public String getPayTypeTag() {
            return payTypeTag;
        }

        public void setPayTypeTag(String payTypeTag) {
            this.payTypeTag = payTypeTag;
        }

        public int getMaxAvailableRoomNum() {
            return maxAvailableRoomNum;
        }

        public void setMaxAvailableRoomNum(int maxAvailableRoomNum) {
            this.maxAvailableRoomNum = maxAvailableRoomNum;
        }

        public String getPayCancelDesc() {
            return payCancelDesc;
        }

        public void setPayCancelDesc(String payCancelDesc) {
            this.payCancelDesc = payCancelDesc;
        }

        public String getReservationText() {
            return reservationText;
        }

        public void setReservationText(String reservationText) {
            this.reservationText = reservationText;
        }

        public String getRoomCode() {
            return roomCode;
        }

        public void setRoomCode(String roomCode) {
            this.roomCode = roomCode;
        }

        public String getBedName() {
            return bedName;
        }

        public void setBedName(String bedName) {
            this.bedName = bedName;
        }

        public String getBedType() {
            return bedType;
        }

        public void setBedType(String bedType) {
            this.bedType = bedType;
        }


        public int getRedeemPoints() {
            return redeemPoints;
        }

        public void setRedeemPoints(int redeemPoints) {
            this.redeemPoints = redeemPoints;
        }

        public String getRoomName() {
            return roomName;
        }

        public void setRoomName(String roomName) {
            this.roomName = roomName;
        }

        public String getOriginJson() {
            return originJson;
        }

        public void setOriginJson(String originJson) {
            this.originJson = originJson;
        }

        public String getCancelTag() {
            return cancelTag;
        }

        public void setCancelTag(String cancelTag) {
            this.cancelTag = cancelTag;
        }

        public Rooms getParent() {
            return parent;
        }

        public void setParent(Rooms parent) {
            this.parent = parent;
        }

        @Override
        public int getItemType() {
            // Fixed code 3 for every points-rate row.
            return TYPE_LEVEL_BODY_POINTS;
        }
    }
    /**
     * Basic price pair. getMoneyWithTax returns money itself when moneyWithTax is null; for
     * example, money amount "80" with no tax value gives "80" from both getters.
     */
    @Keep
    public class Price {

        private Money money;
        private Money moneyWithTax;

        public Money getMoney() {
            return money;
        }

        public Money getMoneyWithTax() {
            return moneyWithTax == null ? money : moneyWithTax;
        }

        public void setMoney(Money money) {
            this.money = money;
        }

        public void setMoneyWithTax(Money moneyWithTax) {
            this.moneyWithTax = moneyWithTax;
        }
    }

    /**
     * Same pair as Price plus a primitive display flag that reads false until set and is stored
     * apart from the amounts.
     */
    @Keep
    public class OriginPrice {

        private Money   money;
        private Money   moneyWithTax;
        private boolean display;

        public boolean getDisplay() {
            return display;
        }

        public Money getMoney() {
            return money;
        }

        public Money getMoneyWithTax() {
            return moneyWithTax == null ? money : moneyWithTax;
        }

        public void setDisplay(boolean display) {
            this.display = display;
        }

        public void setMoney(Money money) {
            this.money = money;
        }

        public void setMoneyWithTax(Money moneyWithTax) {
            this.moneyWithTax = moneyWithTax;
        }
    }
    /**
     * Same shape as OriginPrice: an amount pair with the tax-inclusive fallback and a separate
     * display flag.
     */
    @Keep
    public class BeforeDiscountPrice {
        private Money   money;
        private Money   moneyWithTax;
        private boolean display;

        public boolean getDisplay() {
            return display;
        }

        public Money getMoney() {
            return money;
        }

        public Money getMoneyWithTax() {
            return moneyWithTax == null ? money : moneyWithTax;
        }

        public void setDisplay(boolean display) {
            this.display = display;
        }

        public void setMoney(Money money) {
            this.money = money;
        }

        public void setMoneyWithTax(Money moneyWithTax) {
            this.moneyWithTax = moneyWithTax;
        }
    }
    /**
     * Same shape as OriginPrice. getMoneyWithTax falls back to money, and display reads false
     * until set.
     */
    @Keep
    public class DerivativePrice {

        private boolean display;
        private Money   money;
        private Money   moneyWithTax;

        public boolean getDisplay() {
            return display;
        }

        public Money getMoney() {
            return money;
        }

        public Money getMoneyWithTax() {
            return moneyWithTax == null ? money : moneyWithTax;
        }

        public void setDisplay(boolean display) {
            this.display = display;
        }

        public void setMoney(Money money) {
            this.money = money;
        }

        public void setMoneyWithTax(Money moneyWithTax) {
            this.moneyWithTax = moneyWithTax;
        }
    }
    /**
     * Room facility group with a name, an icon code and a list of sub-item strings; the list may
     * be null and is returned as stored.
     */
    @Keep
    public class RoomFacilities {

        private String       name;
        private List<String> subItems;
        private String       iconCode;



        public String getIconCode() {
            return iconCode;
        }

        public void setIconCode(String iconCode) {
            this.iconCode = iconCode;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<String> getSubItems() {
            return subItems;
        }

        public void setSubItems(List<String> subItems) {
            this.subItems = subItems;
        }
    }

    /**
     * Name and icon code pair, used by Rooms for both features and simplifiedRoomFacilities.
     */
    @Keep
    public class Features {

        private String name;
        private String iconCode;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getIconCode() {
            return iconCode;
        }

        public void setIconCode(String iconCode) {
            this.iconCode = iconCode;
        }
    }

    /**
     * Bed description. width is a string kept as given, so it is not checked to be numeric; images
     * is a list of strings that may be null.
     */
    @Keep
    public class BedInfo {

        private String       title;
        private String       width;
        private List<String> images;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getWidth() {
            return width;
        }

        public void setWidth(String width) {
            this.width = width;
        }

        public List<String> getImages() {
            return images;
        }

        public void setImages(List<String> images) {
            this.images = images;
        }
    }
}
