// Stand-in for React Native (com.facebook.react.views.view.ReactViewGroup): the native view of a JS <View>. JS lays
// out its children, so it leaves them where they are.
package com.facebook.react.views.view;

import android.content.Context;
import android.view.ViewGroup;

public class ReactViewGroup extends ViewGroup {
    public ReactViewGroup(Context context) {
        super(context);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
    }
}
