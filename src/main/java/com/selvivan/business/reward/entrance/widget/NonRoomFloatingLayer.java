/*
 * Provides a plain FrameLayout container whose constructors all run the same setup hook.
 */
package com.selvivan.business.reward.entrance.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class NonRoomFloatingLayer extends FrameLayout {
    public NonRoomFloatingLayer(@NonNull Context context) {
        // Each shorter constructor delegates down to the three-argument one, so init runs exactly
        // once whichever constructor layout inflation or code uses.
        this(context, null);
    }

    public NonRoomFloatingLayer(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NonRoomFloatingLayer(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public final void init(Context context) {
    }
}
