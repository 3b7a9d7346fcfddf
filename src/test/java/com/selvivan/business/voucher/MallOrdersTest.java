package com.selvivan.business.voucher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.selvivan.StartApp;
import com.selvivan.business.voucher.list.VouchersPageFragment;
import com.selvivan.business.voucher.list.fragment.MyVoucherFragment;
import com.selvivan.business.voucher.mall.MallOrderActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class MallOrdersTest {
    @Rule
    public final StartApp.Backend backend = new StartApp.Backend();

    private static String status(StartApp.Backend backend) {
        return backend.store.first("voucherTrades", "tradeId", "T9020").get("status").getAsString();
    }

    @Test
    public void theMallOrdersListTheirStatesAndAnUnpaidOneIsPaidOrCancelledThroughThePaymentHost() throws Exception {
        StartApp.seedMemberSignedIn(backend.store);
        StartApp.install();
        MallOrderActivity mall = Robolectric.buildActivity(MallOrderActivity.class).setup().get();
        VoucherTestSupport.idle();
        VouchersPageFragment page = (VouchersPageFragment) mall.getSupportFragmentManager().findFragmentByTag("VouchersPageFragment");
        MyVoucherFragment toPay = page.getPaymentVoucherFragment();
        StartApp.waitFor(() -> VoucherTestSupport.findText(toPay.mRecyclerView, "Afternoon tea for two") != null);
        assertNotNull(VoucherTestSupport.findText(toPay.mRecyclerView, "x 2"));

        // The payment host answers that the trade is not paid yet: paying goes on to the cashier, nothing changes here.
        VoucherTestSupport.tap(toPay.mRecyclerView, "Pay now");
        VoucherTestSupport.idle();
        assertEquals("PENDING_PAYMENT", status(backend));

        // Still unpaid, so cancelling closes the trade.
        VoucherTestSupport.tap(toPay.mRecyclerView, "Cancel order");
        VoucherTestSupport.tap(VoucherTestSupport.topDialog().getWindow().getDecorView(), "Confirm");
        StartApp.waitFor(() -> "CANCELLED".equals(status(backend)) && toPay.mAdapter.getData().isEmpty());
        assertEquals("CANCELLED", status(backend));
        assertEquals(0, toPay.mAdapter.getData().size());

        page.getTabLayoutVouchers().getTabAt(3).select();
        MyVoucherFragment closed = page.getExpiredRefundVoucherFragment();
        StartApp.waitFor(() -> VoucherTestSupport.findText(closed.mRecyclerView, "Afternoon tea for two") != null);
        page.getTabLayoutVouchers().getTabAt(1).select();
        MyVoucherFragment underWay = page.getValidVoucherFragment();
        StartApp.waitFor(() -> underWay.mAdapter.getData().size() == 4);
        assertNotNull(VoucherTestSupport.findText(underWay.mRecyclerView, "One night in a Deluxe King"));
    }
}
