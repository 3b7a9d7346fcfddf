package com.selvivan.framework.view.boutiquebanners;

import androidx.annotation.NonNull;

import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.selvivan.framework.boutique.BoutiqueBanners;
import com.selvivan.framework.util.JsonUtils;

/**
 * Exposes BoutiqueBannersView to React Native as "BoutiqueBannersView"; the banners prop is a
 * map in the shape of BoutiqueBanners.
 */
public class RCTBoutiqueBannersView extends SimpleViewManager<BoutiqueBannersView> {

    public static final String REACT_CLASS = "BoutiqueBannersView";

    @NonNull
    @Override
    public String getName() {
        return REACT_CLASS;
    }

    @NonNull
    @Override
    public BoutiqueBannersView createViewInstance(@NonNull ThemedReactContext reactContext) {
        return new BoutiqueBannersView(reactContext);
    }

    @ReactProp(name = "banners")
    public void setBanners(BoutiqueBannersView view, ReadableMap map) {
        BoutiqueBanners banners = map == null ? null
                : JsonUtils.fromJson(JsonUtils.toJsonWithNulls(map.toHashMap()), BoutiqueBanners.class);
        view.setBanners(banners, REACT_CLASS);
    }
}
