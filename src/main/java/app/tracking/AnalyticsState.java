/*
 * Holds process-wide tracking state read by AnalyticsTracker: a map of extra parameters merged
 * into every event payload, plus lists of page names. handleDeepLink decodes a gzip-and-Base64
 * "track" query parameter into that map and notes whether the link opens a tab page. The chained
 * setters record a CID and page entry type that later payloads inherit.
 */
package app.tracking;

import android.net.Uri;

import com.selvivan.business.account.login.LoginActivity;
import com.selvivan.business.calendar.CalendarActivity;
import com.selvivan.business.rooms.RoomSelectActivity;
import com.selvivan.business.search.SearchActivity;
import com.selvivan.framework.dsbridge.JavascriptCallNativeActivity;
import com.selvivan.framework.util.CollectionUtils;
import com.selvivan.framework.util.JsonUtils;
import com.selvivan.framework.util.GzipUtils;
import com.selvivan.framework.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class AnalyticsState {

    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    public static volatile AnalyticsState instance;

    /**
     * Keys are tracking variable names; buildTrackingData copies these last, so they override
     * same-named fields built earlier.
     */
    public final Map<String, Object> extraParams = new HashMap<>();

    public Set<String> activityNames;

    public List<String> tabNames;

    public boolean tabPage;

    public static AnalyticsState getInstance() {
        if (instance == null) {
            synchronized (AnalyticsState.class) {
                if (instance == null) {
                    instance = new AnalyticsState();
                }
            }
        }
        return instance;
    }

    @Deprecated
    public void reset() {
    }

    public Map<String, Object> getParams() {
        return extraParams;
    }

    public Set<String> getActivityNames() {
        // Built once and then returned as the same mutable set, so additions and removals made by
        // handleDeepLink carry over to later calls.
        if (activityNames == null) {
            activityNames = new HashSet<>();
            activityNames.add(SearchActivity.class.getSimpleName());
            activityNames.add(CalendarActivity.class.getSimpleName());
            activityNames.add(RoomSelectActivity.class.getSimpleName());
            activityNames.add(JavascriptCallNativeActivity.class.getSimpleName());
            activityNames.add(LoginActivity.class.getSimpleName());
        }
        return activityNames;
    }

    /**
     * tab名称列表
     */
    public final List<String> getTabNames() {
        // Rebuilt whenever null or empty, so an emptied list comes back with the four defaults.
        if (CollectionUtils.isEmpty(tabNames)) {
            tabNames = new ArrayList<>();
            tabNames.add("HomeMain");
            tabNames.add("OrderList");
            tabNames.add("UserCenter");
            tabNames.add("More");
        }
        return tabNames;
    }

    /**
     * 从deeplink中提取查看当前页面需要的参数并保存下来
     */
    public void handleDeepLink(String deepLink) {
        if (StringUtils.isBlank(deepLink)) {
            return;
        }

        // Uri.getQueryParameter decodes a literal plus as a space, which would corrupt the Base64
        // payload, so plus signs are escaped first.
        deepLink = deepLink.replaceAll("\\+", "%2B");

        try {
            Uri uri = Uri.parse(deepLink);
            //提取并保存页面的扩展跟踪参数
            String params = uri.getQueryParameter("track");
            // A missing or blank track parameter leaves the map unchanged.
            loadTrackParams(params);

            String activityName = uri.getLastPathSegment();
            if (!StringUtils.isBlank(activityName)) {
                Set<String> activityNames = getActivityNames();
                // A last path segment containing "WebView" takes the JS bridge activity out of the
                // set; any other segment puts it back.
                if (activityName.contains("WebView")) {
                    activityNames.remove(JavascriptCallNativeActivity.class.getSimpleName());
                } else {
                    activityNames.add(JavascriptCallNativeActivity.class.getSimpleName());
                }
                List<String> tabNames = getTabNames();
                // tabPage is only ever set to true here; a later non-tab link does not clear it.
                if (tabNames.contains(activityName)) {
                    tabPage = true;
                }
            }
        } catch (Exception e) {
            // Parsing or decoding errors are printed and ignored, so a malformed link never
            // reaches the caller.
            e.printStackTrace();
        }
    }

    public void loadTrackParams(String base64String) {
        if (StringUtils.isBlank(base64String)) {
            return;
        }

        // The payload is gzip-compressed JSON, Base64 encoded; a decoded object is merged in,
        // overwriting keys already present.
        String json = GzipUtils.decodeBase64Gunzip(base64String);
        Map<String, Object> params = JsonUtils.fromJson(json, Map.class);
        if (params != null) {
            extraParams.putAll(params);
        }
    }

    public void addParams(Map<String, Object> params) {
        if (params != null) {
            extraParams.putAll(params);
        }
    }

    public AnalyticsState withCid(String cid) {
        if (!StringUtils.isBlank(cid)) {
            // Stored under the same key buildTrackingData reads, so the CID from one event is
            // reused by later events that carry none.
            extraParams.put("e.CID", cid);
        }
        return this;
    }

    @Deprecated
    public void setLegacyParam(String legacyParam) {
    }

    public AnalyticsState withPageEntryType(String pageEntryType) {
        if (!StringUtils.isBlank(pageEntryType)) {
            extraParams.put("e.app.pageentrytype", pageEntryType);
        }
        return this;
    }
}
