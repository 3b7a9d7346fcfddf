/*
 * Lets a ListView grow to the total height of its rows by replacing the parent's height limit
 * during measurement.
 */
package com.selvivan.business.hotel.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * @Description ListView的高度设置为wrap_content
 */

public class ListViewWrapper extends ListView {

  public ListViewWrapper(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Override
  public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // AT_MOST with a very large size makes ListView add up its row heights; the shift by two keeps
    // the size inside MeasureSpec's size bits.
    int heightMeasureSpecWrapContent =
        MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
    super.onMeasure(widthMeasureSpec, heightMeasureSpecWrapContent);
  }

  public ListViewWrapper(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public ListViewWrapper(Context context) {
    super(context);
  }
}
