package window;

import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatDelegate;

/**
 * Status bar colour for a system dialog shown over the screen (the permission request), and the
 * return to the activity's own window setup once the dialog has answered.
 */
public class WindowHelper {

    private WindowHelper() {
    }

    /** Draws the status bar background in the colour. */
    public static void setStatusBarColor(Window window, int color) {
        if (window == null) {
            return;
        }
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
    }

    /** Lets the activity's AppCompat delegate apply its theme to the window again. */
    public static void applyDayNight(AppCompatDelegate delegate) {
        if (delegate != null) {
            delegate.applyDayNight();
        }
    }
}
