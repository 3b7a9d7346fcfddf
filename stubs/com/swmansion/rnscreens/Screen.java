// Stand-in for react-native-screens (com.swmansion.rnscreens.Screen): the native view of one screen; holds the stack
// animations a screen can use.
package com.swmansion.rnscreens;

import android.content.Context;
import android.widget.FrameLayout;

public class Screen extends FrameLayout {
    public enum StackAnimation {
        DEFAULT,
        NONE,
        FADE,
        SLIDE_FROM_RIGHT,
        SLIDE_FROM_LEFT,
        SLIDE_FROM_BOTTOM,
        FADE_FROM_BOTTOM,
        IOS_FROM_RIGHT,
        IOS_FROM_LEFT
    }

    public Screen(Context context) {
        super(context);
    }
}
