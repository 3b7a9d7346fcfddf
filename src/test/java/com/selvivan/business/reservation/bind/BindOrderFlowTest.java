package com.selvivan.business.reservation.bind;

import static com.selvivan.StartApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.selvivan.R;
import com.selvivan.StartApp;
import com.selvivan.business.common.hotel.HotelNameListActivity;
import com.selvivan.business.reservation.bind.home.BindOrderActivity;
import com.selvivan.business.reservation.bind.list.BindListActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** A signed-in member finds a reservation made under their name by its confirmation number and adds it to the account. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class BindOrderFlowTest {

    @Rule
    public final StartApp.Backend backend = new StartApp.Backend();

    @Before
    public void setUp() {
        StartApp.seedMemberSignedIn(backend.store);
    }

    private static String dialogTexts() {
        return ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing() ? ""
                : String.join("\n", StartApp.visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView()));
    }

    private static BindOrderActivity searchByConfirmationNo(String confirmationNo) {
        BindOrderActivity bind = Robolectric.buildActivity(BindOrderActivity.class).setup().get();
        TabLayout tabs = bind.findViewById(R.id.tabLayout_bind);
        tabs.getTabAt(1).select();
        ShadowLooper.idleMainLooper();
        ((EditText) bind.findViewById(R.id.et_bind_confirm_no)).setText(confirmationNo);
        bind.findViewById(R.id.sbtn_search).performClick();
        return bind;
    }

    private static String texts(Activity activity) {
        return String.join("\n", StartApp.visibleTexts(activity.getWindow().getDecorView()));
    }

    @Test
    public void reservationFoundByConfirmationNumberIsAddedToTheAccount() throws Exception {
        BindOrderActivity bind = searchByConfirmationNo("C100004");
        waitFor(() -> Shadows.shadowOf(bind).peekNextStartedActivity() != null);
        Intent next = Shadows.shadowOf(bind).getNextStartedActivity();
        assertEquals(BindListActivity.class.getName(), next.getComponent().getClassName());

        BindListActivity list = Robolectric.buildActivity(BindListActivity.class, next).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        RecyclerView rows = list.findViewById(R.id.recycler_view_bind);
        rows.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 720, 1280);
        String texts = texts(list);
        assertTrue(texts, texts.contains("Selvivan Shanghai Pudong"));
        assertTrue(texts, texts.contains("mei.lin@example.net"));

        // Tick the guest profile, give consent, submit.
        rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.cl_account_check).performClick();
        ((View) list.findViewById(R.id.cb_bind_law).getParent()).performClick();
        list.findViewById(R.id.btn_bind_submit).performClick();
        waitFor(() -> dialogTexts().contains("Bookings linked"));
        assertTrue(dialogTexts(), dialogTexts().contains("Bookings linked"));
        assertEquals("100000001", backend.store.first("orders", "orderId", "O1004").get("memberNo").getAsString());
    }

    @Test
    public void anotherGuestsReservationIsNotOffered() throws Exception {
        BindOrderActivity bind = searchByConfirmationNo("C100005");
        waitFor(() -> !dialogTexts().isEmpty());
        assertTrue(dialogTexts(), dialogTexts().contains("No booking found under your name"));
        assertEquals(null, Shadows.shadowOf(bind).getNextStartedActivity());
        assertFalse(backend.store.first("orders", "orderId", "O1005").has("memberNo"));
    }

    @Test
    public void hotelPickedByNameAndStayDatesFindTheReservation() throws Exception {
        BindOrderActivity bind = Robolectric.buildActivity(BindOrderActivity.class).setup().get();
        bind.findViewById(R.id.tv_bind_hotel_name).performClick();
        Intent pickHotel = Shadows.shadowOf(bind).getNextStartedActivity();
        assertEquals(HotelNameListActivity.class.getName(), pickHotel.getComponent().getClassName());
        HotelNameListActivity hotels = Robolectric.buildActivity(HotelNameListActivity.class, pickHotel).setup().get();
        ((EditText) hotels.findViewById(R.id.et_hnl_search)).setText("Pudong");
        RecyclerView results = hotels.findViewById(R.id.rv_result);
        waitFor(() -> results.getAdapter() != null && results.getAdapter().getItemCount() > 0);
        results.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.AT_MOST));
        results.layout(0, 0, 720, 1280);
        results.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertTrue(hotels.isFinishing());
        Shadows.shadowOf(bind).receiveResult(pickHotel, Activity.RESULT_OK, Shadows.shadowOf(hotels).getResultIntent());
        assertTrue(texts(bind), texts(bind).contains("Selvivan Shanghai Pudong"));

        // The calendar hands back the picked stay.
        bind.findViewById(R.id.tv_bind_date).performClick();
        Intent pickDates = Shadows.shadowOf(bind).getNextStartedActivity();
        java.text.SimpleDateFormat ymd = new java.text.SimpleDateFormat("yyyy-MM-dd");
        Shadows.shadowOf(bind).receiveResult(pickDates, Activity.RESULT_OK, new Intent()
                .putExtra("startDate", ymd.parse(java.time.LocalDate.now().plusDays(75).toString())).putExtra("endDate", ymd.parse(java.time.LocalDate.now().plusDays(77).toString())).putExtra("size", 2L));
        ShadowLooper.idleMainLooper();
        bind.findViewById(R.id.sbtn_search).performClick();
        waitFor(() -> Shadows.shadowOf(bind).peekNextStartedActivity() != null);
        Intent next = Shadows.shadowOf(bind).getNextStartedActivity();
        assertEquals(BindListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("SHA002", next.getStringExtra("hotelCode"));
        assertEquals(java.time.LocalDate.now().plusDays(75).toString(), next.getStringExtra("checkInDate"));
    }
}
