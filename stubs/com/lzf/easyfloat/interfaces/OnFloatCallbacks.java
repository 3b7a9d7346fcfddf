// Stand-in for EasyFloat (com.lzf.easyfloat.interfaces.OnFloatCallbacks): told of touches and drags of a float and
// of its dismissal.
package com.lzf.easyfloat.interfaces;

import android.view.MotionEvent;
import android.view.View;

public interface OnFloatCallbacks {
    void touchEvent(View view, MotionEvent event);

    void drag(View view, MotionEvent event);

    void dragEnd(View view);

    void dismiss();
}
