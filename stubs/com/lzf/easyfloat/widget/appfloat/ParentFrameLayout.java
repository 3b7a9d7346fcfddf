// Stand-in for EasyFloat (com.lzf.easyfloat.widget.appfloat.ParentFrameLayout): the root view of a system-window
// float.
package com.lzf.easyfloat.widget.appfloat;

import android.content.Context;
import android.widget.FrameLayout;

public class ParentFrameLayout extends FrameLayout {
    public ParentFrameLayout(Context context) {
        super(context);
    }
}
