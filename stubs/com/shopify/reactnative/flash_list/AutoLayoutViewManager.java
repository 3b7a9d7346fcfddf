// Stand-in for @shopify/flash-list (com.shopify.reactnative.flash_list.AutoLayoutViewManager): the view manager of
// the list's layout container ("AutoLayoutView"); its view is a plain FrameLayout.
package com.shopify.reactnative.flash_list;

import android.widget.FrameLayout;

import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;

public class AutoLayoutViewManager extends SimpleViewManager<FrameLayout> {
    @Override
    public String getName() {
        return "AutoLayoutView";
    }

    @Override
    protected FrameLayout createViewInstance(ThemedReactContext reactContext) {
        return new FrameLayout(reactContext);
    }
}
