package com.selvivan.business.hotel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selvivan.StartApp;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** What the stay and smart-room tests share: screens' texts, tapping what shows a text, following the screen it opens. */
public final class StayTestSupport {

    private static final List<ActivityController<?>> OPENED = new ArrayList<>();

    private StayTestSupport() {
    }

    /**
     * Closes the screens next() opened: a screen left open keeps its receivers in the process-wide broadcast
     * manager, where the next test's broadcasts would reach it.
     */
    public static void closeAll() {
        for (ActivityController<?> screen : OPENED) {
            screen.pause().stop().destroy();
        }
        OPENED.clear();
    }

    public static String texts(View root) {
        return String.join("\n", StartApp.visibleTexts(root));
    }

    public static String texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /** The screen the link opens, once it shows the text. */
    public static Activity open(String link, String shows) throws Exception {
        Activity top = StartApp.launch(link);
        StartApp.waitFor(() -> texts(top).contains(shows));
        return top;
    }

    /** The visible view showing exactly this text, or null. */
    public static View find(View root, String text) {
        if (!root.isShown()) {
            return null;
        }
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = find(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Taps the view showing the text (or the one holding it that takes taps). */
    public static void tap(View root, String text) {
        View view = find(root, text);
        assertTrue(text + " not shown in\n" + texts(root), view != null);
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
    }

    /** The next screen the app starts, which must be of this class, opened. */
    public static <T extends Activity> T next(Class<T> screen) throws Exception {
        Intent[] started = new Intent[1];
        StartApp.waitFor(() -> (started[0] = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertTrue("nothing started", started[0] != null);
        assertEquals(screen.getName(), started[0].getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(screen, started[0]).setup();
        OPENED.add(controller);
        T activity = controller.get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return activity;
    }
}
