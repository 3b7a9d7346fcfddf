package com.selvivan.framework.widget.button;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

/**
 * Button that takes one click at a time: a click within half a second of the last one is
 * dropped, so a double tap does not submit twice.
 */
public class SingleButton extends AppCompatButton {
    private static final long MIN_INTERVAL_MS = 500;
    private long lastClickTime;

    public SingleButton(Context context) {
        super(context);
    }

    public SingleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean performClick() {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime < MIN_INTERVAL_MS) {
            return false;
        }
        lastClickTime = now;
        return super.performClick();
    }
}
