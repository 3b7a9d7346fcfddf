package com.selvivan.framework.view.autofittextview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Text that is centred while it fits on one line and starts at the leading edge once it wraps.
 */
public class AutoGravityTextVIew extends AppCompatTextView {

    public AutoGravityTextVIew(Context context) {
        super(context);
    }

    public AutoGravityTextVIew(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int gravity = (getLineCount() > 1 ? Gravity.START : Gravity.CENTER_HORIZONTAL) | Gravity.CENTER_VERTICAL;
        if (getGravity() != gravity) {
            setGravity(gravity);
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
