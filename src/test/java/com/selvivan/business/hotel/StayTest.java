package com.selvivan.business.hotel;

import static com.selvivan.StartApp.waitFor;
import static com.selvivan.business.hotel.StayTestSupport.find;
import static com.selvivan.business.hotel.StayTestSupport.next;
import static com.selvivan.business.hotel.StayTestSupport.open;
import static com.selvivan.business.hotel.StayTestSupport.tap;
import static com.selvivan.business.hotel.StayTestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.provider.CalendarContract;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.JsonObject;
import com.selvivan.R;
import com.selvivan.StartApp;
import com.selvivan.business.hotel.checkin.FastCheckInActivity;
import com.selvivan.business.hotel.checkinsuccess.AllOnlineCheckinSuccessActivity;
import com.selvivan.business.hotel.rncheckoutfinish.RnCheckoutFinishActivity;
import com.selvivan.business.hotel.rnfolio.FolioActivity;
import com.selvivan.business.main.MainActivity;
import com.selvivan.business.orderdetial.OrderDetailActivity;
import com.selvivan.business.reservation.kiosk.KioskSuccessActivity;
import com.selvivan.framework.dsbridge.JavascriptCallNativeActivity;
import com.selvivan.framework.taro.page.TaroHomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;

/** The member's stays from the stay page and the check-in, check-out, folio, kiosk and activity pages it leads to. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StayTest {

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

    private JsonObject order(String orderId) {
        return backend.store.first("orders", "orderId", orderId);
    }

    /** A stay of the member at the Bund arriving tomorrow, which can be checked in online. */
    private void arrivingTomorrow() {
        JsonObject order = order("O1001").deepCopy();
        order.addProperty("orderId", "O2001");
        order.addProperty("confirmationNo", "C200001");
        order.addProperty("checkIn", LocalDate.now().plusDays(1).toString());
        order.addProperty("checkOut", LocalDate.now().plusDays(3).toString());
        backend.store.add("orders", order);
    }

    /** The check-in progress page of that stay, opened from its stay page's Check in button. */
    private AllOnlineCheckinSuccessActivity checkInProgress() throws Exception {
        arrivingTomorrow();
        Activity stay = open("slscheme://app/business/FastCheckIn?orderId=O2001", "Check in");
        tap(stay.getWindow().getDecorView(), "Check in");
        AllOnlineCheckinSuccessActivity progress = next(AllOnlineCheckinSuccessActivity.class);
        waitFor(() -> find(progress.getWindow().getDecorView(), "Check in with your ID") != null);
        // Each step reads its title, then what it asks.
        assertTrue(texts(progress), texts(progress).contains("Check in online\nConfirm your ID"));
        return progress;
    }

    /** Taps the guest's ID check and plays the eID mini program answering with the ID's name. */
    private void checkIdOf(AllOnlineCheckinSuccessActivity progress, String lastName) {
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        tap(progress.getWindow().getDecorView(), "Check in with your ID");
        Intent result = new Intent("action_broadcast_wxmini")
                .putExtra("key_wxmini_extra", "{\"verified\": true, \"firstName\": \"Mei\", \"lastName\": \"" + lastName + "\"}");
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).sendBroadcast(result);
    }

    private static String dialogTexts() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog == null || !dialog.isShowing() ? "" : texts(dialog.getWindow().getDecorView());
    }

    @Test
    public void theStayPageLinkShowsTheMembersStayWithTheHotelsOffersAndSurvey() throws Exception {
        Activity stay = open("slscheme://app/business/FastCheckIn?orderId=O1001", "Bund Grill");
        String shown = texts(stay);
        assertTrue(shown, shown.contains("Selvivan Shanghai Bund") && shown.contains("Deluxe King"));
        assertTrue(shown, shown.contains("Dine at the hotel") && shown.contains("Offers for your stay"));
        waitFor(() -> texts(stay).contains("How likely are you to recommend us to a friend?"));
        assertTrue(texts(stay), texts(stay).contains("How likely are you to recommend us to a friend?"));
    }

    @Test
    public void onlineCheckInWithTheGuestsIdChecksTheStayIntoAFreeRoom() throws Exception {
        AllOnlineCheckinSuccessActivity progress = checkInProgress();
        checkIdOf(progress, "Lin");
        waitFor(() -> "CHECKED_IN".equals(order("O2001").get("status").getAsString()));
        assertEquals("1808", order("O2001").get("roomNo").getAsString());
        waitFor(() -> dialogTexts().contains("You are checked in to room 1808"));
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), progress.getString(R.string.common_ok));
        waitFor(() -> texts(progress).contains("You are checked in. Welcome to Selvivan Shanghai Bund"));
        assertTrue(texts(progress), texts(progress).contains("Room 1808"));
    }

    @Test
    public void anIdInAnotherNameIsRefusedAndTheStayStaysBooked() throws Exception {
        AllOnlineCheckinSuccessActivity progress = checkInProgress();
        checkIdOf(progress, "Wong");
        waitFor(() -> dialogTexts().contains("The name on the ID is not the guest's name on the booking"));
        assertTrue(dialogTexts(), dialogTexts().startsWith(progress.getString(R.string.check_in_failure_title) + "\nThe name on the ID"));
        assertEquals("RESERVED", order("O2001").get("status").getAsString());
    }

    @Test
    public void expressCheckOutFromTheStayPageChecksTheStayOut() throws Exception {
        Activity stay = open("slscheme://app/business/FastCheckIn?orderId=O0999", "Check out");
        tap(stay.getWindow().getDecorView(), "Check out");
        RnCheckoutFinishActivity done = next(RnCheckoutFinishActivity.class);
        assertTrue(done.getIntent().getStringExtra("param"), done.getIntent().getStringExtra("param").contains("O0999"));
        assertEquals("CHECKED_OUT", order("O0999").get("status").getAsString());
    }

    @Test
    public void theCalendarButtonAddsTheStayAsAnAllDayEvent() throws Exception {
        Activity stay = open("slscheme://app/business/FastCheckIn?orderId=O1001", "Bund Grill");
        stay.findViewById(R.id.v_upcoming_calendar).performClick();
        Intent insert;
        do {
            insert = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (insert != null && !Intent.ACTION_INSERT.equals(insert.getAction()));
        assertTrue(insert != null && insert.getBooleanExtra(CalendarContract.Events.ALL_DAY, false));
    }

    @Test
    public void theFolioOpensWithTheStaysBill() throws Exception {
        Activity stay = open("slscheme://app/business/FastCheckIn?orderId=O0999", "Check out");
        stay.findViewById(R.id.tv_check_folio).performClick();
        FolioActivity folio = next(FolioActivity.class);
        String shown = texts(folio);
        // Four nights at the best available rate of the Marina King, 420 SGD a night.
        assertTrue(shown.contains("Folio"));
        assertTrue(folio.getIntent().getStringExtra("result"), shown.contains("\"currency\":\"SGD\"") && shown.contains("\"total\":\"1680.00\""));
    }

    @Test
    public void theKioskCardShowsTheStaysCodeAndOpensCardCollection() throws Exception {
        KioskSuccessActivity kiosk = (KioskSuccessActivity) open("slscheme://app/business/KioskCard?orderNo=O0999", "Kiosk code C099999");
        assertTrue(texts(kiosk), texts(kiosk).contains("2306"));
        tap(kiosk.getWindow().getDecorView(), "Collect room card");
        JavascriptCallNativeActivity page = next(JavascriptCallNativeActivity.class);
        assertTrue(page.getIntent().getStringExtra("url"), page.getIntent().getStringExtra("url").contains("kiosk-receive-card?orderNo=O0999&hotelCode=SIN001"));
    }

    @Test
    public void theKioskCardWithoutAnOrderNumberShowsNothing() throws Exception {
        KioskSuccessActivity kiosk = (KioskSuccessActivity) StartApp.launch("slscheme://app/business/KioskCard");
        waitFor(() -> false);
        assertFalse(kiosk.findViewById(R.id.clKioskSuccess).isShown());
    }

    @Test
    public void theActivitiesButtonOpensTheHotelsActivityList() throws Exception {
        Activity stay = open("slscheme://app/business/FastCheckIn?orderId=O0999", "See activities");
        tap(stay.getWindow().getDecorView(), "See activities");
        TaroHomeActivity list = next(TaroHomeActivity.class);
        String shown = texts(list);
        assertTrue(shown, shown.contains("activityList") && shown.contains("SIN001"));
    }

    @Test
    public void theStayPagesRowsOpenTheReservationAndTheVouchers() throws Exception {
        Activity stay = open("slscheme://app/business/FastCheckIn?orderId=O0999", "Reservation details");
        tap(stay.getWindow().getDecorView(), "Reservation details");
        next(OrderDetailActivity.class);
        tap(stay.getWindow().getDecorView(), "My vouchers");
        MainActivity main = next(MainActivity.class);
        assertEquals("/business/MyVoucherList", main.getIntent().getStringExtra("key_scheme_path"));
        assertEquals("valid", main.getIntent().getStringExtra("os"));
        // The vouchers tab opens on its "Valid" sub-tab.
        com.google.android.material.tabs.TabLayout tabs = main.presenter.getVouchersPageFragment().getTabLayoutVouchers();
        assertEquals("Valid", ((android.widget.TextView) tabs.getTabAt(tabs.getSelectedTabPosition()).getCustomView()).getText().toString());
    }

    @Test
    public void theStayPagesDiningAndOfferItemsOpenTheirWebPages() throws Exception {
        Activity stay = open("slscheme://app/business/FastCheckIn?orderId=O1001", "Bund Grill");
        tap(stay.getWindow().getDecorView(), "Bund Grill");
        JavascriptCallNativeActivity page = next(JavascriptCallNativeActivity.class);
        assertEquals("https://h5.example.com/dining?hotelCode=SHA001", page.getIntent().getStringExtra("url"));
        tap(stay.getWindow().getDecorView(), "Late check-out");
        JavascriptCallNativeActivity offer = next(JavascriptCallNativeActivity.class);
        assertEquals("https://m.brand.example/h5/en/offer-detail/offers/late-check-out", offer.getIntent().getStringExtra("url"));
        // Each offer opens its own path.
        tap(stay.getWindow().getDecorView(), "Breakfast for two");
        JavascriptCallNativeActivity other = next(JavascriptCallNativeActivity.class);
        assertEquals("https://m.brand.example/h5/en/offer-detail/offers/breakfast-for-two", other.getIntent().getStringExtra("url"));
    }

    @Test
    public void aDiningItemOpensItsWebPageWhenTheRecommendationHasNoOrderId() throws Exception {
        FastCheckInActivity stay = (FastCheckInActivity) open("slscheme://app/business/FastCheckIn?orderId=O1001", "Bund Grill");
        stay.tableLikeView.items.setOrderId(null);
        tap(stay.getWindow().getDecorView(), "Bund Grill");
        JavascriptCallNativeActivity page = next(JavascriptCallNativeActivity.class);
        assertEquals("https://h5.example.com/dining?hotelCode=SHA001", page.getIntent().getStringExtra("url"));
    }

    @Test
    public void theIdCheckAsksToVerifyTheIdBeforeItStarts() throws Exception {
        AllOnlineCheckinSuccessActivity progress = checkInProgress();
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        tap(progress.getWindow().getDecorView(), "Check in with your ID");
        assertEquals(progress.getString(R.string.dialog_content_not_cancel_booking) + "\nVerify ID\nNot now", dialogTexts());
    }

    @Test
    public void theCheckInPagesFolioButtonOpensTheStaysBill() throws Exception {
        AllOnlineCheckinSuccessActivity progress = checkInProgress();
        tap(progress.getWindow().getDecorView(), "View folio");
        next(FolioActivity.class);
    }

    @Test
    public void theCheckInSuccessLinkShowsTheOrdersCheckIn() throws Exception {
        // As the app routes the link: ARouter hands the page only the parameters it declares.
        StartApp.install();
        com.alibaba.android.arouter.launcher.ARouter.getInstance()
                .build(android.net.Uri.parse("slscheme://app/business/FCheckInSuccess?orderNo=O0999")).navigation();
        AllOnlineCheckinSuccessActivity page = next(AllOnlineCheckinSuccessActivity.class);
        waitFor(() -> texts(page).contains("Room 2306"));
        assertTrue(texts(page), texts(page).contains("You are checked in"));
    }
}
