package com.selvivan.business.reward;

import static com.selvivan.StartApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.selvivan.StartApp;
import com.selvivan.business.main.MainActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** What the rewards tests share: a screen opened by its deep link, the screen a tap opens, rows found by their text. */
public final class RewardsTestSupport {

    private RewardsTestSupport() {
    }

    /** A returning member's start with slscheme://app/business/PATH, and the screen the link opens. */
    public static Activity open(String path) throws Exception {
        StartApp.returningUser();
        Activity top = StartApp.launch("slscheme://app/business/" + path);
        // The route's interceptors run off the main thread: the screen may open a moment after main.
        return top instanceof MainActivity ? next(top) : top;
    }

    /** The intent of the screen that the activity (or the application, for routes) started last. */
    public static Intent started(Activity from) throws InterruptedException {
        waitFor(() -> Shadows.shadowOf(from).peekNextStartedActivity() != null
                || Shadows.shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent next = Shadows.shadowOf(from).getNextStartedActivity();
        return next != null ? next : Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The screen that the activity started, created and shown. */
    public static Activity next(Activity from) throws Exception {
        Intent intent = started(from);
        if (intent == null) {
            throw new AssertionError("nothing was opened from " + from.getClass().getSimpleName());
        }
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                .setup().get();
    }

    /** Pulls to refresh once the list has rows, and checks that the refreshed list holds as many rows as before. */
    public static void assertRefreshKeepsRowCount(SmartRefreshLayout refresh, ListView list) throws InterruptedException {
        assertTrue(waitFor(() -> list.getCount() > 0 && refresh.getState() == RefreshState.None));
        int rows = list.getCount();
        assertTrue(refresh.autoRefresh());
        waitFor(() -> list.getCount() != rows && refresh.getState() == RefreshState.None);
        assertEquals(rows, list.getCount());
    }

    public static String texts(Activity activity) {
        return String.join("\n", StartApp.visibleTexts(activity.getWindow().getDecorView()));
    }

    /** The shown view whose text is the given one, or null. */
    public static TextView find(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString()) && root.isShown()) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the view and lets the main looper turn (ButterKnife's click listeners take one click per turn). */
    public static void tap(View view) {
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Taps the row of a list that shows the text, once the list shows it. */
    public static void tapRow(View list, String text) throws InterruptedException {
        waitFor(() -> find(list, text) != null);
        View view = find(list, text);
        if (view == null) {
            throw new AssertionError("no row shows " + text + " in " + StartApp.visibleTexts(list));
        }
        while (view.getParent() != list) {
            view = (View) view.getParent();
        }
        if (list instanceof android.widget.AdapterView) {
            android.widget.AdapterView<?> adapterView = (android.widget.AdapterView<?>) list;
            adapterView.performItemClick(view, adapterView.getPositionForView(view), 0);
        } else {
            view.performClick();
        }
    }

    public static Dialog topDialog() {
        Dialog top = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                top = dialog;
            }
        }
        return top;
    }
}
