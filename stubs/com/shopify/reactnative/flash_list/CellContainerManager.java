// Stand-in for @shopify/flash-list (com.shopify.reactnative.flash_list.CellContainerManager): the view manager of a
// list cell ("CellContainer"); its view is a plain FrameLayout.
package com.shopify.reactnative.flash_list;

import android.widget.FrameLayout;

import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;

public class CellContainerManager extends SimpleViewManager<FrameLayout> {
    @Override
    public String getName() {
        return "CellContainer";
    }

    @Override
    protected FrameLayout createViewInstance(ThemedReactContext reactContext) {
        return new FrameLayout(reactContext);
    }
}
