/*
 * Fluent configuration for swiping: reset and each setter return a SwipeBuilder so that calls can
 * be chained, and several of them take a SwipeDirection. getController returns a non-null
 * SwipeState.
 */
package ui.animation;

import android.animation.ValueAnimator;

import androidx.annotation.NonNull;

import state.LayoutState;

public interface SwipeBuilder {
    SwipeBuilder reset();

    SwipeBuilder setAutoSwipe(boolean enabled);

    SwipeBuilder setBehavior(@NonNull SwipeDirection swipeDirection);

    SwipeBuilder setDuration(int duration);

    SwipeBuilder setLimit(@NonNull SwipeDirection swipeDirection, int limit);

    SwipeBuilder setSlideDuration(int duration, boolean enabled);

    SwipeBuilder setSwipeRatio(float ratio);

    SwipeBuilder setSwipeState(@NonNull LayoutState state);

    SwipeBuilder setTargetEnabled(@NonNull SwipeDirection swipeDirection, boolean enabled);

    SwipeBuilder setTargetVisible(@NonNull SwipeDirection swipeDirection, boolean visible);

    /**
     * Unlike the setters, this breaks the chain and returns a ValueAnimator for the given
     * duration.
     */
    ValueAnimator createAnimator(int duration);

    /** @noinspection UnusedReturnValue*/
    @NonNull
    SwipeState getController();
}
