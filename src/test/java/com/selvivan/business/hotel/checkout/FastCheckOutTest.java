package com.selvivan.business.hotel.checkout;

import static com.selvivan.business.hotel.StayTestSupport.next;
import static com.selvivan.business.hotel.StayTestSupport.open;
import static com.selvivan.business.hotel.StayTestSupport.tap;
import static com.selvivan.business.hotel.StayTestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.selvivan.StartApp;
import com.selvivan.business.hotel.StayTestSupport;
import com.selvivan.business.hotel.rncheckoutfinish.RnCheckoutFinishActivity;
import com.selvivan.business.smart.telvario.SmartDevicesHomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

/** The express check-out page of the stay in house, as its link opens it. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class FastCheckOutTest {

    @Rule
    public final StartApp.Backend backend = new StartApp.Backend();

    @Before
    public void signedIn() {
        StartApp.returningUser();
        StartApp.seedMemberSignedIn(backend.store);
    }

    @After
    public void closeScreens() {
        StayTestSupport.closeAll();
    }

    @Test
    public void checkOutOnTheExpressCheckOutPageChecksTheStayOut() throws Exception {
        Activity page = open("slscheme://app/business/FastCheckOut?orderId=O0999", "Selvivan Singapore Marina");
        assertTrue(texts(page), texts(page).contains("Selvivan Singapore Marina"));
        tap(page.getWindow().getDecorView(), "Check out");
        RnCheckoutFinishActivity done = next(RnCheckoutFinishActivity.class);
        assertTrue(done.getIntent().getStringExtra("param").contains("O0999"));
        assertEquals("CHECKED_OUT", backend.store.first("orders", "orderId", "O0999").get("status").getAsString());
    }

    @Test
    public void theRoomControlCardOpensTheNativeSmartRoom() throws Exception {
        Activity page = open("slscheme://app/business/FastCheckOut?orderId=O0999", "Room control");
        tap(page.getWindow().getDecorView(), "Room control");
        SmartDevicesHomeActivity home = next(SmartDevicesHomeActivity.class);
        assertEquals("O0999", home.getIntent().getStringExtra("orderNo"));
    }
}
