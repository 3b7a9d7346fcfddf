package com.selvivan.business.invoice;

import static com.selvivan.business.invoice.InvoiceTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.selvivan.R;
import com.selvivan.StartApp;
import com.selvivan.business.account.myprofile.InvoiceTitleListActivity;
import com.selvivan.business.invoice.fill.InvoiceFillActivity;
import com.selvivan.business.invoice.submit.InvoiceSubmitActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

/** Requesting an invoice for a voucher order from the voucher detail's invoice button, and the submitted page. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class InvoiceRequestTest {

    @Rule
    public final StartApp.Backend backend = new StartApp.Backend();

    @Before
    public void signIn() {
        StartApp.seedMemberSignedIn(backend.store);
    }

    @Test
    public void personalPaperInvoiceIsStoredWithTheRecipientAndTheSubmittedPageShows() throws Exception {
        InvoiceFillActivity page = fill("O1009", false, "CNY 388");
        // The recipient comes from the profile, phone and email masked as the app shows them.
        assertEquals("138****0001", ((EditText) page.findViewById(R.id.et_receiver_phone)).getText().toString());
        tap(page.findViewById(R.id.rb_personal));
        ((EditText) page.findViewById(R.id.et_invoice_title_personal)).setText("Mei Lin");
        tap(page.findViewById(R.id.btn_submit_application));
        StartApp.waitFor(() -> invoiceCovering(backend.store, "O1009") != null);

        JsonObject invoice = invoiceCovering(backend.store, "O1009");
        assertEquals("Personal", invoice.get("type").getAsString());
        assertEquals("Mei Lin", invoice.get("name").getAsString());
        assertEquals("13800000001", invoice.get("mobileNo").getAsString());
        assertEquals("demo@example.com", invoice.get("email").getAsString());
        assertEquals("Shanghai Pudong 88 Century Avenue Room 1203", invoice.get("address").getAsString());
        assertEquals("388.00", invoice.get("amount").getAsString());
        InvoiceSubmitActivity submitted = next(page, InvoiceSubmitActivity.class);
        String shown = texts(submitted);
        assertTrue(shown, shown.contains("Your invoice request has been submitted") && shown.contains("CNY 388"));
        assertTrue(shown, shown.contains("Back to vouchers"));
    }

    @Test
    public void enterpriseEInvoiceTakesTheSavedCompanyTitle() throws Exception {
        InvoiceFillActivity page = fill("O1010", true, "CNY 598");
        TextView title = page.findViewById(R.id.tv_invoice_title_enterprise);
        assertEquals("Selvivan Trading Co., Ltd.", title.getText().toString());
        assertEquals("91310000MA1FL2X001", ((TextView) page.findViewById(R.id.tv_company_tax_id)).getText().toString());
        // Other saved titles are picked on the title list (a React Native page).
        tap(title);
        String titles = texts(next(page, InvoiceTitleListActivity.class));
        assertTrue(titles, titles.contains("FapiaoList") && titles.contains("invoiceFill"));
        tap(page.findViewById(R.id.btn_submit_application));
        StartApp.waitFor(() -> invoiceCovering(backend.store, "O1010") != null);

        JsonObject invoice = invoiceCovering(backend.store, "O1010");
        assertEquals("Company", invoice.get("type").getAsString());
        assertEquals("91310000MA1FL2X001", invoice.get("corporateTaxNo").getAsString());
        assertEquals("ISSUED", invoice.get("faPiaoStatus").getAsString());
        String shown = texts(next(page, InvoiceSubmitActivity.class));
        assertTrue(shown, shown.contains("The e-invoice will be sent to your email."));
    }

    @Test
    public void aBadEmailOrACompanyTitleWithoutTaxNumberIsRefused() throws Exception {
        ActivityController<InvoiceFillActivity> controller = Robolectric.buildActivity(InvoiceFillActivity.class,
                intent(InvoiceFillActivity.class).putExtra("orderId", "O1010").putExtra("isCrossVoucher", true)).setup();
        InvoiceFillActivity page = controller.get();
        EditText email = page.findViewById(R.id.et_receiver_email);
        StartApp.waitFor(() -> email.getText().length() > 0);
        // Touching the prefilled email clears it; the user types a wrong one.
        email.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        email.setText("mei.lin@example");
        tap(page.findViewById(R.id.btn_submit_application));
        assertEquals("Please enter a valid email address", ShadowToast.getTextOfLatestToast());

        // The company title list (a React Native page) hands back a saved title that has no tax number.
        email.setText("mei.lin@example.net");
        controller.newIntent(intent(InvoiceFillActivity.class).putExtra("invoiceTitleId", "FT2")
                .putExtra("invoiceTitle", "Lin Design Studio").putExtra("companyTaxId", ""));
        tap(page.findViewById(R.id.btn_submit_application));
        StartApp.waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("no tax number"));
        assertEquals("The company title Lin Design Studio has no tax number", ShadowToast.getTextOfLatestToast());
        assertNull(invoiceCovering(backend.store, "O1010"));
    }
}
