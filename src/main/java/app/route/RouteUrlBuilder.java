/*
 * Builds H5 page and app scheme URLs, mostly by reading a template from a MoreHtmlBean and
 * replacing tokens such as {orderId}, {dealCode} or {hotelCode} with String.replace. Most builders
 * finish in resolveH5Url, which swaps {h5Domain} for AppConfig.H5_DOMAIN, while replaceH5Domain
 * uses AppConfig.WWW_DOMAIN; the kiosk, mission and cert builders resolve no domain at all.
 * Callers pass in the bean, except in the getters that read StaticDataManager.getHtml5UrlDict()
 * themselves and return "" rather than null when data is missing. buildUrlFromJson picks a builder
 * from a JSON type field, and attachUrlToParam stores that result back into the JSON.
 */
package app.route;

import android.net.Uri;

import com.alibaba.android.arouter.launcher.ARouter;
import com.selvivan.business.more.MoreHtmlBean;
import com.selvivan.framework.util.StaticDataManager;
import com.selvivan.framework.util.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

import app.config.AppConfig;

public class RouteUrlBuilder {

    public static String replaceH5Domain(String url) {
        // Blank input gives null; every {h5Domain} becomes WWW_DOMAIN, so "{h5Domain}/member"
        // turns into WWW_DOMAIN + "/member".
        if (StringUtils.isBlank(url)) return null;
        return url.replace("{h5Domain}", AppConfig.WWW_DOMAIN);
    }

    public static String appendHotelParams(String url, String hotelCode, String pageEntry){
        // A blank url is returned as it came. When at least one of hotelCode and pageEntry is
        // non-blank, both keys are appended together, so with hotelCode "H1" and a blank pageEntry
        // the url still gains a pageEntrySource parameter. Opaque URIs such as mailto: cannot take
        // a query and are returned unchanged.
        if (StringUtils.isBlank(url)) return url;
        if (!StringUtils.isBlank(hotelCode) || !StringUtils.isBlank(pageEntry)) {
            Uri uri = Uri.parse(url);
            if (uri != null && !uri.isOpaque()) {
                url = uri.buildUpon()
                        .appendQueryParameter("hotelCode",hotelCode)
                        .appendQueryParameter("pageEntrySource", pageEntry)
                        .toString();
            }
        }
        return url;
    }

    /**
     * Build Voucher Applicable Site url
     *
     * @param html5UrlDict      html5 url dict bean
     * @param orderId           order id
     * @param voucherCampaignId voucher campaign id
     * @return voucher applicable site url
     */
    public static String buildVoucherSiteUrl(MoreHtmlBean html5UrlDict, String orderId, String voucherCampaignId) {
        if (html5UrlDict == null) {
            return null;
        }
        String url = html5UrlDict.getVOUCHER_APPLICABLE_SITE();
        if (StringUtils.isBlank(url)) {
            return null;
        }
        // A blank orderId returns the template with only the domain resolved; otherwise {orderId}
        // and {certId} are both filled, and String.replace then needs voucherCampaignId to be
        // non-null.
        return StringUtils.isBlank(orderId) ? resolveH5Url(url) :
                resolveH5Url(url.replace("{orderId}", orderId).replace("{certId}", voucherCampaignId));

    }

    /**
     * Build Member Benefit Campaign url
     *
     * @param html5UrlDict html5 url dict bean
     * @return member benefit campaign url
     */
    public static String buildMemberBenefitUrl(MoreHtmlBean html5UrlDict) {
        if (html5UrlDict == null) {
            return null;
        }
        String url = html5UrlDict.getMEMBER_BENEFIT_CAMPAIGN();
        // Uses replaceH5Domain, so this page gets the WWW domain rather than the H5 domain; a
        // blank template gives null.
        return replaceH5Domain(url);
    }

    public static String getBtpRegisterUrl() {
        // Reads the shared html5 dictionary itself and returns "" rather than null when the
        // dictionary or the BTP_REGISTER template is missing; the domain used is the WWW one.
        MoreHtmlBean mMoreHtmlBean = StaticDataManager.getHtml5UrlDict();
        if (mMoreHtmlBean == null) {
            return "";

        }
        String url = mMoreHtmlBean.getBTP_REGISTER();
        if (StringUtils.isBlank(url)) {
            return "";

        }
        return replaceH5Domain(url);
    }

