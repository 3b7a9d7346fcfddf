// Stand-in for react-native-screens (com.swmansion.rnscreens.gamma.tabs.TabScreen): the native view of one tab; keeps
// the tab's icon.
package com.swmansion.rnscreens.gamma.tabs;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.FrameLayout;

public class TabScreen extends FrameLayout {
    private Drawable icon;

    public TabScreen(Context context) {
        super(context);
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }
}
