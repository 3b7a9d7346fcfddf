/*
 * Extends SwipeDirection with setSwipeEnabled; RestrictTo limits its use to the library, its group
 * and subclasses.
 */
package ui.animation;

import androidx.annotation.RestrictTo;

public interface SwipeController extends SwipeDirection {
    @RestrictTo({RestrictTo.Scope.LIBRARY, RestrictTo.Scope.LIBRARY_GROUP, RestrictTo.Scope.SUBCLASSES})
    boolean setSwipeEnabled(boolean enabled);
}
