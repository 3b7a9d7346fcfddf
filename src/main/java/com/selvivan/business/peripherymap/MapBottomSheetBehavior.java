/*
 * Extends the Material bottom-sheet behavior with an on/off switch: each touch and nested-scroll
 * callback reaches the base class only while enabled is true. When it is false the intercept,
 * touch, fling and start callbacks answer false and the rest do nothing, so user gestures stop
 * moving the sheet while the content inside keeps its own scrolling.
 */
package com.selvivan.business.peripherymap;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public class MapBottomSheetBehavior<V extends View> extends BottomSheetBehavior<V> {
    // When false, touches and nested scrolls are not handled by the sheet
    public boolean enabled = true;

    public MapBottomSheetBehavior() {
    }

    /**
     * Takes effect on the next callback, so flipping it during a gesture cuts that gesture off
     * from the base class midway, including its onStopNestedScroll.
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public boolean onInterceptTouchEvent(CoordinatorLayout parent, V child, MotionEvent event) {
        if (enabled) {
            return super.onInterceptTouchEvent(parent, child, event);
        }
        // Returning false leaves the event to the child views instead of claiming it for a drag.
        return false;
    }

    @Override
    public boolean onNestedPreFling(@NonNull CoordinatorLayout coordinatorLayout, @NonNull V child, @NonNull View target, float velocityX, float velocityY) {
        if (enabled) {
            return super.onNestedPreFling(coordinatorLayout, child, target, velocityX, velocityY);
        }
        return false;
    }

    @Override
    public void onNestedPreScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull V child, @NonNull View target, int dx, int dy, @NonNull int[] consumed, int type) {
        // When disabled, the consumed array is left untouched, so the scrolling child keeps the
        // whole dy for itself.
        if (enabled) {
            super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type);
        }
    }

    @Override
    public boolean onStartNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull V child, @NonNull View directTargetChild, @NonNull View target, int axes, int type) {
        if (enabled) {
            return super.onStartNestedScroll(coordinatorLayout, child, directTargetChild, target, axes, type);
        }
        // Declining here means CoordinatorLayout sends this behavior no further callbacks for that
        // nested scroll.
        return false;
    }

    @Override
    public void onStopNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull V child, @NonNull View target, int type) {
        if (enabled) {
            super.onStopNestedScroll(coordinatorLayout, child, target, type);
        }
    }

    @Override
    public boolean onTouchEvent(CoordinatorLayout parent, V child, MotionEvent event) {
        if (enabled) {
            return super.onTouchEvent(parent, child, event);
        }
        return false;
    }

    /**
     * CoordinatorLayout uses this two-argument constructor when it builds the behavior from a
     * layout_behavior attribute in XML.
     */
    public MapBottomSheetBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
