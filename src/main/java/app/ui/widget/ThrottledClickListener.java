/*
 * Filters clicks so that onThrottledClick runs only when more than intervalMillis have passed
 * since the last accepted click. lastClickTime starts at 0, so the first click always goes
 * through.
 */
package app.ui.widget;

import android.view.View;

public abstract class ThrottledClickListener implements View.OnClickListener {
    public long lastClickTime = 0;
    public int intervalMillis = 600; // 点击间隔时间，默认600ms

    @Override
    public void onClick(View v) {
        long now = System.currentTimeMillis();
        // Ignored clicks do not update lastClickTime. Example: with a click accepted at 1000, a
        // click at 1500 (500 ≤ 600) is dropped and one at 1700 (700) runs.
        if (now - lastClickTime > intervalMillis) {
            lastClickTime = now;
            onThrottledClick(v);
        }
    }

    public abstract void onThrottledClick(View v);
}
