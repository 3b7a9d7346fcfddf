/*
 * Chainable settings for zoom limits, fling and friction, plus non-null access to a ViewGroup and
 * a LayoutState.
 */
package ui.animation;

import android.view.ViewGroup;

import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;

import state.LayoutState;

public interface SwipeState {
    /**
     * Both zoom setters are annotated to take values from 1.0 to 10.0.
     */
    SwipeState setMinZoom(@FloatRange(from = 1.0d, to = 10.0d) float zoom);

    SwipeState setMaxZoom(@FloatRange(from = 1.0d, to = 10.0d) float zoom);

    SwipeState setFlingEnabled(boolean enabled);

    SwipeState setFriction(float friction);

    @NonNull
    ViewGroup getLayout();

    @NonNull
    LayoutState getState();
}
