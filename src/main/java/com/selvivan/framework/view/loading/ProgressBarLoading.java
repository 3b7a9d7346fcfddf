package com.selvivan.framework.view.loading;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * Spinning progress indicator shown while a list loads.
 */
public class ProgressBarLoading extends ProgressBar {

    public ProgressBarLoading(Context context) {
        this(context, null);
    }

    public ProgressBarLoading(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIndeterminate(true);
    }
}
