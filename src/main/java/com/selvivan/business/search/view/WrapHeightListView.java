/*
 * ListView whose onMeasure swaps the parent's height spec for AT_MOST with Integer.MAX_VALUE >> 2.
 * ListView then measures every item and takes their summed height instead of a limited viewport.
 * The shift keeps the size within the bits MeasureSpec uses for sizes, and the parent's own height
 * limit is ignored.
 */
package com.selvivan.business.search.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class WrapHeightListView extends ListView {

    public WrapHeightListView(Context context) {
        this(context, null);
    }

    public WrapHeightListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WrapHeightListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    //控制listview高度的关键方法
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //实现如同nsv嵌套时，wrap_content的效果
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
