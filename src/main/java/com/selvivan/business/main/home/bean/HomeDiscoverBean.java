/*
 * Models the home discover feed response: the outer bean carries one DiscoverData, which holds
 * lists of banners, feed items and destinations, and each ItemInfo nests price, image, voucher and
 * background objects. Every class is a plain holder of fields with getters and setters. Each class
 * is marked @Keep so shrinking tools leave its names intact. The main piece of logic is
 * ItemInfo.getItemType, which maps an item's type string onto one of the ENTITY_ integer codes.
 * For deals it also checks the classification type. A multi-type list adapter uses those codes to
 * pick a row layout. InfoBackground adjusts its scroll interval when it is read.
 */
package com.selvivan.business.main.home.bean;

import androidx.annotation.Keep;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.selvivan.framework.mvp.BaseModel;

import java.util.List;

@Keep
public class HomeDiscoverBean extends BaseModel {

    /**
     * View-type codes returned by ItemInfo.getItemType. Each must stay distinct, since a
     * multi-item adapter picks one layout per value. ENTITY_HOTEL also serves as the fallback for
     * types that match nothing.
     */
    public final static int ENTITY_HOTEL = 0;
    public final static int ENTITY_OFFER = 1;
    public final static int ENTITY_DEAL = 2;
    public final static int ENTITY_AD = 3;
    public final static int ENTITY_DEAL_BUNDLE = 4;
    public final static int ENTITY_HOTEL_AD = 5;
    public final static int ENTITY_NOTE = 6;
    /**
     * Type strings matched against ItemInfo.getType with equalsIgnoreCase, so "hotel" and "HOTEL"
     * map the same way.
     */
    public final static String TYPE_HOTEL = "HOTEL";
    public final static String TYPE_OFFER = "OFFER";
    public final static String TYPE_DEAL = "DEAL";
    /**
     * Compared with the classification type, not the type, so it only refines items whose type is
     * already DEAL.
     */
    public final static String TYPE_DEAL_BUNDLE = "BUNDLE";

    public final static String  TYPE_AD = "ADVERTISING";
    public final static String   TYPE_HOTEL_DISCOVERY = "HOTEL_DISCOVERY";
    public final static String   TYPE_NOTE = "MOMENT";

    /**
     * These category strings are grouped apart from the item types. getItemType never reads them,
     * so changing them does not change which row layout an item gets.
     */
    public final static String TYPE_KONG_STAY = "STAY";

    public final static String   TYPE_KONG_DINE = "FB";

    public final static String   TYPE_KONG_WELLNESS = "WELLNESS";

    public final static String   TYPE_KONG_MEETING = "MEETING";

    public final static String  TYPE_KONG_SHOP = "SHOP";

    public static final String TYPE_KONG_FAME_X = "BELVIRA";

    /**
     * The payload of the response; it is null unless it has been set.
     */
    private DiscoverData data;

    @Keep
    public static class DiscoverData {
        private List<HomeBanner> homeBanners;
        private List<ItemInfo> itemInfos;
        private List<DestinationBean> destinationInfoEntityList;
        public List<DestinationBean> getDestinationInfoEntityList() {
            return destinationInfoEntityList;
        }

        public List<HomeBanner> getHomeBanners() {
            return homeBanners;
        }

        public List<ItemInfo> getItemInfos() {
            return itemInfos;
        }

        public void setDestinationInfoEntityList(List<DestinationBean> destinationInfoEntityList) {
            this.destinationInfoEntityList = destinationInfoEntityList;
        }

        public void setHomeBanners(List<HomeBanner> homeBanners) {
            this.homeBanners = homeBanners;
        }

        public void setItemInfos(List<ItemInfo> itemInfos) {
            this.itemInfos = itemInfos;
        }
    }

    @Keep
    public static class HomeBanner {
        private String imageUrl;
        private String type;
        private String name;

        public HomeBanner() {
        }

        public HomeBanner(String type, String name) {
            this.type = type;
            this.name = name;
        }

        private String targetUrl;

        public String getImageUrl() {
            return imageUrl;
        }

        public String getName() {
            return name;
        }

        public String getTargetUrl() {
            return targetUrl;
        }

        public String getType() {
            return type;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setTargetUrl(String targetUrl) {
            this.targetUrl = targetUrl;
        }

        public void setType(String type) {
            this.type = type;
        }
    }

