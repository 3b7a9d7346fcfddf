// Stand-in for react-native-screens (com.swmansion.rnscreens.ScreenStack): the native view of a screen stack; holds
// the drawing operation type its reorder strategies sort.
package com.swmansion.rnscreens;

import android.content.Context;
import android.widget.FrameLayout;

public class ScreenStack extends FrameLayout {
    /** One child to draw. */
    public static class DrawingOp {
    }

    public ScreenStack(Context context) {
        super(context);
    }
}
