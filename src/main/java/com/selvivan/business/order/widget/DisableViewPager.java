/*
 * ViewPager whose swipe paging can be switched off with setScroll; scrollEnabled starts false, so
 * swiping stays off until it is enabled.
 */
package com.selvivan.business.order.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

public class DisableViewPager extends ViewPager {
    public boolean scrollEnabled;

    public DisableViewPager(@NonNull Context context) {
        super(context);
    }

    public DisableViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (scrollEnabled) {
            return super.onInterceptTouchEvent(ev);
        }
        // Not intercepting leaves touches to the child views of the page.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (scrollEnabled) {
            return super.onTouchEvent(ev);
        }
        // Returning true consumes the touch without paging, so it does not fall through to parent
        // views.
        return true;
    }

    public void setScroll(boolean canScroll) {
        this.scrollEnabled = canScroll;
    }
}