    @Keep
    public static class ItemInfo implements MultiItemEntity {
        private List<String> campaignTagList;
        private String code;
        private String hotelCode;
        private String iconUrl;
        private String itemId;
        private String name;
        private List<VoucherList> voucherList;
        private Price price;
        private OriginPrice originPrice;
        private String type;
        private String subTitle;
        private String title;
        private ImageInfo imageInfo;
        private String ctaButton;
        private String linkParam;
        private String trackingId;
        private String mediaType;
        private List<String> promotionLabels;
        private String saleBanner;
        private String saleLabel;
        private String image;
        private String hotelName;
        private String scheme;
        private String classificationTypeName;

        /**
         * These primitive flags and counters read as false and 0 when never set. The String and
         * object fields read as null instead.
         */
        private boolean shareable;
        private boolean liked;
        private int likeCount;
        private boolean requireMultiNightStay;
        private InfoBackground itemInfoBackgroundData;
        /**
         * Held as a String rather than a number, so a caller comparing night counts has to parse
         * it first.
         */
        private String minMultiNightCount;

        public List<String> getCampaignTagList() {
            return campaignTagList;
        }

        public String getClassificationType() {
            return classificationType;
        }

        public String getClassificationTypeName() {
            return classificationTypeName;
        }

        private String classificationType;
        public String getCode() {
            return code;
        }

        public String getCtaButton() {
            return ctaButton;
        }

        public String getHotelCode() {
            return hotelCode;
        }

