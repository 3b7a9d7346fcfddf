package com.selvivan.business.invoice;

import static com.selvivan.business.invoice.InvoiceTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selvivan.R;
import com.selvivan.StartApp;
import com.selvivan.business.invoice.fill.InvoiceFillActivity;
import com.selvivan.business.invoice.multi.MultipleInvoicesActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.LooperMode;

import java.util.Collections;

/** The invoices of a multi-voucher purchase: the orders still to invoice, applying for them, the records. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class InvoiceTradeTest {

    @Rule
    public final StartApp.Backend backend = new StartApp.Backend();

    @Before
    public void signIn() {
        StartApp.seedMemberSignedIn(backend.store);
    }

    @Test
    public void tradeListsTheOrdersToInvoiceAndItsRecordsAndAppliesForTheChosenOnes() throws Exception {
        // The voucher detail opens the trade's invoices when it already has some.
        MultipleInvoicesActivity page = open(MultipleInvoicesActivity.class, intent(MultipleInvoicesActivity.class)
                .putExtra("tradeId", "T9002").putExtra("isCrossVoucher", true).putExtra("voucher_name", "Dinner buffet for two"));
        String apply = waitForText(page, "DB7002-0001");
        // O1011 and O1012 are on invoice F8001 already; only O1010 is left to invoice.
        assertTrue(apply, apply.contains("Dinner buffet for two") && apply.contains("Voucher number: DB7002-0001"));
        assertTrue(apply, !apply.contains("DB7002-0002") && !apply.contains("DB7002-0003"));

        // The records tab: the trade's invoice so far.
        tap(page.mTabLayout.getTabAt(1).view);
        String records = waitForText(page, "CNY 1,196");
        assertTrue(records, records.contains("Status: Issued"));

        tap(page.mTabLayout.getTabAt(0).view);
        RecyclerView orders = page.findViewById(R.id.rv_invoices_apply);
        tap(orders.getChildAt(1));   // the first order, below the list's header
        assertEquals("1 orders, total 598.00", ((TextView) page.findViewById(R.id.text_view_total_price)).getText().toString());
        tap(page.findViewById(R.id.btn_fia_apply));
        Intent fill = Shadows.shadowOf(page).getNextStartedActivity();
        assertEquals(InvoiceFillActivity.class.getName(), fill.getComponent().getClassName());
        assertEquals(Collections.singletonList("O1010"), fill.getStringArrayListExtra("orderIds"));
        assertEquals("CNY 598.00", fill.getStringExtra("invoicePrice"));

        // Once applied for, the trade has no order left to invoice and its records show both invoices.
        InvoiceFillActivity form = open(InvoiceFillActivity.class, fill);
        StartApp.waitFor(() -> ((TextView) form.findViewById(R.id.tv_invoice_title_enterprise)).length() > 0);
        tap(form.findViewById(R.id.btn_submit_application));
        assertTrue(StartApp.waitFor(() -> invoiceCovering(backend.store, "O1010") != null));
        assertTrue(StartApp.waitFor(() -> page.mTabLayout.getSelectedTabPosition() == 1));
        assertTrue(waitForText(page, "CNY 598").contains("All orders of this purchase have an invoice"));
    }

    @Test
    public void aSingleHotelTradeAsksBeforeCombiningTheChosenOrders() throws Exception {
        MultipleInvoicesActivity page = open(MultipleInvoicesActivity.class, intent(MultipleInvoicesActivity.class)
                .putExtra("tradeId", "T9002").putExtra("isCrossVoucher", false).putExtra("voucher_name", "Dinner buffet for two"));
        waitForText(page, "DB7002-0001");
        tap(((RecyclerView) page.findViewById(R.id.rv_invoices_apply)).getChildAt(1));
        tap(page.findViewById(R.id.btn_fia_apply));
        com.selvivan.framework.util.MessageDialog ask = (com.selvivan.framework.util.MessageDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertEquals("The invoices of several orders will be combined into one.", ask.contentView.getText().toString());
        assertEquals("Agree", ask.confirmButton.getText().toString());
        assertEquals("Cancel", ask.cancelButton.getText().toString());
        tap(ask.confirmButton);
        Intent fill = Shadows.shadowOf(page).getNextStartedActivity();
        assertEquals(InvoiceFillActivity.class.getName(), fill.getComponent().getClassName());
    }
}
