package com.selvivan.business.hoteldetail;

import static com.selvivan.business.hoteldetail.HotelDetailActivityTest.idle;
import static com.selvivan.business.hoteldetail.HotelDetailActivityTest.inCardOf;
import static com.selvivan.business.hoteldetail.HotelDetailActivityTest.next;
import static com.selvivan.business.hoteldetail.HotelDetailActivityTest.open;
import static com.selvivan.business.hoteldetail.HotelDetailActivityTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.selvivan.R;
import com.selvivan.StartApp;
import com.selvivan.business.account.login.LoginActivity;
import com.selvivan.business.account.profile.cbs.bind.CbsEmailActivity;
import com.selvivan.business.booking.BookingActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class HotelBookingTest {

    @Rule
    public final StartApp.Backend backend = new StartApp.Backend();

    private List<JsonObject> ordersOf(String memberNo) {
        return backend.store.find("orders", o -> o.has("memberNo") && memberNo.equals(o.get("memberNo").getAsString()));
    }

    @Test
    public void bookingTheMemberRateCreatesAnOrderAndOpensTheBookingPage() throws Exception {
        StartApp.signIn("100000001", "Secret123");
        int before = ordersOf("100000001").size();
        HotelDetailActivity detail = open("SHA001");
        inCardOf(detail, "Member rate", R.id.room_rate_btn_availability_enquiry).performClick();
        idle(detail);

        List<JsonObject> orders = ordersOf("100000001");
        assertEquals(before + 1, orders.size());
        JsonObject order = orders.get(orders.size() - 1);
        String orderId = order.get("orderId").getAsString();
        assertEquals("SHA001", order.get("hotelCode").getAsString());
        assertEquals("MEM", order.get("rateCode").getAsString());
        assertEquals(java.time.LocalDate.now().plusDays(25).toString(), order.get("checkIn").getAsString());
        assertEquals(java.time.LocalDate.now().plusDays(27).toString(), order.get("checkOut").getAsString());
        assertEquals("RESERVED", order.get("status").getAsString());
        assertEquals(2300, order.get("amount").getAsInt());

        Activity booking = next(detail);
        assertTrue(booking instanceof BookingActivity);
        String texts = texts(booking);
        assertTrue(texts, texts.contains("Booking") && texts.contains(orderId));
    }

    @Test
    public void bookingWhenSignedOutGoesToSignInFirst() throws Exception {
        int before = backend.store.all("orders").size();
        HotelDetailActivity detail = open("SHA001");
        inCardOf(detail, "Best available rate", R.id.room_rate_btn_availability_enquiry).performClick();
        idle(detail);

        assertEquals(before, backend.store.all("orders").size());
        Intent login = Shadows.shadowOf(detail).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("Booking", login.getStringExtra("skip2fa"));
    }

    @Test
    public void joiningTheHotelsOfferRecordsItForTheMember() throws Exception {
        StartApp.signIn("100000001", "Secret123");
        HotelDetailActivity detail = open("SHA001");
        inCardOf(detail, "Breakfast for two", R.id.btn_book).performClick();
        idle(detail);

        assertEquals(1, backend.store.find("activityParticipations",
                p -> "100000001".equals(p.get("memberNo").getAsString()) && "BUND-BREAKFAST".equals(p.get("activityCode").getAsString())).size());
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("Offer joined"));
        // The page reloads and the offer's button now says it is joined.
        assertTrue(texts(detail), texts(detail).contains("Joined"));
    }

    @Test
    public void upgradingABookedStayWithPointsMovesItToTheNewRoomAndTakesThePoints() throws Exception {
        StartApp.signIn("100000001", "Secret123");
        // The detail page opened for an upgrade of the member's stay O1001 (Deluxe King, two nights), as the upgrade awards list opens it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HotelDetailActivity.class)
                .putExtra("hotelCode", "SHA001").putExtra("checkInDate", java.time.LocalDate.now().plusDays(25).toString()).putExtra("checkOutDate", java.time.LocalDate.now().plusDays(27).toString())
                .putExtra("roomNum", "1").putExtra("adultNum", "1").putExtra("childNum", "0")
                .putExtra("redeemType", "RoomUpgrade").putExtra("orderId", "O1001").putExtra("confirmationNo", "C100001");
        HotelDetailActivity detail = Robolectric.buildActivity(HotelDetailActivity.class, intent).setup().get();
        idle(detail);
        assertTrue(texts(detail), texts(detail).contains("10,000"));
        inCardOf(detail, "Redeem with points", R.id.room_rates_btn_select).performClick();
        idle(detail);

        assertEquals("STE", backend.store.first("orders", "orderId", "O1001").get("roomCode").getAsString());
        assertEquals(12500 - 10000, backend.store.first("members", "memberNo", "100000001").get("points").getAsInt());
        assertTrue(next(detail) instanceof BookingActivity);
    }

    @Test
    public void theCorporateRateButtonOpensTheRenewalOfAnExpiringCorporateEmail() throws Exception {
        StartApp.signIn("100000001", "Secret123");
        HotelDetailActivity detail = open("SHA001");
        android.widget.TextView button = detail.findViewById(R.id.special_rate_button_text);
        assertTrue(button.isShown());
        assertEquals("Extend your corporate rate", button.getText().toString());
        button.performClick();
        idle(detail);
        Activity renewal = next(detail);
        assertTrue(renewal instanceof CbsEmailActivity);
        assertTrue(texts(renewal), texts(renewal).contains("mei.lin@acme.example.com"));
    }

    @Test
    public void theBookingPageOffersTheStaysVouchersAndTakesTheChosenOne() throws Exception {
        StartApp.signIn("100000001", "Secret123");
        StartApp.install();
        java.time.LocalDate in = java.time.LocalDate.now().plusDays(25);
        in = in.getDayOfWeek() == java.time.DayOfWeek.SATURDAY ? in.plusDays(1) : in;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HotelDetailActivity.class)
                .putExtra("hotelCode", "SHA001").putExtra("checkInDate", in.toString()).putExtra("checkOutDate", in.plusDays(1).toString())
                .putExtra("roomNum", "1").putExtra("adultNum", "2").putExtra("childNum", "0");
        HotelDetailActivity detail = Robolectric.buildActivity(HotelDetailActivity.class, intent).setup().get();
        idle(detail);
        inCardOf(detail, "Member rate", R.id.room_rate_btn_availability_enquiry).performClick();
        idle(detail);
        Activity booking = next(detail);
        tap(booking.getWindow().getDecorView(), booking.getString(R.string.booking_choose_voucher));
        // The picker, opened for a result once the vouchers are in (earlier screens' starts are passed over).
        org.robolectric.shadows.ShadowActivity.IntentForResult[] started = new org.robolectric.shadows.ShadowActivity.IntentForResult[1];
        assertTrue(StartApp.waitFor(() -> (started[0] = Shadows.shadowOf(booking).getNextStartedActivityForResult()) != null
                && started[0].intent.getComponent().getClassName().endsWith("DiscountListActivity")));
        org.robolectric.shadows.ShadowActivity.IntentForResult pick = started[0];
        Activity picker = Robolectric.buildActivity(com.selvivan.business.voucher.use.DiscountListActivity.class, pick.intent).setup().get();
        idle(picker);
        // The member's valid vouchers: the night awards fit this one-night stay, the dining ones don't, with why.
        assertTrue(texts(picker), texts(picker).contains("Not for room stays") && texts(picker).contains("Afternoon tea for two"));
        tap(picker.getWindow().getDecorView(), "One night in a Deluxe King");
        tap(picker.getWindow().getDecorView(), picker.getString(R.string.discount_apply));
        Shadows.shadowOf(booking).receiveResult(pick.intent, Shadows.shadowOf(picker).getResultCode(), Shadows.shadowOf(picker).getResultIntent());
        idle(booking);
        assertTrue(texts(booking), texts(booking).contains("One night in a Deluxe King"));
        org.greenrobot.eventbus.EventBus.getDefault().removeStickyEvent(com.selvivan.business.voucher.use.DiscountListEvent.class);
    }

    /** Taps the shown text as a finger does: on the nearest clickable view holding it. */
    private static void tap(android.view.View root, String text) throws InterruptedException {
        android.view.View view = com.selvivan.business.account.ProfileTestSupport.text(root, text);
        assertTrue("no " + text + " in " + StartApp.visibleTexts(root), view != null);
        while (!view.isClickable() && view.getParent() instanceof android.view.View) {
            view = (android.view.View) view.getParent();
        }
        view.performClick();
        Thread.sleep(30);
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
    }
}