        public String getHotelName() {
            return hotelName;
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public String getImage() {
            return image;
        }

        public ImageInfo getImageInfo() {
            return imageInfo;
        }

        public String getItemId() {
            return itemId;
        }

        public InfoBackground getItemInfoBackgroundData() {
            return itemInfoBackgroundData;
        }

        @Override
        public int getItemType() {
            if (TYPE_HOTEL.equalsIgnoreCase(getType())) {
                return ENTITY_HOTEL;
            } else if (TYPE_OFFER.equalsIgnoreCase(getType())) {
                return ENTITY_OFFER;
            } else if (TYPE_DEAL.equalsIgnoreCase(getType())) {
                // Deals split in two. Type "deal" with classification type "Bundle" gives
                // ENTITY_DEAL_BUNDLE (4). Any other classification type, including null, gives
                // ENTITY_DEAL (2).
                if(TYPE_DEAL_BUNDLE.equalsIgnoreCase(getClassificationType())){
                    return ENTITY_DEAL_BUNDLE;
                }
                return ENTITY_DEAL;
            } else if (TYPE_AD.equalsIgnoreCase(getType())) {
                return ENTITY_AD;
            }else if(TYPE_HOTEL_DISCOVERY.equalsIgnoreCase(getType())){
                return ENTITY_HOTEL_AD;
            }else if(TYPE_NOTE.equalsIgnoreCase(getType())){
                return ENTITY_NOTE;
            }
            // Fallback for a null or unrecognised type. For example, type "VIDEO" gets
            // ENTITY_HOTEL (0) and is drawn with the hotel layout.
            return ENTITY_HOTEL;
        }

        public int getLikeCount() {
            return likeCount;
        }

        public boolean getLiked() {
            return liked;
        }

        public String getLinkParam() {
            return linkParam;
        }

        public String getMediaType() {
            return mediaType;
        }

        public String getMinMultiNightCount() {
            return minMultiNightCount;
        }

        public String getName() {
            return name;
        }

        public OriginPrice getOriginPrice() {
            return originPrice;
        }

        public Price getPrice() {
            return price;
        }

        public List<String> getPromotionLabels() {
            return promotionLabels;
        }

        public boolean getRequireMultiNightStay() {
            return requireMultiNightStay;
        }

        public String getSaleBanner() {
            return saleBanner;
        }

        public String getSaleLabel() {
            return saleLabel;
        }

        public String getScheme() {
            return scheme;
        }

        public boolean getShareable() {
            return shareable;
        }

        public String getSubTitle() {
            return subTitle;
        }

        public String getSubUnitName() {
            return subUnitName;
        }

        public String getTitle() {
            return title;
        }

        public String getTrackingId() {
            return trackingId;
        }

        public String getType() {
            return type;
        }

        private String subUnitName;
        public List<VoucherList> getVoucherList() {
            return voucherList;
        }

        public String getVoucherType() {
            return voucherType;
        }

        private String voucherType;

        public void setCampaignTagList(List<String> campaignTagList) {
            this.campaignTagList = campaignTagList;
        }

        public void setClassificationType(String classificationType) {
            this.classificationType = classificationType;
        }

        public void setClassificationTypeName(String classificationTypeName) {
            this.classificationTypeName = classificationTypeName;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setCtaButton(String ctaButton) {
            this.ctaButton = ctaButton;
        }

        public void setHotelCode(String hotelCode) {
            this.hotelCode = hotelCode;
        }

        public void setHotelName(String hotelName) {
            this.hotelName = hotelName;
        }

        public void setIconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public void setImageInfo(ImageInfo imageInfo) {
            this.imageInfo = imageInfo;
        }

        public void setItemId(String itemId) {
            this.itemId = itemId;
        }

        public void setItemInfoBackgroundData(InfoBackground itemInfoBackgroundData) {
            this.itemInfoBackgroundData = itemInfoBackgroundData;
        }

        public void setLikeCount(int likeCount) {
            this.likeCount = likeCount;
        }

        public void setLiked(boolean liked) {
            this.liked = liked;
        }

        public void setLinkParam(String linkParam) {
            this.linkParam = linkParam;
        }

        public void setMediaType(String mediaType) {
            this.mediaType = mediaType;
        }

        public void setMinMultiNightCount(String minMultiNightCount) {
            this.minMultiNightCount = minMultiNightCount;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setOriginPrice(OriginPrice originPrice) {
            this.originPrice = originPrice;
        }

        public void setPrice(Price price) {
            this.price = price;
        }

        public void setPromotionLabels(List<String> promotionLabels) {
            this.promotionLabels = promotionLabels;
        }

        public void setRequireMultiNightStay(boolean requireMultiNightStay) {
            this.requireMultiNightStay = requireMultiNightStay;
        }

        public void setSaleBanner(String saleBanner) {
            this.saleBanner = saleBanner;
        }

        public void setSaleLabel(String saleLabel) {
            this.saleLabel = saleLabel;
        }

        public void setScheme(String scheme) {
            this.scheme = scheme;
        }

        public void setShareable(boolean shareable) {
            this.shareable = shareable;
        }

        public void setSubTitle(String subTitle) {
            this.subTitle = subTitle;
        }

        public void setSubUnitName(String subUnitName) {
            this.subUnitName = subUnitName;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setTrackingId(String trackingId) {
            this.trackingId = trackingId;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setVoucherList(List<VoucherList> voucherList) {
            this.voucherList = voucherList;
        }

        public void setVoucherType(String voucherType) {
            this.voucherType = voucherType;
        }
    }

    @Keep
    public static class OriginPrice {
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
    public static class Price {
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
    public class ImageInfo {
        private String height;
        private String url;
        private String width;

        public String getHeight() {
            return height;
        }

        public String getUrl() {
            return url;
        }

        public String getWidth() {
            return width;
        }

        public void setHeight(String height) {
            this.height = height;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setWidth(String width) {
            this.width = width;
        }
    }

    @Keep
    public static class VoucherList {
        private String images;
        private String name;
        private String num;
        private Price price;

        public String getImages() {
            return images;
        }

        public String getName() {
            return name;
        }

        public String getNum() {
            return num;
        }

        public Price getPrice() {
            return price;
        }

        public void setImages(String images) {
            this.images = images;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setNum(String num) {
            this.num = num;
        }

        public void setPrice(Price price) {
            this.price = price;
        }
    }

    @Keep
    public static class InfoBackground {
        private boolean autoScroll;
        private int autoScrollTime;
        private List<BackGroundList> backGroundList;

        public boolean getAutoScroll() {
            return autoScroll;
        }

        public int getAutoScrollTime() {
            // Any stored value below 100 is replaced with 5000 when read. An unset field (0) or 99
            // returns 5000, while 100 or 3000 is returned unchanged. The field itself keeps the
            // raw value.
            return autoScrollTime < 100 ? 5000 : autoScrollTime;
        }

        public List<BackGroundList> getBackGroundList() {
            return backGroundList;
        }

        public void setAutoScroll(boolean autoScroll) {
            this.autoScroll = autoScroll;
        }

        public void setAutoScrollTime(int autoScrollTime) {
            this.autoScrollTime = autoScrollTime;
        }

        public void setBackGroundList(List<BackGroundList> backGroundList) {
            this.backGroundList = backGroundList;
        }
    }

    @Keep
    public class BackGroundList {
        private String backGroundImageMobile;
        private String mobileVideoUrl;

        public String getBackGroundImageMobile() {
            return backGroundImageMobile;
        }

        public String getMobileVideoUrl() {
            return mobileVideoUrl;
        }

        public void setBackGroundImageMobile(String backGroundImageMobile) {
            this.backGroundImageMobile = backGroundImageMobile;
        }

        public void setMobileVideoUrl(String mobileVideoUrl) {
            this.mobileVideoUrl = mobileVideoUrl;
        }
    }

    public DiscoverData getData() {
        return data;
    }

    public void setData(DiscoverData data) {
        this.data = data;
    }

}
