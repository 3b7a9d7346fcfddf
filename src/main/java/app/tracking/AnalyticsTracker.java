/*
 * Sends analytics actions and screen states to MobileCore and screen views to AddFireBaseTrack.
 * Each entry point builds a parameter map from a JSON message, a deep link's query or caller data,
 * and passes it to sendCoreEvent for actions or trackScreenEvent for screens. Both call
 * buildTrackingData, which layers fixed app fields, member and request fields, caller values and
 * the shared AnalyticsState parameters into one string map, later layers overwriting earlier keys.
 */
package app.tracking;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.adobe.marketing.mobile.MobileCore;
import com.selvivan.framework.statistics.AddFireBaseTrack;
import com.selvivan.framework.util.LocaleUtils;
import com.selvivan.framework.util.JsonUtils;
import com.selvivan.framework.util.ConfigManager;
import com.selvivan.framework.util.StringUtils;

import app.core.AccountManager;
import app.core.AppInfoProvider;
import app.request.RequestConfig;

import java.util.HashMap;
import java.util.Map;

public class AnalyticsTracker {

    /**
     * While true, every payload built gets e.app.appentrysource set to 3D_Touch.
     */
    public static boolean from3DTouch = false;

    /**
     * Expects a JSON object with optional keys trackState, trackAction, trackContent,
     * firebaseTrack and firebaseContent; each non-blank name sends its own report, so one message
     * may produce several.
     */
    public static void trackFromJson(String json) {
        if (TextUtils.isEmpty(json)) {
            return;
        }

        Map map = JsonUtils.fromJson(json, Map.class);
        if (map == null) {
            return;
        }
        String trackState = (String) map.get("trackState");
        String trackAction = (String) map.get("trackAction");

        Map<String, Object> trackContent = (Map<String, Object>) map.get("trackContent");

        String firebaseTrack = map.get("firebaseTrack") != null ? String.valueOf(map.get("firebaseTrack")) : null;

        Map<String, Object> firebaseContent = (Map<String, Object>) map.get("firebaseContent");

        // JSON numbers arrive as doubles, e.g. 2.0, and are turned back into integers so they
        // report as 2. The first count that is absent or not numeric throws, leaving it and the
        // counts after it unchanged.
        try {
            String roomqty = String.valueOf(trackContent.get("e.room.roomqty"));
            if (!StringUtils.isBlank(roomqty)) {
                trackContent.put("e.room.roomqty", Double.valueOf(roomqty).intValue());
            }

            String adultqty = String.valueOf(trackContent.get("e.room.adultqty"));
            if (!StringUtils.isBlank(adultqty)) {
                trackContent.put("e.room.adultqty", Double.valueOf(adultqty).intValue());
            }

            String childrenqty = String.valueOf(trackContent.get("e.room.childrenqty"));
            if (!StringUtils.isBlank(childrenqty)) {
                trackContent.put("e.room.childrenqty", Double.valueOf(childrenqty).intValue());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (!StringUtils.isBlank(trackState)) {
            trackScreenEvent(trackState, trackContent);
        }
        if (!StringUtils.isBlank(trackAction)) {
            sendCoreEvent(trackAction, trackContent);
        }

        // firebaseTrack alone sends a screen view; when firebaseContent is also present it is sent
        // as an event as well.
        if (!StringUtils.isBlank(firebaseTrack)) {
            AddFireBaseTrack.trackScreenView(firebaseTrack);
        }

        if (!StringUtils.isBlank(firebaseTrack) && firebaseContent != null) {
            AddFireBaseTrack.trackEvents(firebaseTrack, firebaseContent);
        }
    }

    /**
     * The activity name goes in as the entry type, which buildTrackingData also stores in
     * AnalyticsState for later events.
     */
    public static void trackPromotionClick(String promotionName, String activityName) {
        Map<String, Object> data = new HashMap<>();
        data.put("a.site.previous.button.click", "Promotion event: " + promotionName);
        data.put("e.app.pageentrytype", activityName);
        sendCoreEvent("event.app.pagebuttonclick", data);
    }

    /**
     * A null map becomes an empty one, so the screen state is still reported with only the common
     * fields.
     */
    public static void trackEvent(String pageName, HashMap<String, Object> data, Context context) {
        if (data == null) {
            data = new HashMap<>();
        }
        trackScreenEvent(pageName, data);
    }

    /**
     * Null params send nothing here, whereas sendCoreEvent itself accepts null; the copy widens
     * the value type to Object.
     */
    public static void trackAction(String eventName, Map<String, ?> params) {
        if (params != null) {
            sendCoreEvent(eventName, new HashMap<String, Object>(params));
        }
    }

    /**
     * Later puts overwrite earlier ones: fixed fields, member id and tier when non-blank,
     * RequestConfig params, caller params with nulls skipped and values stringified, then
     * AnalyticsState params.
     */
    public static Map<String, String> buildTrackingData(Map<String, Object> params) {
        Map<String, String> data = new HashMap<>();
        data.put("e.app.environment", "release");
        data.put("e.site.language", LocaleUtils.getLanguageCode());
        data.put("e.app.siteversion", "APP");
        data.put("e.app.uuid", AppInfoProvider.getInstance().getAppUuid());
        data.put("e.membership.loginstatus", AccountManager.getInstance().getUserEnv().isLogin() ? "loggedin" : "loggedout");

        String memberId = AccountManager.getInstance().getUserEnv().getGcMemberId();

        String level = ConfigManager.getInstance().getString("app_account_level");

        if (!StringUtils.isBlank(memberId)) {
            data.put("e.membership.id", memberId);
        }
        if (!StringUtils.isBlank(level)) {
            data.put("e.membership.tier", level);
        }

        Map<String, String> requestParams = RequestConfig.getInstance().getParams();
        if (requestParams != null && !requestParams.isEmpty()) {
            data.putAll(requestParams);
        }

        if (params != null && !params.isEmpty()) {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                if (entry.getValue() == null)
                    continue;
                data.put(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }

        // Entry type and CID in this payload are saved into shared state first, so the merge below
        // keeps them and later payloads without them inherit them.
        AnalyticsState.getInstance()
                .withPageEntryType(data.get("e.app.pageentrytype"))
                .withCid(data.get("e.CID"));

        Map<String, Object> extraParams = AnalyticsState.getInstance().getParams();
        if (null != extraParams && !extraParams.isEmpty()) {
            for (Map.Entry<String, Object> entry : extraParams.entrySet()) {
                // Shared values are stringified; blank strings are skipped so they never overwrite
                // a field set above.
                String value = String.valueOf(entry.getValue());
                if (StringUtils.isBlank(value))
                    continue;
                data.put(entry.getKey(), value);
            }
        }

        if(from3DTouch){
            data.put("e.app.appentrysource", "3D_Touch");
        }

        return data;
    }

    /**
     * Missing orderId or hotelCode are put as null and dropped by buildTrackingData; if parsing
     * throws, the click is still sent with whatever was gathered.
     */
    public static void trackBooking(String deepLink){
        HashMap<String, Object> eventMap = new HashMap<>();
        try {
            Uri uri = Uri.parse(deepLink);
            String bookingrefno = uri.getQueryParameter("orderId");
            String hotelcode = uri.getQueryParameter("hotelCode");

            eventMap.put("e.booking.bookingrefno", bookingrefno);
            eventMap.put("e.hotel.hotelcode", hotelcode);
        } catch (Exception e) {
            e.printStackTrace();
        }
        sendCoreEvent("event.app.pagebuttonclick", eventMap);
    }

    public static void trackMessageDetail(String deepLink,String pageEntryType){
        HashMap<String, Object> eventMap = new HashMap<>();
        try {
            Uri uri = Uri.parse(deepLink);
            String bookingrefno = uri.getQueryParameter("orderId");
            String hotelcode = uri.getQueryParameter("hotelCode");
            String type = uri.getQueryParameter("type");

            eventMap.put("e.booking.bookingrefno", bookingrefno);
            eventMap.put("e.app.pushnotificationtype", type);
            // The same type value fills both the push-notification and inbox-message variables.
            eventMap.put("e.app.inboxmsgtype", type);
            eventMap.put("e.hotel.hotelcode", hotelcode);
            eventMap.put("e.app.pageentrytype", pageEntryType);
        } catch (Exception e) {
            e.printStackTrace();
        }
        trackScreenEvent("App:Message Detail Page",eventMap);
    }

    public static void trackPushNotification(String deepLink){
        HashMap<String, Object> eventMap = new HashMap<>();
        try {
            Uri uri = Uri.parse(deepLink);
            String bookingrefno = uri.getQueryParameter("orderId");
            String hotelcode = uri.getQueryParameter("hotelCode");

            eventMap.put("e.booking.bookingrefno", bookingrefno);
            eventMap.put("e.hotel.hotelcode", hotelcode);
        } catch (Exception e) {
            e.printStackTrace();
        }
        trackScreenEvent("App:Push Notification",eventMap);
    }

    /**
     * 使用核心SDK上报事件
     */

    public static void sendCoreEvent(@NonNull String eventName, @Nullable Map<String, Object> params) {
        // Blank names return before any payload is built, so shared state is left untouched.
        if (StringUtils.isBlank(eventName)) {
            return;
        }
        Map<String, String> data = buildTrackingData(params);
        MobileCore.trackAction(eventName, data);
    }

    /**
     * 用于页面跟踪上报
     */

    public static void trackScreenEvent(@NonNull String screenName, @Nullable Map<String, Object> params) {
        if (StringUtils.isBlank(screenName)) {
            return;
        }
        Map<String, String> data = buildTrackingData(params);
        // Each screen is reported twice: as a MobileCore state with the full payload and as a
        // Firebase screen view by name only.
        MobileCore.trackState(screenName, data);
        AddFireBaseTrack.trackScreenView(screenName);
    }

}
