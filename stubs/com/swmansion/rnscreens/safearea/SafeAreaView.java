// Stand-in for react-native-screens (com.swmansion.rnscreens.safearea.SafeAreaView): a view that pads its content out
// of the system bars.
package com.swmansion.rnscreens.safearea;

import android.content.Context;
import android.widget.FrameLayout;

public class SafeAreaView extends FrameLayout {
    public SafeAreaView(Context context) {
        super(context);
    }
}
