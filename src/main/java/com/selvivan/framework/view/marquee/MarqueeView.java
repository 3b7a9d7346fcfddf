package com.selvivan.framework.view.marquee;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.selvivan.R;

import java.util.List;

/**
 * Shows a list of one-line messages one at a time, each sliding up in after the last.
 */
public class MarqueeView extends ViewFlipper {
    private int interval = 3000;
    private int animDuration = 500;
    private float textSizePx;
    private int textColor = 0xFF333333;

    public MarqueeView(Context context) {
        this(context, null);
    }

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textSizePx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics());
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MarqueeView);
            interval = a.getInteger(R.styleable.MarqueeView_mvInterval, interval);
            animDuration = a.getInteger(R.styleable.MarqueeView_mvAnimDuration, animDuration);
            textSizePx = a.getDimension(R.styleable.MarqueeView_mvTextSize, textSizePx);
            textColor = a.getColor(R.styleable.MarqueeView_mvTextColor, textColor);
            a.recycle();
        }
    }

    /** Replaces the messages and starts flipping through them (a single message just shows). */
    public void startWithList(List<String> messages) {
        stopFlipping();
        removeAllViews();
        if (messages == null || messages.isEmpty()) {
            return;
        }
        for (String message : messages) {
            TextView view = new TextView(getContext());
            view.setText(message);
            view.setSingleLine(true);
            view.setGravity(Gravity.CENTER);
            view.setTextColor(textColor);
            view.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizePx);
            addView(view);
        }
        setFlipInterval(interval);
        setInAnimation(slide(1f, 0f));
        setOutAnimation(slide(0f, -1f));
        if (messages.size() > 1) {
            startFlipping();
        }
    }

    private Animation slide(float fromY, float toY) {
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(animDuration);
        return animation;
    }
}
