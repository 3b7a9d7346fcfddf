// Stand-in for React Native (com.facebook.react.uimanager.BackgroundStyleApplicator): reads and sets the background of
// native views.
package com.facebook.react.uimanager;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.Nullable;

public class BackgroundStyleApplicator {
    /** The view's background colour, or null when its background is not a plain colour. */
    @Nullable
    public static Integer getBackgroundColor(View view) {
        Drawable background = view.getBackground();
        return background instanceof ColorDrawable ? ((ColorDrawable) background).getColor() : null;
    }
}
