package com.selvivan.business.account;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.selvivan.StartApp;
import com.selvivan.business.main.MainActivity;
import com.selvivan.stub.Store;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.util.UUID;

import app.core.AccountManager;

/** What the account part's tests share: the seed member signed in (with a step-up ticket), screens opened as the app opens them, taps on what is shown. */
public final class ProfileTestSupport {

    private ProfileTestSupport() {
    }

    /** Main, then the tab a deep link names (slscheme://app/business/UserCenter routes as /business/UserCenter). */
    public static MainActivity openTab(String path) throws Exception {
        StartApp.install();
        StartApp.returningUser();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        main.routeSchemePath(new Intent().putExtra("key_scheme_path", path));
        settle();
        return main;
    }

    /** Lets the requests under way reach the backend and their answers reach the screen. */
    public static void settle() throws InterruptedException {
        for (int i = 0; i < 8; i++) {
            Thread.sleep(60);
            org.robolectric.shadows.ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        }
    }

    /** The seed member signed in, having passed the step-up check a moment ago (a valid ticket for the session). */
    public static void signedInAndVerified(Store store) {
        StartApp.seedMemberSignedIn(store);
        JsonObject ticket = new JsonObject();
        ticket.addProperty("ticket", UUID.randomUUID().toString());
        ticket.addProperty("memberNo", "100000001");
        ticket.addProperty("session", AccountManager.getInstance().getUserEnv().getCertKey());
        ticket.addProperty("expiresAt", System.currentTimeMillis() + 600_000L);
        store.add("mfaTickets", ticket);
    }

    public static <T extends Activity> T open(Class<T> screen, Intent extras) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        if (extras != null) {
            intent.putExtras(extras);
        }
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        settle();
        return activity;
    }

    /** The screen a deep link (slscheme://app/business/...) opens through the router, opened as the system would. */
    @SuppressWarnings("unchecked")
    public static Activity route(String link) throws Exception {
        StartApp.install();
        com.alibaba.android.arouter.launcher.ARouter.getInstance().build(android.net.Uri.parse(link)).navigation(RuntimeEnvironment.getApplication());
        StartApp.waitFor(() -> Shadows.shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent intent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("nothing opened for " + link, intent);
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
        settle();
        return activity;
    }

    /** The screen the activity started last, opened as the system would (null when it started none). */
    @SuppressWarnings("unchecked")
    public static Activity next(Activity from) throws Exception {
        Intent intent = Shadows.shadowOf(from).getNextStartedActivity();
        if (intent == null || intent.getComponent() == null) {
            return null;
        }
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
        settle();
        return activity;
    }

    /** Taps a view the user can see and lets the requests it makes finish. */
    public static void tap(View view) throws InterruptedException {
        assertNotNull(view);
        assertTrue("not shown: " + view, view.isShown());
        view.performClick();
        settle();
    }

    /** The list row (of a RecyclerView or a ListView) that holds the view. */
    public static View row(View view) {
        assertNotNull(view);
        while (!(view.getParent() instanceof androidx.recyclerview.widget.RecyclerView || view.getParent() instanceof android.widget.AdapterView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** Taps the list row that shows this text, as the user taps the row. */
    public static void tapRow(Activity activity, String text) throws InterruptedException {
        View row = row(text(activity, text));
        if (row.getParent() instanceof android.widget.AdapterView) {
            android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) row.getParent();
            int position = list.getPositionForView(row);
            if (row.hasOnClickListeners()) {
                tap(row);
            } else {
                list.performItemClick(row, position, list.getItemIdAtPosition(position));
                settle();
            }
        } else {
            tap(row);
        }
    }

    /** The shown view under root that shows exactly this text, or null. */
    public static View text(View root, String text) {
        if (!root.isShown()) {
            return null;
        }
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = text(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static View text(Activity activity, String text) {
        return text(activity.getWindow().getDecorView(), text);
    }

    /** The dialog on top, or null. */
    public static Dialog dialog() {
        Dialog top = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing()) {
                top = d;
            }
        }
        return top;
    }

    public static String texts(View root) {
        return String.join("|", StartApp.visibleTexts(root));
    }
}
