/*
 * Factory contract that builds a non-null SwipeController from a Context and a SwipeState.
 */
package app.player;

import android.content.Context;

import androidx.annotation.NonNull;

import ui.animation.SwipeController;
import ui.animation.SwipeState;

public interface PlayerFactory {
    @NonNull
    SwipeController create(@NonNull Context context, @NonNull SwipeState cache);
}
