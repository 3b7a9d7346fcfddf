/*
 * Reports sharing activity: channel clicks on a poster, clicks on a page's share button, and
 * poster-page views. Each report goes through AnalyticsTracker, with labels chosen from the
 * ShareInfo poster type. Coupon Detail posters also get voucher fields from
 * buildVoucherShareParams, which reads the first hotel code, brand and name and the deal code
 * parsed from the link metadata JSON. No state is kept between calls.
 */
package app.analytics;

import com.selvivan.framework.share.ShareInfo;
import app.tracking.AnalyticsTracker;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * -分享行为埋点<br>
 * 分享相关：<br>
 * -ShareTracker<br>
 * -->分享弹窗点击<br>
 * -->分享按钮点击<br>
 * -->海报页面<br>
 * 海报的保存<br>
 * 微信好友<br>
 * 微信朋友圈<br>
 */
public class ShareTracker {

    /**
     * 获取第一个，若空，则返回空串
     */
    public static String firstOrEmpty(List<String> strings) {
        // A null or empty list gives an empty string instead of failing; only the first element is
        // ever read.
        if (strings == null || strings.size() == 0) {
            return "";
        }
        return strings.get(0);
    }

    public static Map<String, Object> buildVoucherShareParams(ShareInfo shareInfo) {
        Map<String, Object> params = new HashMap<>();
        // shareInfo is dereferenced without a check, so it must be non-null; every caller shown
        // checks it first.
        params.put("e.hotel.hotelcode", firstOrEmpty(shareInfo.getHotelCodes()));
        params.put("e.hotel.hotelbrand", firstOrEmpty(shareInfo.getHotelBrands()));
        params.put("e.app.sitesection1", "Reservations");
        params.put("e.app.sitesection2", "Prepaid Vouchers");
        params.put("e.hotel.hotelname", firstOrEmpty(shareInfo.getHotelNames()));
        params.put("e.booking.vouchertype", shareInfo.getVoucherType());
        // If the metadata string fails to parse, only the deal code is lost and the other keys are
        // still returned. A parsed object without a code key gives an empty string.
        try {
            JSONObject metadataJSON = new JSONObject(shareInfo.getLinkMetadata());
            params.put("e.app.voucherdealcode", metadataJSON.optString("code", ""));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return params;
    }

    /**
     * 分享渠道点击
     * @param channel 渠道 poster：保存 wxsession：微信好友 wxtimeline：微信朋友圈
     * @param shareInfo 分享相关参数
     */
    public static void trackPosterShareClick(String channel, ShareInfo shareInfo) {
        if (shareInfo == null) return;
        Map<String, Object> params = new HashMap<>();
        // channel must be non-null for this switch, and an unlisted channel sends nothing. For a
        // listed channel, a poster type outside the four handled ones still sends the event, with
        // an empty params map.
        switch (channel) {
            case "poster":
                if ("WebsiteDLP".equals(shareInfo.getPosterType())) {
                    params.put("a.site.previous.button.click", "SaveToAlbum:WebsiteDLP Poster Page");
                } else if ("VoucherDLP".equals(shareInfo.getPosterType())) {
                    params.put("a.site.previous.button.click", "SaveToAlbum:VoucherDLP Poster Page");
                } else if ("Coupon Detail".equals(shareInfo.getPosterType())) {
                    params.put("a.site.previous.button.click", "save poster:Voucher Poster Page");
                    params.putAll(buildVoucherShareParams(shareInfo));
                } else if ("Meeting Detail".equals(shareInfo.getPosterType())) {
                    params.put("a.site.previous.button.click", "Click_meeting_sharetoposter_Save");
                }
                AnalyticsTracker.sendCoreEvent("event.app.pagebuttonclick", params);
                break;
            case "wxsession":
                // Same poster-type branching as the poster case, with WeChat-friends labels.
                if ("WebsiteDLP".equals(shareInfo.getPosterType())) {
                    params.put("a.site.previous.button.click", "ShareToWechatFriends:WebsiteDLP Poster Page");
                } else if ("VoucherDLP".equals(shareInfo.getPosterType())) {
                    params.put("a.site.previous.button.click", "ShareToWechatFriends:VoucherDLP Poster Page");
                } else if ("Coupon Detail".equals(shareInfo.getPosterType())) {
                    params.put("a.site.previous.button.click", "share-to-wechat friends:Voucher Poster Page");
                    params.putAll(buildVoucherShareParams(shareInfo));
                } else if ("Meeting Detail".equals(shareInfo.getPosterType())) {
                    params.put("a.site.previous.button.click", "Clickmeeting_sharetoposter_wechat");
                }
                AnalyticsTracker.sendCoreEvent("event.app.pagebuttonclick", params);
                break;
            case "wxtimeline":
                // Same poster-type branching again, with WeChat-moments labels.
                if ("WebsiteDLP".equals(shareInfo.getPosterType())) {
                    params.put("a.site.previous.button.click", "ShareToWechatMoments:WebsiteDLP Poster Page");
                } else if ("VoucherDLP".equals(shareInfo.getPosterType())) {
                    params.put("a.site.previous.button.click", "ShareToWechatMoments:VoucherDLP Poster Page");
                } else if ("Coupon Detail".equals(shareInfo.getPosterType())) {
                    params.put("a.site.previous.button.click", "share-to-wechat moments:Voucher Poster Page");
                    params.putAll(buildVoucherShareParams(shareInfo));
                } else if ("Meeting Detail".equals(shareInfo.getPosterType())) {
                    params.put("a.site.previous.button.click", "Click_meeting_sharetoposter_wechatmoments");
                }
                AnalyticsTracker.sendCoreEvent("event.app.pagebuttonclick", params);
                break;
        }
    }

    /**
     * 页面分享按钮点击
     * @param shareInfo 分享所需要的信息
     */
    public static void trackShareButtonClick(ShareInfo shareInfo) {
        if (shareInfo == null) return;
        Map<String, Object> params = new HashMap<>();
        String clickValue;
        // Only the two DLP poster types are reported; any other type returns without sending. The
        // label is the prefix followed directly by the page name, for example Click VoucherDLP
        // share button: followed by the page name.
        if ("WebsiteDLP".equals(shareInfo.getPosterType())) {
            clickValue = "Click WebsiteDLP share button:";
        } else if ("VoucherDLP".equals(shareInfo.getPosterType())) {
            clickValue = "Click VoucherDLP share button:";
        } else {
            return;
        }
        params.put("a.site.previous.button.click", clickValue + shareInfo.getPageName());
        AnalyticsTracker.sendCoreEvent("event.app.pagebuttonclick", params);
    }

    // 海报页面
    public static void trackPosterPageView(ShareInfo shareInfo) {
        if (shareInfo == null) return;
        Map<String, Object> params = new HashMap<>();
        String pageName = null;
        // getPosterType must be non-null for this switch. An unmatched type leaves pageName null,
        // and no screen event is sent.
        switch (shareInfo.getPosterType()) {
            case "WebsiteDLP":
                pageName = "WebsiteDLP Poster Page";
                break;
            case "VoucherDLP":
                pageName = "VoucherDLP Poster Page";
                break;
            case "Coupon Detail":
                // The voucher poster view carries the same voucher fields as its channel clicks,
                // so both can be tied to the same hotel and deal.
                pageName = "Voucher Poster Page";
                params.putAll(buildVoucherShareParams(shareInfo));
                break;
            case "Meeting Detail":
                pageName = "Meeting poster page";
                break;
            // 其他，暂不处理
        }
        if (pageName != null) {
            AnalyticsTracker.trackScreenEvent(pageName, params);
        }
    }

}
