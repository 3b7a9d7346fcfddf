/*
 * Holds everything a share action needs: text, images, link details, per-channel switches and
 * poster content. It is filled either field by field through setters or in one pass from a JSON
 * object by setData, and it is read through getters. Because it is Serializable, it can be passed
 * between components as a whole, including the raw thumbnail bytes. setData covers only the keys
 * it names, so fields it skips, such as redirectUrl, thumbData, defaultImgUrl and shareToFacebook,
 * keep whatever the setters or field defaults gave them.
 */
package com.selvivan.framework.share;

import androidx.annotation.Keep;

import com.selvivan.framework.util.JsonUtils;

import java.io.Serializable;
import java.util.List;

import org.json.JSONObject;

@Keep
public class ShareInfo implements Serializable {
    public String getCopyContent() {
        return copyContent;
    }

    public String getDefaultImgUrl() {
        return defaultImgUrl;
    }

    public String getDesc() {
        return desc;
    }

    public List<String> getHotelBrands() {
        return hotelBrands;
    }

    public List<String> getHotelCodes() {
        return hotelCodes;
    }

    public List<String> getHotelNames() {
        return hotelNames;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getLinkMetadata() {
        return linkMetadata;
    }

    public String getLinkType() {
        return linkType;
    }

    public String getLowerHeadLine() {
        return lowerHeadLine;
    }

    public String getPageName() {
        return pageName;
    }

    public String getPosterQrCodeLink() {
        return posterQrCodeLink;
    }

    public String getPosterType() {
        return posterType;
    }

    public String getRedirectParam() {
        return redirectParam;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }

    public String getSaleBanner() {
        return saleBanner;
    }

    public String getSellingPrice() {
        return sellingPrice;
    }

    public boolean getShareToFacebook() {
        return shareToFacebook;
    }

    public boolean getShareToFriends() {
        return shareToFriends;
    }

    public boolean getShowMore() {
        return showMore;
    }

    /**
     * An int rather than a boolean; setData reads it with optInt, so a missing key gives 0.
     */
    public int getShowPosterShare() {
        return showPosterShare;
    }

    public List<String> getSpecialLabelList() {
        return specialLabelList;
    }

    /**
     * Raw image bytes, set only through setThumbData. The array is stored and returned as is, so
     * changes made through either reference are shared.
     */
    public byte[] getThumbData() {
        return thumbData;
    }

    public String getTitle() {
        return title;
    }

    public String getUpperHeadLine() {
        return upperHeadLine;
    }

    public String getVirtualPrice() {
        return virtualPrice;
    }

    public String getVoucherType() {
        return voucherType;
    }

    public String getWechatQRCode() {
        return wechatQRCode;
    }

    public boolean isShareCopyLink() {
        return shareCopyLink;
    }

    private String title;
    private String copyContent;

    private String imgUrl;
    private byte[] thumbData;
    private String desc;
    private String redirectUrl;
    private String redirectParam;
    private String pageName;
    /**
     * Both channel switches start true, but setData overwrites shareToFriends and leaves
     * shareToFacebook alone.
     */
    private boolean shareToFriends = true;//default true
    private boolean shareToFacebook = true;//default true
    private boolean shareCopyLink = false;
    private String defaultImgUrl;

    private int showPosterShare;
    private String posterQrCodeLink;
    private List<String> hotelNames;
    private List<String> hotelCodes;
    private List<String> hotelBrands;
    private String sellingPrice;
    private String virtualPrice;
    private List<String> specialLabelList;
    private String voucherType;
    private String posterType;
    private String upperHeadLine;
    private String lowerHeadLine;
    private String linkType;
    private String linkMetadata;
    private String saleBanner;
    private boolean showMore;
    private String wechatQRCode;
    private boolean shareToFriendsByImage;
    private boolean shareToFriendsBigImage;
    private String friendBigImage;
    private String wechatZoneImgUrl;
    private boolean showEndYearSummaryPoster;
    private YearlyImageMetadata shareWithImageMetadata;
    /**
     * The channel the user picked in the share sheet; set there, not by setData.
     */
    private String channel;
    /**
     * Expected values of linkType; nothing in this class checks them.
     */
    public static final String KEY_LINKTYPE_RESERVATION = "RESERVATION";
    public static final String KEY_LINKTYPE_HOTEL = "HOTEL";
    public static final String KEY_LINKTYPE_COUPON = "COUPON";


    public ShareInfo() {
    }

    public void setCopyContent(String copyContent) {
        this.copyContent = copyContent;
    }

    /**
     * Expects a non-null object. String keys are read with optString, so a missing key gives an
     * empty string rather than null. List keys pass the array, or null, from optJSONArray to
     * JsonUtils.toStringList.
     */
    public void setData(JSONObject obj) {

        title = obj.optString("title");
        desc = obj.optString("desc");
        imgUrl = obj.optString("imgUrl");
        linkType = obj.optString("linkType");
        linkMetadata = obj.optString("linkMetadata");
        // A missing key sets false, replacing the field's default of true; e.g. JSON without
        // shareToFriends turns friend sharing off.
        shareToFriends = obj.optBoolean("shareToFriends", false);
        // This key is read with a capital P, unlike every other key here.
        pageName = obj.optString("PageName");

        sellingPrice = obj.optString("sellingPrice");
        virtualPrice = obj.optString("virtualPrice");
        // A missing or non-numeric value gives 0.
        showPosterShare = obj.optInt("showPosterShare");
        posterQrCodeLink = obj.optString("posterQrCodeLink");
        hotelNames = JsonUtils.toStringList(obj.optJSONArray("hotelNames"));
        specialLabelList = JsonUtils.toStringList(obj.optJSONArray("specialLabelList"));
        hotelCodes = JsonUtils.toStringList(obj.optJSONArray("hotelCodes"));
        hotelBrands = JsonUtils.toStringList(obj.optJSONArray("hotelBrands"));

        voucherType = obj.optString("voucherType");
        posterType = obj.optString("posterType");
        upperHeadLine = obj.optString("upperHeadLine");
        lowerHeadLine = obj.optString("lowerHeadLine");
        redirectParam = obj.optString("redirectParam");
        shareCopyLink = obj.optBoolean("shareCopyLink", false);
        copyContent = obj.optString("copyContent");
        saleBanner = obj.optString("saleBanner");
        // optBoolean without a fallback also gives false when the key is absent.
        showMore = obj.optBoolean("showMore");
        wechatQRCode = obj.optString("wechatQRCode");
        shareToFriendsByImage = obj.optBoolean("shareToFriendsByImage");
        shareToFriendsBigImage = obj.optBoolean("shareToFriendsBigImage");
        friendBigImage = obj.optString("friendBigImage");
        wechatZoneImgUrl = obj.optString("wechatZoneImgUrl");
        showEndYearSummaryPoster = obj.optBoolean("showEndYearSummaryPoster");
        // A missing or malformed object leaves no year-end poster data.
        JSONObject metadata = obj.optJSONObject("shareWithImageMetadata");
        shareWithImageMetadata = metadata == null ? null : JsonUtils.fromJson(metadata.toString(), YearlyImageMetadata.class);
    }

    public boolean getShareToFriendsByImage() {
        return shareToFriendsByImage;
    }

    public boolean getShareToFriendsBigImage() {
        return shareToFriendsBigImage;
    }

    public String getFriendBigImage() {
        return friendBigImage;
    }

    public String getWechatZoneImgUrl() {
        return wechatZoneImgUrl;
    }

    public boolean getShowEndYearSummaryPoster() {
        return showEndYearSummaryPoster;
    }

    public YearlyImageMetadata getShareWithImageMetadata() {
        return shareWithImageMetadata;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    /**
     * Content of the year-end summary poster: a title, a thank-you line, a text with up to two
     * marked numbers ("{0}", "{1}") and the names of the hotels stayed at.
     */
    @Keep
    public static class YearlyImageMetadata implements Serializable {
        private String title;
        private String desc;
        private RichData richData;
        private List<String> hotelList;

        public String getTitle() {
            return title;
        }

        public String getDesc() {
            return desc;
        }

        public RichData getRichData() {
            return richData;
        }

        public List<String> getHotelList() {
            return hotelList;
        }
    }

    @Keep
    public static class RichData implements Serializable {
        private String desc;
        private List<Integer> mark;

        public String getDesc() {
            return desc;
        }

        public List<Integer> getMark() {
            return mark;
        }
    }


    public void setDefaultImgUrl(String defaultImgUrl) {
        this.defaultImgUrl = defaultImgUrl;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setHotelBrands(List<String> hotelBrands) {
        this.hotelBrands = hotelBrands;
    }

    public void setHotelCodes(List<String> hotelCodes) {
        this.hotelCodes = hotelCodes;
    }

    public void setHotelNames(List<String> hotelNames) {
        this.hotelNames = hotelNames;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setLinkMetadata(String linkMetadata) {
        this.linkMetadata = linkMetadata;
    }

    public void setLinkType(String linkType) {
        this.linkType = linkType;
    }

    public void setLowerHeadLine(String lowerHeadLine) {
        this.lowerHeadLine = lowerHeadLine;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    public void setPosterQrCodeLink(String posterQrCodeLink) {
        this.posterQrCodeLink = posterQrCodeLink;
    }

    public void setPosterType(String posterType) {
        this.posterType = posterType;
    }


    public void setRedirectParam(String redirectParam) {
        this.redirectParam = redirectParam;
    }

    public void setRedirectUrl(String redirectUrl) {
        this.redirectUrl = redirectUrl;
    }

    public void setSaleBanner(String saleBanner) {
        this.saleBanner = saleBanner;
    }


    public void setShareCopyLink(boolean shareCopyLink) {
        this.shareCopyLink = shareCopyLink;
    }

    public void setShareToFacebook(boolean shareToFacebook) {
        this.shareToFacebook = shareToFacebook;
    }

    public void setShareToFriends(boolean shareToFriends) {
        this.shareToFriends = shareToFriends;
    }



    public void setShowMore(boolean showMore) {
        this.showMore = showMore;
    }

    public void setShowPosterShare(int showPosterShare) {
        this.showPosterShare = showPosterShare;
    }

    public void setSpecialLabelList(List<String> specialLabelList) {
        this.specialLabelList = specialLabelList;
    }

    public void setThumbData(byte[] thumbData) {
        this.thumbData = thumbData;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUpperHeadLine(String upperHeadLine) {
        this.upperHeadLine = upperHeadLine;
    }


    public void setVoucherType(String voucherType) {
        this.voucherType = voucherType;
    }

    public void setWechatQRCode(String wechatQRCode) {
        this.wechatQRCode = wechatQRCode;
    }
}
