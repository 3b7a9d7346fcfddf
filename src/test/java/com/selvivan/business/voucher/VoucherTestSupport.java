package com.selvivan.business.voucher;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.selvivan.StartApp;
import com.selvivan.business.main.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** What the voucher tests share: the vouchers tab opened as its deep link does, the screens it starts, what is shown. */
final class VoucherTestSupport {

    private VoucherTestSupport() {
    }

    /** Main, then the vouchers tab as slscheme://app/business/MyVoucherList routes to it. */
    static MainActivity openVouchers() throws Exception {
        StartApp.install();
        StartApp.returningUser();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        main.routeSchemePath(new Intent().putExtra("key_scheme_path", "/business/MyVoucherList"));
        idle();
        return main;
    }

    static void idle() throws InterruptedException {
        for (int i = 0; i < 6; i++) {
            Thread.sleep(60);
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        }
    }

    /** Starts the activity that the app asked to start last (from any screen), as the system would. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T next(Class<T> kind) throws Exception {
        Intent intent;
        Intent found = null;
        while ((intent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            found = intent;
        }
        if (found == null || !kind.getName().equals(found.getComponent().getClassName())) {
            throw new AssertionError("expected " + kind.getSimpleName() + ", started " + found);
        }
        org.robolectric.android.controller.ActivityController<T> controller = Robolectric.buildActivity(kind, found).setup();
        CONTROLLERS.put(controller.get(), controller);
        idle();
        return controller.get();
    }

    private static final java.util.Map<Activity, org.robolectric.android.controller.ActivityController<?>> CONTROLLERS = new java.util.WeakHashMap<>();

    /** The member leaves the screen (started by next) for another and comes back to it. */
    static void leaveAndReturn(Activity activity) throws InterruptedException {
        CONTROLLERS.get(activity).pause().stop().restart().start().resume();
        idle();
    }

    /** The screen `from` started for a result, started as the system would; with its request in `request`. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T nextForResult(Activity from, Class<T> kind, org.robolectric.shadows.ShadowActivity.IntentForResult[] request) throws Exception {
        request[0] = Shadows.shadowOf(from).getNextStartedActivityForResult();
        if (request[0] == null || !kind.getName().equals(request[0].intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + kind.getSimpleName() + " for a result, started " + (request[0] == null ? null : request[0].intent));
        }
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        T activity = Robolectric.buildActivity(kind, request[0].intent).setup().get();
        idle();
        return activity;
    }

    /** Hands what `child` finished with back to `from`, which started it for `request`. */
    static void returnResult(Activity from, org.robolectric.shadows.ShadowActivity.IntentForResult request, Activity child) throws InterruptedException {
        Shadows.shadowOf(from).receiveResult(request.intent, Shadows.shadowOf(child).getResultCode(), Shadows.shadowOf(child).getResultIntent());
        idle();
    }

    static Dialog topDialog() {
        List<Dialog> shown = new ArrayList<>();
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing()) {
                shown.add(d);
            }
        }
        return shown.isEmpty() ? null : shown.get(shown.size() - 1);
    }

    /** The shown view with exactly this text under root, or null. */
    static View findText(View root, String text) {
        return com.selvivan.business.account.ProfileTestSupport.text(root, text);
    }

    /** Taps the shown view with this text under root (it must be there), as a finger on it does. */
    static void tap(View root, String text) throws InterruptedException {
        View view = findText(root, text);
        if (view == null) {
            throw new AssertionError("no shown \"" + text + "\" in " + StartApp.visibleTexts(root));
        }
        // A touch lands on the nearest clickable view holding it, as a row holding the label.
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        idle();
    }

    static String texts(View root) {
        return String.join("\n", StartApp.visibleTexts(root));
    }
}
