/*
 * Exposes PromoterScoreView to React Native as the native component "NPSView". When JavaScript
 * sets the "info" prop, its map is parsed into a PromoterScoreBean.Data with Gson. The result is
 * bound to the view together with three context values read from the same map. The component also
 * declares a bubbling event that JavaScript receives as onEventBlock.
 */
package com.selvivan.business.hotel.control;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.react.bridge.LifecycleEventListener;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.common.MapBuilder;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.selvivan.framework.util.JsonUtils;
import com.selvivan.framework.view.score.PromoterScoreView;
import com.selvivan.framework.view.score.bean.PromoterScoreBean;

import java.util.HashMap;
import java.util.Map;

public class RCTPromoterScoreView extends SimpleViewManager<PromoterScoreView> implements LifecycleEventListener {
    @Nullable
    @Override
    public Map<String, Object> getExportedCustomBubblingEventTypeConstants() {
        // Maps the native event name topEventBlock to the JS handler prop onEventBlock for the
        // bubbled phase. The view must dispatch events under exactly topEventBlock for the handler
        // to run.
        return MapBuilder
                .<String, Object>builder()
                .put("topEventBlock",
                        MapBuilder.of("phasedRegistrationNames",
                                MapBuilder.of("bubbled", "onEventBlock")))
                .build();
    }

    @NonNull
    @Override
    public String getName() {
        return "NPSView";
    }

    @ReactProp(name = "traceKey")
    public void setTraceKey(PromoterScoreView view, String traceKey) {

    }

    @ReactProp(name = "info")
    public void setData(PromoterScoreView view, ReadableMap readableMap) {
        // A null map leaves the view untouched, with no bind call.
        if (readableMap == null) {
            return;
        }
        // Gson reads the map's string form, so the bean receives whatever fields that text
        // carries.
        PromoterScoreBean.Data data = JsonUtils.gson().fromJson(readableMap.toString(), PromoterScoreBean.Data.class);
        Map<String, Object> otherInfo = new HashMap<>();

        // Keys are renamed for the view: curPage becomes currentPage and orderId becomes
        // orderIdentifier, while hotelCode keeps its name.
        otherInfo.put("currentPage", readableMap.getString("curPage"));

        otherInfo.put("hotelCode", readableMap.getString("hotelCode"));

        otherInfo.put("orderIdentifier", readableMap.getString("orderId"));

        view.bind(otherInfo, data);
    }

    @NonNull
    @Override
    public PromoterScoreView createViewInstance(@NonNull ThemedReactContext reactContext) {
        return new PromoterScoreView(reactContext);
    }

    @Override
    public void onHostResume() {

    }

    @Override
    public void onHostPause() {

    }

    @Override
    public void onHostDestroy() {

    }
}
