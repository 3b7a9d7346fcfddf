// Stand-in for react-native-pager-view (com.reactnativepagerview.PagerViewViewManager): the view manager of the JS
// <PagerView> component ("RNCViewPager"); its view is a plain FrameLayout.
package com.reactnativepagerview;

import android.widget.FrameLayout;

import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;

public class PagerViewViewManager extends SimpleViewManager<FrameLayout> {
    @Override
    public String getName() {
        return "RNCViewPager";
    }

    @Override
    protected FrameLayout createViewInstance(ThemedReactContext reactContext) {
        return new FrameLayout(reactContext);
    }
}