    public static String getBtpSearchUrl() {
        // Follows the same rules as getBtpRegisterUrl, with the BTP_SEARCH template.
        MoreHtmlBean mMoreHtmlBean = StaticDataManager.getHtml5UrlDict();
        if (mMoreHtmlBean == null) {
            return "";

        }
        String url = mMoreHtmlBean.getBTP_SEARCH();
        if (StringUtils.isBlank(url)) {
            return "";
        }
        return replaceH5Domain(url);
    }

    public static String buildUrlFromJson(JSONObject json, MoreHtmlBean dict) {
        if (json == null) {
            return null;
        }
        // optString returns "" for a missing key, so a missing, blank or unknown type all end in
        // null; matching is case-insensitive through toUpperCase.
        String jumpType = json.optString("type");
        if (StringUtils.isBlank(jumpType)) {
            return null;
        }
        String url = null;
        switch (jumpType.toUpperCase()) {
            case "OFFER":
                url = buildOfferDetailUrl(dict, StringUtils.emptyIfBlank(json.optString("offerPath")));
                break;
            case "DEAL":
                url = buildVoucherDetailUrl(dict, StringUtils.emptyIfBlank(json.optString("dealCode")));
                break;
            case "RESTAURANT":
                url = buildRestaurantDetailUrl(dict, StringUtils.emptyIfBlank(json.optString("restaurantId")));
                break;
            default:
                break;
        }
        if (StringUtils.isBlank(url)) {
            return null;
        }
        Uri.Builder builder = Uri.parse(url).buildUpon();
        // showNavBar and showStatusBar are added only when the key exists; the value is written as
        // "true" or "false", and a value that optBoolean cannot read as a boolean falls back to
        // true.
        if (json.has("showNavBar")) {
            builder.appendQueryParameter("showNavBar", String.valueOf(json.optBoolean("showNavBar", true)));
        }
        if (json.has("showStatusBar")) {
            builder.appendQueryParameter("showStatusBar", String.valueOf(json.optBoolean("showStatusBar", true)));
        }

        String extraParamStr = json.optString("extraParamStr");
        if (!StringUtils.isBlank(extraParamStr)) {
            // Each &-separated piece is split on =; pieces without a value are skipped and
            // anything after a second = is dropped, so "from=home&x&k=a=b" adds from=home and k=a.
            // Keys and values are percent-encoded by appendQueryParameter.
            String[] params = extraParamStr.split("&");
            for (String str : params) {
                String[] pair = str.split("=");
                if (pair.length >= 2) {
                    builder.appendQueryParameter(pair[0], pair[1]);
                }
            }
        }
        return builder.toString();
    }

    public static String buildWebViewScheme(String url, String shareTitle, boolean shareable) {
        if (StringUtils.isBlank(url)) return null;
        try {
            Uri uri = Uri.parse(url);
            if (StringUtils.isBlank(uri.getQuery())) {
                url = url + "?" + "shareTitle=" + shareTitle;
            } else {
                url = url + "%26shareTitle=" + shareTitle;
            }
        } catch (Exception e) {
            // If parsing fails, the trace is printed and the url is used as it stood before the
            // title was added.
            e.printStackTrace();
        }
        return "slscheme://app/business/WebView?shareable=" + shareable + "&url=" + url;
    }

    /**
     * Jump to OFFER"GLOBAL_HOMEPAGE"
     *
     * @param mMoreHtmlBean
     */
    public static String buildOfferGlobalUrl(MoreHtmlBean mMoreHtmlBean) {
        if (null == mMoreHtmlBean) {
            return null;
        }
        String offer_global_link = mMoreHtmlBean.getOFFER_GLOBAL_HOMEPAGE();
        // A blank template gives null through resolveH5Url.
        return RouteUrlBuilder.resolveH5Url(offer_global_link);
    }

    /**
     * Jump to OFFER"HOTEL_HOMEPAGE"
     *
     * @param mMoreHtmlBean
     * @param cityAlias
     * @param hotelAlias
     */
    public static String buildOfferHotelUrl(final MoreHtmlBean mMoreHtmlBean, final String cityAlias, final String hotelAlias) {
        if (null == mMoreHtmlBean) {
            return null;
        }
        String offer_hotel_link = mMoreHtmlBean.getOFFER_HOTEL_HOMEPAGE();
        if (StringUtils.isBlank(offer_hotel_link)) {
            return null;
        }

        // Both aliases are needed; if either is blank, the template comes back with only
        // {h5Domain} filled and its alias placeholders left in place.
        if (StringUtils.isBlank(cityAlias) || StringUtils.isBlank(hotelAlias)) {
            return resolveH5Url(offer_hotel_link);

        } else {
            offer_hotel_link = offer_hotel_link.replace("{cityAlias}", cityAlias);
            offer_hotel_link = offer_hotel_link.replace("{hotelAlias}", hotelAlias);
            return RouteUrlBuilder.resolveH5Url(offer_hotel_link);
        }
    }

