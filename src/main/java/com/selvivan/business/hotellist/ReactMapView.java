/*
 * Registers the React Native view "HLMap", whose native side is an empty plain View. Its props and
 * host lifecycle callbacks are accepted and ignored, so JavaScript can mount the component without
 * any map being drawn.
 */
package com.selvivan.business.hotellist;

import android.view.View;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.facebook.react.bridge.LifecycleEventListener;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;

@Keep
public class ReactMapView extends SimpleViewManager<View> implements LifecycleEventListener {
    private static final String REACT_PROP_HOTEL_PARAM = "hotelParam";
    private static final String REACT_PROP_HOTEL_LIST_INFO = "hotelListInfo";
    private static final String COMPONENT_NAME = "HLMap";

    /**
     * 返回自定义的 UI
     */
    @Override
    public View createViewInstance(ThemedReactContext reactContext) {
        // Each instance is a new blank View with no map or listeners.
        return new View(reactContext);
    }

    /**
     * Both props are declared so JavaScript may set them; the values are discarded.
     */
    @ReactProp(name = REACT_PROP_HOTEL_PARAM)
    public void getHotelParam(View view, @Nullable ReadableMap hotelParam) {
    }


    @ReactProp(name = REACT_PROP_HOTEL_LIST_INFO)
    public void getHotelListInfo(View view, @Nullable ReadableMap hotelListInfo) {
    }

    @Override
    public String getName() {
        return COMPONENT_NAME;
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
