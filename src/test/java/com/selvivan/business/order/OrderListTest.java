package com.selvivan.business.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.selvivan.R;
import com.selvivan.StartApp;
import com.selvivan.business.main.MainActivity;
import com.selvivan.business.order.bean.OrderItem;

import app.order.OrderPresenter;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class OrderListTest {

    @Rule
    public final StartApp.Backend backend = new StartApp.Backend();

    @Test
    public void signedInMemberSeesUpcomingStays() throws Exception {
        StartApp.seedMemberSignedIn(backend.store);
        MainActivity main = OrderTestSupport.openOrders(null);
        StartApp.waitFor(() -> OrderTestSupport.texts(main).contains("Selvivan Shanghai Bund"));
        StartApp.screenshot(main, "orders-upcoming");
        String texts = OrderTestSupport.texts(main);
        assertTrue(texts, texts.contains("Selvivan Shanghai Bund"));
        assertTrue(texts, texts.contains("Selvivan Singapore Marina"));
        // The past stay in Beijing is not upcoming.
        assertFalse(texts, texts.contains("Selvivan Beijing Wangfujing"));
    }

    @Test
    public void completedFilterOfAllReservationsListsPastStays() throws Exception {
        StartApp.seedMemberSignedIn(backend.store);
        OrderListAllStaysFragment all = OrderTestSupport.allReservations(OrderTestSupport.openOrders("all"));
        // The status tabs come with the list: All, Pending payment, Upcoming, Completed.
        all.tabLayout.getTabAt(3).select();
        StartApp.waitFor(() -> StartApp.visibleTexts(all.getView()).contains("Selvivan Beijing Wangfujing"));
        List<String> texts = StartApp.visibleTexts(all.getView());
        assertTrue(texts.toString(), texts.contains("Selvivan Beijing Wangfujing"));
        assertTrue(texts.toString(), texts.contains("Completed"));
        assertTrue(texts.toString(), texts.contains("Cancelled"));
        assertFalse(texts.toString(), texts.contains("Selvivan Singapore Marina"));
    }

    @Test
    public void allReservationsComeTenAPageAndLoadMoreBringsTheNext() throws Exception {
        for (int i = 1; i <= 12; i++) {
            com.google.gson.JsonObject past = backend.store.first("orders", "orderId", "O1002").deepCopy();
            past.addProperty("orderId", "P" + (2000 + i));
            past.addProperty("confirmationNo", "CP" + (2000 + i));
            past.addProperty("checkIn", String.format("2025-%02d-01", i));
            past.addProperty("checkOut", String.format("2025-%02d-02", i));
            backend.store.add("orders", past);
        }
        int total = backend.store.find("orders", o -> o.has("memberNo") && "100000001".equals(o.get("memberNo").getAsString())).size();
        StartApp.seedMemberSignedIn(backend.store);
        OrderListAllStaysFragment all = OrderTestSupport.allReservations(OrderTestSupport.openOrders("all"));
        assertEquals(10, all.orderAdapter.getCount());

        all.refreshLayout.autoLoadMore();
        StartApp.waitFor(() -> all.orderAdapter.getCount() > 10);
        assertEquals(Math.min(total, 20), all.orderAdapter.getCount());
    }

    @Test
    public void voucherRowsOfAllShowTheirCodeStatusAndNoButtonsOfARecycledHotelRow() throws Exception {
        StartApp.seedMemberSignedIn(backend.store);
        OrderListAllStaysFragment all = OrderTestSupport.allReservations(OrderTestSupport.openOrders("all"));
        List<String> orders = new ArrayList<>();
        all.orderAdapter.getData().forEach(o -> orders.add("coupon".equals(o.getOrderType()) ? o.getOrderId() : o.getOrderNo()));
        // The unpaid stay shows the payment buttons and countdown, the stay in house the mobile key and service requests.
        Map<String, int[]> shown = Map.of("O1008", new int[]{R.id.cancel_payment_button, R.id.immediate_payment_button,
                R.id.immediatePaymentCountText}, "O0999", new int[]{R.id.smartLockButton, R.id.serviceEntranceButton});
        for (Map.Entry<String, int[]> hotel : shown.entrySet()) {
            View row = all.orderAdapter.getView(orders.indexOf(hotel.getKey()), null, all.listView);
            for (int id : hotel.getValue()) {
                assertEquals(hotel.getKey(), View.VISIBLE, row.findViewById(id).getVisibility());
            }
            // The used voucher order is bound into the hotel row's view, as the list recycles it.
            assertSame(row, all.orderAdapter.getView(orders.indexOf("O1011"), row, all.listView));
            for (int id : hotel.getValue()) {
                assertEquals(hotel.getKey(), View.GONE, row.findViewById(id).getVisibility());
            }
            List<String> texts = StartApp.visibleTexts(row);
            assertTrue(texts.toString(), texts.contains("Voucher code: DB7002-0002"));
            assertTrue(texts.toString(), texts.contains("Used"));
        }
    }

    @Test
    public void aVoucherOrderWithoutCodesIsStillRead() throws Exception {
        OrderItem item = new OrderItem();
        OrderPresenter.fillOrderFields(new JSONObject("{\"orderId\": \"O1011\", \"dealName\": \"Dinner for two\"}"), null, item);
        assertEquals("O1011", item.getOrderId());
        assertTrue(item.getCertCodes().isEmpty());
    }
}
