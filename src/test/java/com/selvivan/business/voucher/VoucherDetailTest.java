package com.selvivan.business.voucher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.view.View;

import com.selvivan.R;
import com.selvivan.StartApp;
import com.selvivan.business.invoice.multi.MultipleInvoicesActivity;
import com.selvivan.business.main.MainActivity;
import com.selvivan.business.voucher.free.FreeVoucherActivity;
import com.selvivan.business.voucher.list.VouchersPageFragment;
import com.selvivan.business.voucher.list.fragment.MyVoucherFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class VoucherDetailTest {
    @Rule
    public final StartApp.Backend backend = new StartApp.Backend();

    private String status(String collection, String field, String key) {
        return backend.store.first(collection, field, key).get("status").getAsString();
    }

    /** The vouchers tab, then the detail of the row with this name on the tab at this position. */
    static FreeVoucherActivity openDetail(int tab, String name) throws Exception {
        MainActivity main = VoucherTestSupport.openVouchers();
        VouchersPageFragment page = main.presenter.getVouchersPageFragment();
        page.getTabLayoutVouchers().getTabAt(tab).select();
        MyVoucherFragment list = (MyVoucherFragment) page.getFragments().get(tab);
        StartApp.waitFor(() -> VoucherTestSupport.findText(list.mRecyclerView, name) != null);
        VoucherTestSupport.tap(list.mRecyclerView, name);
        FreeVoucherActivity detail = VoucherTestSupport.next(FreeVoucherActivity.class);
        StartApp.waitFor(() -> VoucherTestSupport.findText(detail.getWindow().getDecorView(), name) != null);
        return detail;
    }

    @Test
    public void aVouchersDetailOpensAndRefundingItMovesItToRefunded() throws Exception {
        StartApp.seedMemberSignedIn(backend.store);
        FreeVoucherActivity detail = openDetail(0, "Afternoon tea for two");
        View screen = detail.getWindow().getDecorView();
        assertNotNull(VoucherTestSupport.findText(screen, "AT7001-0001"));
        assertNotNull(VoucherTestSupport.findText(screen, "Valid"));

        VoucherTestSupport.tap(screen, "Free refund");
        // The question stands on the dialog's own (opaque) card, not on the page behind it.
        assertNotNull(((View) VoucherTestSupport.topDialog().findViewById(R.id.txt_content).getParent()).getBackground());
        VoucherTestSupport.tap(VoucherTestSupport.topDialog().getWindow().getDecorView(), "Confirm");
        StartApp.waitFor(() -> "REFUNDED".equals(status("vouchers", "voucherNo", "AT7001-0001")));
        assertEquals("REFUNDED", status("orders", "orderId", "O1009"));
        assertEquals("REFUNDED", status("vouchers", "voucherNo", "AT7001-0001"));
        VoucherTestSupport.tap(VoucherTestSupport.topDialog().getWindow().getDecorView(), "OK");
        StartApp.waitFor(() -> VoucherTestSupport.findText(screen, "Refunded") != null);
        assertNotNull(VoucherTestSupport.findText(screen, "Refunded to your original payment method"));
        assertNull(VoucherTestSupport.findText(screen, "Free refund"));
    }

    @Test
    public void aUsedVoucherOffersNoRefundAndOneUsedMeanwhileIsRefused() throws Exception {
        StartApp.seedMemberSignedIn(backend.store);
        FreeVoucherActivity used = openDetail(1, "Dinner buffet for two");
        assertNull(VoucherTestSupport.findText(used.getWindow().getDecorView(), "Free refund"));
        // Its trade of three vouchers has an invoice already: the invoice button opens the trade's invoices.
        VoucherTestSupport.tap(used.getWindow().getDecorView(), "Request an invoice");
        assertEquals("T9002", VoucherTestSupport.next(MultipleInvoicesActivity.class).getIntent().getStringExtra("tradeId"));
        used.finish();

        FreeVoucherActivity detail = openDetail(0, "Afternoon tea for two");
        backend.store.first("vouchers", "voucherNo", "AT7001-0001").addProperty("status", "USED");
        VoucherTestSupport.tap(detail.getWindow().getDecorView(), "Free refund");
        VoucherTestSupport.tap(VoucherTestSupport.topDialog().getWindow().getDecorView(), "Confirm");
        StartApp.waitFor(() -> VoucherTestSupport.topDialog() != null
                && VoucherTestSupport.findText(VoucherTestSupport.topDialog().getWindow().getDecorView(),
                "This voucher has been used or gifted and can no longer be refunded") != null);
        assertNotNull(VoucherTestSupport.findText(VoucherTestSupport.topDialog().getWindow().getDecorView(),
                "This voucher has been used or gifted and can no longer be refunded"));
        assertEquals("VALID", status("orders", "orderId", "O1009"));
    }
}
