package app.analytics;

import android.net.Uri;
import android.util.ArrayMap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selvivan.framework.util.StringFormatUtils;

import app.tracking.AnalyticsTracker;

import java.util.Map;
import java.util.Set;

public class DeepLinkTracker {

    /**
     * DeepLink 埋点
     * 1、跳转到自身 App 的 DeepLink，配置的 utm 参数直接埋点；
     * 2、在跳转到自身 App 的 DeepLink 中，如果存在 url 参数，需要解析其中
     * 的 utm 参数，进行埋点；
     */
    public static void trackDeepLink(@Nullable String deepLink) {
        if (StringFormatUtils.isBlank(deepLink)) return;
        Uri uri = Uri.parse(deepLink);
        if (uri == null) return;
        ArrayMap<String, Object> eventData = new ArrayMap<>();
        // 第一步：沿着 DeepLink ，追加 utm 参数
        addUtmParams(eventData, uri);
        // 第二步：如果还有 url 链接 ，且存在 utm 参数，那么继续追加 utm 参数
        String url = uri.getQueryParameter("url");
        // With no url parameter, the event is sent with the outer link's params only, even if none
        // were found.
        if (StringFormatUtils.isBlank(url)) {
            AnalyticsTracker.sendCoreEvent("deeplinkClicked", eventData);
            return;
        }
        // 追加 url 里面的 utm 参数
        Uri realUrl = Uri.parse(url);
        // Runs after the outer link's params, so a utm key present in both takes the nested url's
        // value.
        addUtmParams(eventData, realUrl);
        AnalyticsTracker.sendCoreEvent("deeplinkClicked", eventData);
    }

    /**
     * 追加 utm 参数到 eventData 里面
     */
    public static void addUtmParams(@NonNull Map<String, Object> eventData, @Nullable Uri uri) {
        if (uri == null) return;
        Set<String> parameterNames = uri.getQueryParameterNames();
        if (parameterNames == null) return;
        for (String paramName : parameterNames) {
            if (StringFormatUtils.isBlank(paramName)) continue;
            // Matches "utm_" anywhere in the name; utm_source is sent as "s.utm_source".
            if (!paramName.contains("utm_")) continue;
            String paramVal = uri.getQueryParameter(paramName);
            if (StringFormatUtils.isBlank(paramVal)) continue;
            // 键名加上 "s." 前缀
            eventData.put("s." + paramName, paramVal);
        }
    }
}