    /**
     * Jump to HOTEL_SHOP"hotel"
     *
     * @param mMoreHtmlBean
     * @param hotelCode
     */
    public static String buildVoucherHotelShopUrl(final MoreHtmlBean mMoreHtmlBean, final String hotelCode) {
        if (null == mMoreHtmlBean) {
            return null;
        }
        String voucher_hotel_shop = mMoreHtmlBean.getVOUCHER_HOTEL_SHOP();
        if (StringUtils.isBlank(voucher_hotel_shop)) {
            return null;
        }
        // A blank hotelCode keeps the {hotelCode} placeholder, and only the domain is resolved.
        if (StringUtils.isBlank(hotelCode)) {
            return resolveH5Url(voucher_hotel_shop);
        } else {
            voucher_hotel_shop = voucher_hotel_shop.replace("{hotelCode}", hotelCode);
            return RouteUrlBuilder.resolveH5Url(voucher_hotel_shop);
        }
    }

    /**
     * Order: KIOSK Machine Help Information
     *
     * @param mMoreHtmlBean
     * @param orderNumber
     */
    public static String buildKioskHelpUrl(MoreHtmlBean mMoreHtmlBean, String orderNumber, String hotelCode, String entrySource) {
        // Only null is rejected here; an empty template passes and comes back as "" from
        // appendHotelParams. {orderNo} is filled but {h5Domain} is not resolved, and
        // String.replace needs orderNumber to be non-null.
        if (mMoreHtmlBean == null || mMoreHtmlBean.getKIOSK_HELPINFO() == null) {
            return null;
        }
        String help_info = mMoreHtmlBean.getKIOSK_HELPINFO();
        help_info = help_info.replace("{orderNo}", orderNumber);
        return appendHotelParams(help_info, hotelCode, entrySource);
    }

    /**
     * Order: KIOSK Machine Receive Card Information
     *
     * @param mMoreHtmlBean
     * @param merchantOrderNumber
     */
    public static String buildKioskReceiveCardUrl(MoreHtmlBean mMoreHtmlBean, String merchantOrderNumber, String hotelCode, String entrySource) {
        // Takes the same steps as buildKioskHelpUrl, with the merchant order number put in
        // {orderNo}.
        if (mMoreHtmlBean == null || mMoreHtmlBean.getKIOSK_RECEIVE_CARD() == null) {
            return null;
        }
        String receive_card_info = mMoreHtmlBean.getKIOSK_RECEIVE_CARD();
        receive_card_info = receive_card_info.replace("{orderNo}", merchantOrderNumber);
        return appendHotelParams(receive_card_info, hotelCode, entrySource);
    }

    /**
     * Mission Activity Jump Information
     *
     * @param link
     */
    public static String buildMissionUrl(String link, String missionCode) {
        // Both link and missionCode must be non-blank; the link is used as given, with no domain
        // resolution.
        if (StringUtils.isBlank(link)) return null;
        if (StringUtils.isBlank(missionCode)) return null;
        return link.replace("{missionCode}", missionCode);
    }

    public static String buildUnroomRedeemUrl(MoreHtmlBean mMoreHtmlBean) {
        if (null == mMoreHtmlBean) {
            return null;
        }
        String unroom_redeem = mMoreHtmlBean.getUNROOM_REDEEM();
        return resolveH5Url(unroom_redeem);
    }

    /**
     * Jump to OFFER DETAIL
     *
     * @param mMoreHtmlBean
     * @param offerPath
     */
    public static String buildOfferDetailUrl(final MoreHtmlBean mMoreHtmlBean, String offerPath) {
        if (null == mMoreHtmlBean) {
            return null;
        }
        String offer_detail_link = mMoreHtmlBean.getOFFER_DETAIL();
        if (StringUtils.isBlank(offer_detail_link)) {
            return null;
        }
        // offerPath must be non-null. One leading slash is removed, so "/spring/sale" fills
        // {offerPath} as "spring/sale", and "/" alone becomes blank and leaves the placeholder
        // unfilled.
        if (offerPath.startsWith("/")) {
            offerPath = offerPath.replaceFirst("/", "");
        }
        if (StringUtils.isBlank(offerPath)) {
            return RouteUrlBuilder.resolveH5Url(offer_detail_link);
        } else {
            offer_detail_link = offer_detail_link.replace("{offerPath}", offerPath);
            return RouteUrlBuilder.resolveH5Url(offer_detail_link);
        }
    }

