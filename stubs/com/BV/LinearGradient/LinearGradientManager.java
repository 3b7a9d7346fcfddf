// Stand-in for react-native-linear-gradient (com.BV.LinearGradient.LinearGradientManager): the view manager of the JS
// <LinearGradient> component ("BVLinearGradient"); its view is a plain FrameLayout.
package com.BV.LinearGradient;

import android.widget.FrameLayout;

import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;

public class LinearGradientManager extends SimpleViewManager<FrameLayout> {
    @Override
    public String getName() {
        return "BVLinearGradient";
    }

    @Override
    protected FrameLayout createViewInstance(ThemedReactContext reactContext) {
        return new FrameLayout(reactContext);
    }
}
