package com.selvivan.business.order;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selvivan.StartApp;
import com.selvivan.business.main.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** What the order tests share: the orders tab opened as its deep link does, its dialogs and rows. */
final class OrderTestSupport {

    private OrderTestSupport() {
    }

    /** Main, then the orders tab as slscheme://app/business/OrderList routes to it; of = "all" picks All reservations. */
    static MainActivity openOrders(String of) throws Exception {
        StartApp.install();
        StartApp.returningUser();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        main.routeSchemePath(new Intent().putExtra("key_scheme_path", "/business/OrderList").putExtra("of", of));
        idle();
        return main;
    }

    /** The All reservations list of an orders tab opened with of = "all", once its first page is in. */
    static OrderListAllStaysFragment allReservations(MainActivity main) throws Exception {
        OrderListAllStaysFragment all = main.presenter.getOrderPageFragment().allStaysFragment;
        StartApp.waitFor(() -> all.orderAdapter.getCount() > 0);
        return all;
    }

    static void idle() throws InterruptedException {
        for (int i = 0; i < 6; i++) {
            Thread.sleep(60);
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        }
    }

    static String texts(Activity activity) {
        return String.join("\n", StartApp.visibleTexts(activity.getWindow().getDecorView()));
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

    static String dialogTexts() {
        Dialog d = topDialog();
        return d == null ? "" : String.join("\n", StartApp.visibleTexts(d.getWindow().getDecorView()));
    }

    /** The visible view showing exactly this text under root, or null. */
    static View findText(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
