package com.selvivan.business.invoice;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.selvivan.R;
import com.selvivan.StartApp;
import com.selvivan.business.invoice.fill.InvoiceFillActivity;
import com.selvivan.stub.Store;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** Opening the invoice screens as their callers do, tapping what the user sees, reading the screen and the store. */
final class InvoiceTestSupport {

    private InvoiceTestSupport() {
    }

    static Intent intent(Class<? extends Activity> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen);
    }

    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The screen this one started last, opened; fails when it started none or another. */
    static <T extends Activity> T next(Activity from, Class<T> screen) {
        Intent started = Shadows.shadowOf(from).getNextStartedActivity();
        assertTrue("started " + started, started != null && screen.getName().equals(started.getComponent().getClassName()));
        return open(screen, started);
    }

    static String texts(View root) {
        return String.join("\n", StartApp.visibleTexts(root));
    }

    static String texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /** Waits until the screen shows the text, then gives what it shows. */
    static String waitForText(Activity activity, String text) throws InterruptedException {
        StartApp.waitFor(() -> texts(activity).contains(text));
        return texts(activity);
    }

    static void tap(View view) {
        assertTrue("not shown: " + view, view.isShown());
        view.performClick();
    }

    /** The invoice that covers the order and is not void, or null. */
    static JsonObject invoiceCovering(Store store, String orderId) {
        return store.find("faPiaos", f -> f.getAsJsonArray("orderIds").toString().contains("\"" + orderId + "\"")
                && !"VOID".equals(f.get("faPiaoStatus").getAsString())).stream().findFirst().orElse(null);
    }

    /** The fill form as the voucher detail's invoice button opens it for an order, once the profile has prefilled it. */
    static InvoiceFillActivity fill(String orderId, boolean crossVoucher, String price) throws InterruptedException {
        InvoiceFillActivity page = open(InvoiceFillActivity.class, intent(InvoiceFillActivity.class)
                .putExtra("orderId", orderId).putExtra("isCrossVoucher", crossVoucher).putExtra("invoicePrice", price));
        EditText email = page.findViewById(R.id.et_receiver_email);
        assertTrue(StartApp.waitFor(() -> email.getText().length() > 0));
        return page;
    }
}
