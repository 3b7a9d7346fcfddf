/*
 * Links an app bar's collapse state to a swipe behavior when the given view is a
 * CoordinatorLayout.
 */
package ui.appbar;

import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

import app.player.SwipeBehavior;
import ui.animation.SwipeBuilder;

public class CoordinatorAppBarHelper {

    public static void attachAppBarListener(final View rightView,
                                            final SwipeBuilder swipeBuilder,
                                            final SwipeBehavior behavior) {
        // Any failure here, such as a null swipeBuilder, is printed and swallowed.
        try {
            if(rightView instanceof CoordinatorLayout) {
                // The swipe controller is disabled for any CoordinatorLayout, even one with no
                // AppBarLayout child; any other view is left unchanged.
                swipeBuilder.getController().setEnabled(false);
                final ViewGroup viewGroup = (ViewGroup) rightView;
                for (int i = viewGroup.getChildCount() - 1; i >= 0; i--) {
                    final View childView = viewGroup.getChildAt(i);
                    if (childView instanceof AppBarLayout) {
                        ((AppBarLayout) childView).addOnOffsetChangedListener(
                                new AppBarLayout.OnOffsetChangedListener() {
                                    @Override
                                    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                                        // The offset is 0 when the bar is fully expanded and falls
                                        // to minus the total scroll range when it is collapsed.
                                        // With a range of 300, offset 0 gives isTop true and
                                        // aboveMiddle false, -150 gives both false, and -300 gives
                                        // isTop false and aboveMiddle true.
                                        final boolean isTop = verticalOffset >= 0;
                                        final boolean aboveMiddle = verticalOffset + appBarLayout.getTotalScrollRange() <= 0;
                                        behavior.onScrollState(isTop, aboveMiddle);
                                    }
                                }
                        );
                    }
                }
            }
        }
        catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
