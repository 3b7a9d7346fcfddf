/*
 * Provides a dimmed linear container that swallows touches. It paints a translucent black
 * background and consumes every touch event it receives, so taps on it do not pass to the views
 * underneath.
 */
package com.selvivan.business.reward.entrance.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class TranslucentFilterView extends LinearLayout implements View.OnTouchListener {
    public TranslucentFilterView(@NonNull Context context) {
        this(context, null);
    }

    public TranslucentFilterView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TranslucentFilterView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // In #AARRGGBB form the alpha byte 0x4D is 77 of 255, which gives black at about 30%
        // opacity.
        setBackgroundColor(Color.parseColor("#4D000000"));
        setOnTouchListener(this);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        MeasureSpec.getMode(heightMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // Each child is measured against this view's own incoming specs. The height is then the
        // spec size, whatever the spec's mode.
        int cc = getChildCount();
        for (int i = 0; i < cc; i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
        }

        setMeasuredDimension(widthMeasureSpec, height);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning true marks the event as handled.
        return true;
    }
}
