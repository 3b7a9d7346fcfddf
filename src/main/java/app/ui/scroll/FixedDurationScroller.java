/*
 * A Scroller that makes every scroll started through startScroll last the duration given at
 * construction, whichever overload the caller uses.
 */
package app.ui.scroll;

import android.content.Context;
import android.widget.Scroller;

public class FixedDurationScroller extends Scroller {
    public int duration;

    public FixedDurationScroller(Context context, int duration) {
        super(context);
        this.duration = duration;
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        // Without this override, the four-argument form would use Scroller's default duration, so
        // it is routed to the five-argument super call with the fixed value instead.
        super.startScroll(startX, startY, dx, dy, duration);
    }

    // The requested duration is ignored in favour of the fixed one.
    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        super.startScroll(startX, startY, dx, dy, this.duration);
    }
}
