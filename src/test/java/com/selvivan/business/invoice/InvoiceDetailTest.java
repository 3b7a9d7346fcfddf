package com.selvivan.business.invoice;

import static com.selvivan.business.invoice.InvoiceTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.selvivan.R;
import com.selvivan.StartApp;
import com.selvivan.business.invoice.detail.InvoiceDetailActivity;
import com.selvivan.business.invoice.detail.list.InvoiceDetailListActivity;
import com.selvivan.business.invoice.fill.InvoiceFillActivity;
import com.selvivan.business.invoice.submit.InvoiceSubmitActivity;
import com.selvivan.framework.view.BGATitleBar;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** An invoice's detail: what it shows, sending it again, voiding it, the orders it covers; reached from the submitted page. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class InvoiceDetailTest {

    @Rule
    public final StartApp.Backend backend = new StartApp.Backend();

    @Before
    public void signIn() {
        StartApp.seedMemberSignedIn(backend.store);
    }

    /** The seed's e-invoice F8001 of the dinner vouchers O1011 and O1012, opened from the trade's records. */
    private InvoiceDetailActivity openF8001() throws InterruptedException {
        InvoiceDetailActivity page = open(InvoiceDetailActivity.class, intent(InvoiceDetailActivity.class)
                .putExtra("couponFaPiaoId", "F8001").putExtra("isCrossVoucher", true));
        waitForText(page, "Selvivan Trading Co., Ltd.");
        return page;
    }

    @Test
    public void submittedPageOpensTheInvoiceDetailWithTitleAmountAndOrders() throws Exception {
        InvoiceSubmitActivity submitted = open(InvoiceSubmitActivity.class, intent(InvoiceSubmitActivity.class)
                .putExtra("couponFaPiaoId", "F8001").putExtra("isCrossVoucher", true).putExtra("invoicePrice", "CNY 1196"));
        tap(submitted.findViewById(R.id.btn_check_invoice_detail));
        assertTrue(submitted.isFinishing());
        InvoiceDetailActivity detail = next(submitted, InvoiceDetailActivity.class);
        String shown = waitForText(detail, "Selvivan Trading Co., Ltd.");
        assertTrue(shown, shown.contains("CNY 1196") && shown.contains("91310000MA1FL2X001"));
        assertTrue(shown, shown.contains("Issued") && shown.contains("demo@example.com") && shown.contains("2 orders"));
        // Its title bar shows the way back.
        TextView back = ((BGATitleBar) detail.findViewById(R.id.title_bar_invoice_detail)).getLeftCtv();
        assertTrue(back.isShown() && back.getCompoundDrawablesRelative()[0].getIntrinsicWidth() > 0);
    }

    @Test
    public void resendingToAnEmailIsRecorded() throws Exception {
        InvoiceDetailActivity page = openF8001();
        tap(page.findViewById(R.id.text_view_invoice_resend));
        Dialog sheet = ShadowDialog.getLatestDialog();
        EditText email = sheet.findViewById(R.id.et_dir_to_mod_email);
        assertEquals("demo@example.com", email.getText().toString());
        assertTrue(((View) email.getParent()).getBackground() != null);
        email.setText("mei.lin@");
        tap(sheet.findViewById(R.id.btn_dir_to_mod_cancel));
        assertTrue(sheet.findViewById(R.id.tv_dir_to_mod_email_error).isShown());

        email.setText("mei.lin@example.net");
        tap(sheet.findViewById(R.id.btn_dir_to_mod_cancel));
        JsonObject invoice = backend.store.first("faPiaos", "couponFaPiaoId", "F8001");
        assertTrue(StartApp.waitFor(() -> invoice.has("resends")));
        assertEquals(1, invoice.getAsJsonArray("resends").size());
        assertEquals("mei.lin@example.net", invoice.getAsJsonArray("resends").get(0).getAsJsonObject().get("email").getAsString());
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("sent to your email again"));
    }

    @Test
    public void voidingTheInvoiceLetsItsOrdersBeInvoicedAgain() throws Exception {
        InvoiceDetailActivity page = openF8001();
        tap(page.findViewById(R.id.text_view_invoice_break));
        StartApp.waitFor(page::isFinishing);
        assertEquals("VOID", backend.store.first("faPiaos", "couponFaPiaoId", "F8001").get("faPiaoStatus").getAsString());
        assertTrue(page.isFinishing());

        // The order can be invoiced again.
        InvoiceFillActivity again = fill("O1011", true, "CNY 598");
        tap(again.findViewById(R.id.btn_submit_application));
        assertTrue(StartApp.waitFor(() -> invoiceCovering(backend.store, "O1011") != null));
        assertEquals("[\"O1011\"]", invoiceCovering(backend.store, "O1011").get("orderIds").toString());
    }

    @Test
    public void applyingAgainFromTheDetailReplacesTheInvoiceOnceConfirmed() throws Exception {
        InvoiceDetailActivity page = openF8001();
        tap(page.findViewById(R.id.text_view_invoice_reapply));
        InvoiceFillActivity form = next(page, InvoiceFillActivity.class);
        // The form starts from the invoice it replaces.
        String shown = texts(form);
        assertTrue(shown, shown.contains("CNY 1196") && shown.contains("Selvivan Trading Co., Ltd.") && shown.contains("demo@example.com"));
        tap(form.findViewById(R.id.btn_submit_application));
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(texts(confirm.getWindow().getDecorView()).contains("The voucher invoice will be cancelled. Apply again?"));
        tap(confirm.findViewById(R.id.btn_neutral));

        JsonObject old = backend.store.first("faPiaos", "couponFaPiaoId", "F8001");
        assertTrue(StartApp.waitFor(() -> "VOID".equals(old.get("faPiaoStatus").getAsString())));
        JsonObject replacement = invoiceCovering(backend.store, "O1012");
        assertEquals("[\"O1011\",\"O1012\"]", replacement.get("orderIds").toString());
        assertEquals("FT1", replacement.get("faPiaoId").getAsString());
    }

    @Test
    public void theOrdersItCoversAreListed() throws Exception {
        InvoiceDetailActivity page = openF8001();
        tap(page.findViewById(R.id.text_view_more_detail));
        InvoiceDetailListActivity list = next(page, InvoiceDetailListActivity.class);
        String shown = waitForText(list, "DB7002-0003");
        assertTrue(shown, shown.contains("Voucher code: DB7002-0002") && shown.contains("Status: Redeemed"));
        assertTrue(shown, shown.contains("Voucher code: DB7002-0003") && shown.contains("Status: Valid"));
        assertTrue(shown, !shown.contains("DB7002-0001"));
    }

    @Test
    public void applyingAgainAfterANewIntentUsesThatIntentsOrders() throws Exception {
        InvoiceDetailActivity page = Robolectric.buildActivity(InvoiceDetailActivity.class, intent(InvoiceDetailActivity.class)
                .putExtra("couponFaPiaoId", "F8001").putExtra("isCrossVoucher", true)).setup()
                .newIntent(intent(InvoiceDetailActivity.class).putExtra("couponFaPiaoId", "F8001").putExtra("isCrossVoucher", true)
                        .putStringArrayListExtra("orderIds", new ArrayList<>(List.of("O1011", "O1012"))).putExtra("classificationType", "BUNDLE"))
                .get();
        waitForText(page, "Selvivan Trading Co., Ltd.");
        tap(page.findViewById(R.id.text_view_invoice_reapply));
        Intent form = Shadows.shadowOf(page).getNextStartedActivity();
        assertEquals(List.of("O1011", "O1012"), form.getStringArrayListExtra("orderIds"));
        assertEquals("BUNDLE", form.getStringExtra("classificationType"));
    }

    @Test
    public void aNewIntentNamingAnOrderInsteadOfARecordShowsThatOrdersInvoice() throws Exception {
        JsonObject other = backend.store.first("faPiaos", "couponFaPiaoId", "F8001").deepCopy();
        other.addProperty("couponFaPiaoId", "F8002");
        other.addProperty("name", "Selvivan Dining Co., Ltd.");
        other.add("orderIds", new Gson().toJsonTree(List.of("O1010")));
        backend.store.add("faPiaos", other);
        InvoiceDetailActivity page = Robolectric.buildActivity(InvoiceDetailActivity.class, intent(InvoiceDetailActivity.class)
                .putExtra("couponFaPiaoId", "F8001").putExtra("isCrossVoucher", true)).setup()
                .newIntent(intent(InvoiceDetailActivity.class).putExtra("orderId", "O1010").putExtra("isCrossVoucher", true))
                .get();
        String shown = waitForText(page, "Selvivan Dining Co., Ltd.");
        assertTrue(shown, shown.contains("Selvivan Dining Co., Ltd."));
    }
}
