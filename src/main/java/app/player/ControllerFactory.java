/*
 * Factory contract that builds a non-null RefreshInitializer from a Context and a SwipeState.
 */
package app.player;

import android.content.Context;

import androidx.annotation.NonNull;

import ui.animation.RefreshInitializer;
import ui.animation.SwipeState;

public interface ControllerFactory {
    @NonNull
    RefreshInitializer create(@NonNull Context context, @NonNull SwipeState cache);
}
