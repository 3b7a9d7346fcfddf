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
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.selvivan.R;
import com.selvivan.business.account.login.LoginActivity;
import com.selvivan.business.account.login.LoginNormalActivity;
import com.selvivan.business.account.login.StandInPasswordKey;
import com.selvivan.business.booking.BookingActivity;
import com.selvivan.stub.BackendServer;

import org.junit.After;
import org.junit.Before;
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

import app.core.AccountManager;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = StandInPasswordKey.class, instrumentedPackages = "com.selvivan.framework.util")
public class HotelBookingTest {

    private BackendServer backend;

    @Before
    public void startBackend() throws Exception {
        backend = BackendServer.start();
        AccountManager.getInstance().clearSession();
    }

    @After
    public void signOut() {
        AccountManager.getInstance().clearSession();
    }

    private void signIn() throws Exception {
        LoginNormalActivity login = Robolectric.buildActivity(LoginNormalActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LoginNormalActivity.class).putExtra("login_type", "gc_normal")).setup().get();
        ((EditText) login.findViewById(R.id.et_member_id)).setText("100000001");
        ((EditText) login.findViewById(R.id.et_pass)).setText("Secret123");
        login.findViewById(R.id.btn_login).performClick();
        for (int i = 0; i < 50 && !AccountManager.getInstance().getUserEnv().isLogin(); i++) {
            idle(login);
        }
        assertTrue(AccountManager.getInstance().getUserEnv().isLogin());
    }

    private List<JsonObject> ordersOf(String memberNo) {
        return backend.store.find("orders", o -> o.has("memberNo") && memberNo.equals(o.get("memberNo").getAsString()));
    }

    @Test
    public void bookingTheMemberRateCreatesAnOrderAndOpensTheBookingPage() throws Exception {
        signIn();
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
        assertEquals("2027-01-10", order.get("checkIn").getAsString());
        assertEquals("2027-01-12", order.get("checkOut").getAsString());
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
        signIn();
        HotelDetailActivity detail = open("SHA001");
        inCardOf(detail, "Breakfast for two", R.id.btn_book).performClick();
        idle(detail);

        assertEquals(1, backend.store.find("activityParticipations",
                p -> "100000001".equals(p.get("memberNo").getAsString()) && "BUND-BREAKFAST".equals(p.get("activityCode").getAsString())).size());
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("Offer joined"));
        // The page reloads and the offer's button now says it is joined.
        assertTrue(texts(detail), texts(detail).contains("Joined"));
    }
}