    /**
     * 设置跳转webView 的url url可能为NULL
     *
     * @param obj
     */
    public static JSONObject attachUrlToParam(Object obj, MoreHtmlBean mMoreHtmlBean) {
        if (mMoreHtmlBean == null) {
            return null;
        }
        // obj must be a JSONObject or null, since the cast fails on other types; a missing param
        // object makes buildUrlFromJson return null, so the whole call returns null.
        JSONObject resultObj = (JSONObject) obj;
        if (resultObj == null) {
            return null;
        }
        JSONObject paramJson = resultObj.optJSONObject("param");
        String url;
        url = buildUrlFromJson(paramJson, mMoreHtmlBean);
        if (url == null) {
            return null;
        }
        try {
            // The built url is written into the param object in place, and the same resultObj is
            // returned; for example {"param":{"type":"DEAL","dealCode":"D1"}} gains param.url.
            paramJson.put("url", url);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return resultObj;
    }

    /**
     * Jump address to view restaurant details
     *
     * @param mMoreHtmlBean
     * @param restaurantId
     */
    public static String buildRestaurantDetailUrl(final MoreHtmlBean mMoreHtmlBean, String restaurantId) {
        if (null == mMoreHtmlBean) {
            return null;
        }
        String restaurant_detail_link = mMoreHtmlBean.getRESTAURANT_DETAIL();
        if (StringUtils.isBlank(restaurant_detail_link)) {
            return null;
        }
        // A blank restaurantId keeps the {restaurantId} placeholder; only the domain is resolved.
        if (StringUtils.isBlank(restaurantId)) {
            return resolveH5Url(restaurant_detail_link);
        } else {
            restaurant_detail_link = restaurant_detail_link.replace("{restaurantId}", restaurantId);
            return resolveH5Url(restaurant_detail_link);
        }
    }

    public static String buildVoucherCenterUrl(MoreHtmlBean mMoreHtmlBean) {
        if (null == mMoreHtmlBean) {
            return null;
        }
        String voucher_center = mMoreHtmlBean.getVOUCHER_CENTER();
        return RouteUrlBuilder.resolveH5Url(voucher_center);
    }

    /**
     * Jump address to view coupon information
     *
     * @param mMoreHtmlBean
     * @param voucherCode
     */
    public static String buildVoucherDetailUrl(final MoreHtmlBean mMoreHtmlBean, String voucherCode) {
        if (null == mMoreHtmlBean) {
            return null;
        }
        String voucher_detail_link = mMoreHtmlBean.getVOUCHER_DETAIL();
        if (StringUtils.isBlank(voucher_detail_link)) {
            return null;
        }

        // The voucher code fills the {dealCode} placeholder; a blank one leaves it in the
        // template.
        if (StringUtils.isBlank(voucherCode)) {
            return resolveH5Url(voucher_detail_link);
        } else {
            voucher_detail_link = voucher_detail_link.replace("{dealCode}", voucherCode);
            return resolveH5Url(voucher_detail_link);
        }
    }

    /**
     * buildVoucherPointsUrl
     *
     * @param mMoreHtmlBean
     * @param voucherCode
     */
    public static String buildVoucherPointsUrl(final MoreHtmlBean mMoreHtmlBean, String voucherCode) {
        if (null == mMoreHtmlBean) {
            return null;
        }
        String voucher_detail_link = mMoreHtmlBean.getVOUCHER_DETAIL();
        if (StringUtils.isBlank(voucher_detail_link)) {
            return null;
        }

        // Unlike buildVoucherDetailUrl, the code is substituted unconditionally, so voucherCode
        // must be non-null, and the PointsCharge parameter is joined with a plain &, which expects
        // the template to carry a query already.
        voucher_detail_link = voucher_detail_link.replace("{dealCode}", voucherCode);
        voucher_detail_link = voucher_detail_link + "&voucherPayType=PointsCharge";
        return resolveH5Url(voucher_detail_link);
    }

    /**
     * cert url
     */
    public static String buildCertUrl(String url, String orderId, String code) {
        // All three values are required; the result has no domain resolution, so any {h5Domain} in
        // url stays.
        if (!StringUtils.isBlank(url) && !StringUtils.isBlank(orderId) && !StringUtils.isBlank(code)) {
            return url.replace("{orderId}", orderId).replace("{certCode}", code);
        }
        return null;
    }

    /**
     * jump to mall order page.
     *
     * @param mallOrderUrl order url.
     * @param tradeId      trade id
     * @return
     */
    public static String buildMallOrderUrl(String mallOrderUrl, String tradeId) {
        if (StringUtils.isBlank(mallOrderUrl)) {
            return null;
        }
        // The slash is dropped because the path is concatenated straight onto AppConfig.H5_DOMAIN;
        // tradeId must be non-null for String.replace.
        if (mallOrderUrl.startsWith("/")) {
            mallOrderUrl = mallOrderUrl.replaceFirst("/", "");
        }
        mallOrderUrl = mallOrderUrl.replace("{tradeId}", tradeId);

        String mallOrderUrlWithDomain = AppConfig.H5_DOMAIN + mallOrderUrl;
        Uri uri = Uri.parse(mallOrderUrlWithDomain);
        // An opaque result is returned without the pageName=MallOrderList and os=valid parameters
        // that a hierarchical one gets.
        if (uri == null || uri.isOpaque()) {
            return mallOrderUrlWithDomain;
        }
        Uri.Builder builder = uri.buildUpon();
        builder.appendQueryParameter("pageName", "MallOrderList");
        builder.appendQueryParameter("os", "valid");
        return builder.toString();
    }

    /**
     * jump mall home page.
     *
     * @param mallHomeUrl order url.
     * @return
     */
    public static String buildMallUrl(String mallHomeUrl) {
        if (StringUtils.isBlank(mallHomeUrl)) {
            return null;
        }
        // Handles a leading slash the same way as buildMallOrderUrl, with no placeholders or extra
        // parameters.
        if (mallHomeUrl.startsWith("/")) {
            mallHomeUrl = mallHomeUrl.replaceFirst("/", "");
        }
        return AppConfig.H5_DOMAIN + mallHomeUrl;
    }

    /**
     * Jump address to view voucher shop
     *
     * @param mMoreHtmlBean
     */
    public static String buildVoucherShopUrl(final MoreHtmlBean mMoreHtmlBean) {
        if (null == mMoreHtmlBean) {
            return null;
        }
        String voucher_shop = mMoreHtmlBean.getVOUCHER_SHOP();
        return RouteUrlBuilder.resolveH5Url(voucher_shop);
    }

    /**
     * 获取欢迎设施的url
     *
     * @return
     */
    public static String getWelcomeAmenityUrl() {
        // Like the BTP getters, this returns "" when data is missing, but it resolves the H5
        // domain, not the WWW one.
        MoreHtmlBean mMoreHtmlBean = StaticDataManager.getHtml5UrlDict();
        if (mMoreHtmlBean == null) {
            return "";
        }
        String url = mMoreHtmlBean.getWELCOME_AMENITY();
        if (StringUtils.isBlank(url)) {
            return "";
        }
        return resolveH5Url(url);
    }


    /**
     * 打开webView
     *
     * @param url
     */
    public static void openWebViewRoute(String url) {
        // Navigates through ARouter to the /business/WebView route, with url as a string extra.
        ARouter.getInstance().build("/business/WebView").withString("url", url).navigation();
    }

    /**
     * The page of a trade's order: the order info url with {h5Domain} filled and the trade id added
     * as the tradeId parameter. A blank url gives null; a blank trade id leaves the url as it is.
     */
    public static String buildOrderUrl(String orderInfoUrl, String tradeId) {
        String url = resolveH5Url(orderInfoUrl);
        if (url == null || StringUtils.isBlank(tradeId)) {
            return url;
        }
        return Uri.parse(url).buildUpon().appendQueryParameter("tradeId", tradeId).toString();
    }

    public static String resolveH5Url(String url) {
        // Every {h5Domain} is replaced, so "{h5Domain}offer/{offerPath}" becomes
        // AppConfig.H5_DOMAIN + "offer/{offerPath}"; other placeholders are left for callers, and
        // blank input gives null.
        if (StringUtils.isBlank(url)) {
            return null;
        }
        return url.replace("{h5Domain}", AppConfig.H5_DOMAIN);
    }

}
