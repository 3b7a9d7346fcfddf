/*
 * Ignores clicks that arrive within intervalMillis of the last accepted click and passes the rest
 * on to onDebouncedClick.
 */
package app.ui.scroll;

import android.view.View;

public abstract class DebouncedClickListener implements View.OnClickListener {
    public long lastClickTime = 0;
    public int intervalMillis = 1000;

    @Override
    public void onClick(View v) {
        long currentTime = System.currentTimeMillis();
        // Example, with the default 1000: after a click accepted at t=1000, a click at t=2000 is
        // ignored and one at t=2001 is accepted. Ignored clicks leave lastClickTime unchanged.
        if (currentTime - lastClickTime > intervalMillis) {
            lastClickTime = currentTime;
            onDebouncedClick(v);
        }
    }
    public abstract void onDebouncedClick(View v);
}
