/*
 * Exposes MeetingLikeView to React Native as the MeetingRoomView component. The couponInfo prop is
 * converted from a ReadableMap to a map, serialized to JSON with null values kept, read back as
 * RecommendItems and then handed to setData. The traceKey prop is passed straight through to the
 * view.
 */
package com.selvivan.framework.recommend.meet;

import androidx.annotation.NonNull;

import com.facebook.react.bridge.LifecycleEventListener;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.selvivan.framework.recommend.RecommendItems;
import com.selvivan.framework.util.JsonUtils;

import java.util.HashMap;

public class RCTMeetingRoomView extends SimpleViewManager<MeetingLikeView> implements LifecycleEventListener {
    @NonNull
    @Override
    public MeetingLikeView createViewInstance(@NonNull ThemedReactContext reactContext) {
        return new MeetingLikeView(reactContext);
    }

    @NonNull
    @Override
    public String getName() {
        return "MeetingRoomView";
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

    @ReactProp(name = "couponInfo")
    public void setData(MeetingLikeView view, ReadableMap props) {
        // A null prop becomes an empty map, so setData is still called rather than skipped.
        HashMap<String, Object> mapValues = props == null ? new HashMap<>() : props.toHashMap();
        String json = JsonUtils.toJsonWithNulls(mapValues);
        RecommendItems data = JsonUtils.fromJson(json, RecommendItems.class);
        view.setData(data);
    }

    @ReactProp(name = "traceKey")
    public void setTraceKey(MeetingLikeView view, String key) {
        view.setTraceKey(key);
    }
}
