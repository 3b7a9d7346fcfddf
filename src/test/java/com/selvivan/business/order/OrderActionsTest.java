package com.selvivan.business.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.selvivan.R;
import com.selvivan.StartApp;
import com.selvivan.business.main.MainActivity;
import com.selvivan.business.orderdetial.OrderDetailActivity;
import com.selvivan.framework.util.MessageDialog;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** What a member does with a reservation in All reservations: cancel, delete, open. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class OrderActionsTest {

    @Rule
    public final StartApp.Backend backend = new StartApp.Backend();
    private MainActivity main;
    private OrderListAllStaysFragment all;

    @Before
    public void openAllReservations() throws Exception {
        StartApp.seedMemberSignedIn(backend.store);
        main = OrderTestSupport.openOrders("all");
        all = OrderTestSupport.allReservations(main);
    }

    /** The list row showing this text. */
    private View row(String text) {
        for (int i = 0; i < all.listView.getChildCount(); i++) {
            View child = all.listView.getChildAt(i);
            if (OrderTestSupport.findText(child, text) != null) {
                return child;
            }
        }
        throw new AssertionError("no row with " + text + " in " + StartApp.visibleTexts(all.listView));
    }

    /** Taps the row's button as the user does: only a button that is shown. */
    private static void tap(View row, int button) {
        View view = row.findViewById(button);
        assertTrue("not shown: " + row.getResources().getResourceEntryName(button), view.isShown());
        view.performClick();
    }

    /** Scrolls the list to the first order that matches. */
    private void scrollTo(java.util.function.Predicate<com.selvivan.business.order.bean.OrderItem> which) {
        for (int i = 0; i < all.orderAdapter.getCount(); i++) {
            if (which.test(all.orderAdapter.getData().get(i))) {
                all.listView.setSelection(i);
                all.listView.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(all.listView.getHeight(), View.MeasureSpec.EXACTLY));
                all.listView.layout(0, 0, 720, all.listView.getHeight());
                return;
            }
        }
        throw new AssertionError("no such order");
    }

    private void showCompleted() throws InterruptedException {
        all.tabLayout.getTabAt(3).select();
        StartApp.waitFor(() -> StartApp.visibleTexts(all.listView).contains("Selvivan Beijing Wangfujing"));
    }

    @Test
    public void cancellingShowsThePenaltyThenTheReservationAsCancelled() throws Exception {
        tap(row("Confirmation number: C100003"), R.id.cancel_button);
        StartApp.waitFor(() -> OrderTestSupport.dialogTexts().contains("Cancellation charge"));
        String preview = OrderTestSupport.dialogTexts();
        // The prepaid rate is never free: two nights of the SGD 760 stay.
        assertTrue(preview, preview.contains("SGD 760 will be charged if cancelled now"));

        OrderTestSupport.topDialog().findViewById(R.id.tv_cancel_reservation).performClick();
        StartApp.waitFor(() -> "CANCELLED".equals(backend.store.first("orders", "orderId", "O1003").get("status").getAsString())
                && OrderTestSupport.dialogTexts().contains("X100003"));
        assertTrue(OrderTestSupport.dialogTexts(), OrderTestSupport.dialogTexts().contains("X100003"));
        assertEquals("760", backend.store.first("orders", "orderId", "O1003").get("penalty").getAsString());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertNotNull(OrderTestSupport.findText(row("Cancellation number: X100003"), "Cancelled"));
    }

    @Test
    public void deletingAPastReservationRemovesIt() throws Exception {
        showCompleted();
        tap(row("Cancellation number: X100007"), R.id.delete_button);
        ShadowLooper.idleMainLooper();
        ((MessageDialog) OrderTestSupport.topDialog()).confirmButton.performClick();
        StartApp.waitFor(() -> !StartApp.visibleTexts(all.listView).contains("Cancellation number: X100007"));
        assertFalse(StartApp.visibleTexts(all.listView).contains("Cancellation number: X100007"));
        assertTrue(backend.store.first("orders", "orderId", "O1007").has("deleted"));
    }

    @Test
    public void removingAUsedCouponOrderAsksWithItsMessage() throws Exception {
        showCompleted();
        scrollTo(o -> "Dinner buffet for two".equals(o.getDealName()));
        tap(row("Dinner buffet for two"), R.id.delete_button);
        ShadowLooper.idleMainLooper();
        MessageDialog ask = (MessageDialog) OrderTestSupport.topDialog();
        assertEquals("Remove this voucher order from your list? It can't be restored.", ask.contentView.getText().toString());
        ask.confirmButton.performClick();
        StartApp.waitFor(() -> backend.store.first("orders", "orderId", "O1011").has("deleted"));
        assertTrue(backend.store.first("orders", "orderId", "O1011").has("deleted"));
    }

    @Test
    public void openingAPastStayShowsItsDetailPage() throws Exception {
        showCompleted();
        View beijing = row("Confirmation number: C100002");
        all.listView.performItemClick(beijing, all.listView.getPositionForView(beijing), 0);
        StartApp.waitFor(() -> Shadows.shadowOf(main).peekNextStartedActivity() != null);
        Intent next = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), next.getComponent().getClassName());
        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class, next).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        String texts = OrderTestSupport.texts(detail);
        assertTrue(texts, texts.contains("ReservationDetails"));
        assertTrue(texts, texts.contains("Selvivan Beijing Wangfujing"));
    }

    @Test
    public void cancellingAnUnpaidBookingsPaymentCancelsIt() throws Exception {
        all.tabLayout.getTabAt(1).select();
        StartApp.waitFor(() -> all.orderAdapter.getCount() == 1);
        scrollTo(o -> "C100008".equals(o.getConfirmationNumber()));
        tap(row("Selvivan Shanghai Pudong"), R.id.cancel_payment_button);
        // The payment host says the payment is still open, so the member is asked to confirm.
        StartApp.waitFor(() -> OrderTestSupport.topDialog() instanceof MessageDialog);
        MessageDialog ask = (MessageDialog) OrderTestSupport.topDialog();
        assertEquals("Cancel the payment for this booking?", ask.contentView.getText().toString());
        assertEquals("Not now", ask.cancelButton.getText().toString());
        ask.confirmButton.performClick();
        StartApp.waitFor(() -> "CANCELLED".equals(backend.store.first("orders", "orderId", "O1008").get("status").getAsString())
                && all.orderAdapter.getCount() == 0);
        assertEquals("CANCELLED", backend.store.first("orders", "orderId", "O1008").get("status").getAsString());
        assertEquals(0, all.orderAdapter.getCount());
    }

    @Test
    public void payingAnUnpaidBookingOpensTheCashierWhichLeavesItUnpaid() throws Exception {
        all.tabLayout.getTabAt(1).select();
        StartApp.waitFor(() -> all.orderAdapter.getCount() == 1);
        scrollTo(o -> "C100008".equals(o.getConfirmationNumber()));
        tap(row("Selvivan Shanghai Pudong"), R.id.immediate_payment_button);
        StartApp.waitFor(() -> Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent next = Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
        android.app.Activity cashier = Robolectric.buildActivity(com.selvivan.stub.CashierPlatformActivity.class, next).setup().get();
        String texts = OrderTestSupport.texts(cashier);
        assertTrue(texts, texts.contains("CashierPlatform") && texts.contains("T100008") && texts.contains(cashier.getString(R.string.cashier_unpaid)));
        OrderTestSupport.findText(cashier.getWindow().getDecorView(), cashier.getString(R.string.cashier_back)).performClick();
        assertTrue(cashier.isFinishing());
        assertEquals("PENDING_PAYMENT", backend.store.first("orders", "orderId", "O1008").get("status").getAsString());
    }

    @Test
    public void refundingACouponOrderShowsItRefunded() throws Exception {
        scrollTo(o -> "Afternoon tea for two".equals(o.getDealName()));
        tap(row("Afternoon tea for two"), R.id.refund_button);
        ShadowLooper.idleMainLooper();
        ((MessageDialog) OrderTestSupport.topDialog()).confirmButton.performClick();
        StartApp.waitFor(() -> OrderTestSupport.findText(row("Afternoon tea for two"), "Refunded") != null);
        assertNotNull(OrderTestSupport.findText(row("Afternoon tea for two"), "Refunded"));
        assertEquals("REFUNDED", backend.store.first("orders", "orderId", "O1009").get("status").getAsString());
    }

    @Test
    public void bookAgainOpensTheHotelWithTheSameStay() throws Exception {
        showCompleted();
        tap(row("Confirmation number: C100002"), R.id.book_again_button);
        StartApp.waitFor(() -> Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent next = Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(com.selvivan.business.hoteldetail.HotelDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("BJS001", next.getStringExtra("hotelCode"));
        assertTrue(next.getStringExtra("checkInDate"), next.getStringExtra("checkInDate").startsWith(java.time.LocalDate.now().minusDays(75).toString()));
    }

    @Test
    public void redeemAgainOnAPointsVoucherOpensTheAwardsList() throws Exception {
        scrollTo(o -> "C100006".equals(o.getConfirmationNumber()));
        tap(row("Order number: C100006"), R.id.book_again_button);
        Intent next = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(com.selvivan.business.reward.entrance.nonroom.award.NonRoomActivity.class.getName(), next.getComponent().getClassName());
    }
}
