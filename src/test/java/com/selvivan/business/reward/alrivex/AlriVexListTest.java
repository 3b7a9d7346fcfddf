package com.selvivan.business.reward.alrivex;

import static com.selvivan.StartApp.waitFor;
import static com.selvivan.business.reward.RewardsTestSupport.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.selvivan.R;
import com.selvivan.StartApp;
import com.selvivan.business.booking.BookingActivity;
import com.selvivan.business.reward.RewardsTestSupport;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

/** The extra night awards (/business/AlriVex): a coming stay extended by a night, booked through the booking page. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class AlriVexListTest {

    @Rule
    public final StartApp.Backend backend = new StartApp.Backend();

    @Test
    public void selectingAStayDraftsTheExtraNightAndOpensTheBooking() throws Exception {
        StartApp.seedMemberSignedIn(backend.store);
        Activity top = RewardsTestSupport.open("AlriVex");
        assertTrue(top.getClass().getName(), top instanceof AlriVexList);
        ListView list = top.findViewById(R.id.mListViewExtend);
        waitFor(() -> find(list, "Selvivan Shanghai Bund") != null);
        assertTrue(StartApp.visibleTexts(list).toString(), StartApp.visibleTexts(list).toString().contains("C100001"));
        int orders = backend.store.all("orders").size();

        list.getChildAt(0).findViewById(R.id.bookButton).performClick();
        Intent booking = RewardsTestSupport.started(top);
        assertEquals(BookingActivity.class.getName(), booking.getComponent().getClassName());
        // The night after the stay, at the award's points rate, the points taken.
        JsonObject extra = backend.store.all("orders").get(orders).getAsJsonObject();
        JsonObject stay = backend.store.first("orders", "orderId", "O1001");
        assertEquals(stay.get("checkOut"), extra.get("checkIn"));
        assertEquals("AVX-KNG", extra.get("rateCode").getAsString());
        assertEquals(8000, extra.get("points").getAsInt());
        assertEquals(12500 - 8000, backend.store.first("members", "memberNo", "100000001").get("points").getAsInt());

        // The points taken show in the points history.
        Activity history = RewardsTestSupport.open("RedeemHistoryList");
        waitFor(() -> find(history.getWindow().getDecorView(), "-8,000") != null);
        assertTrue(RewardsTestSupport.texts(history), RewardsTestSupport.texts(history).contains("Extra night award"));

        // The night after C100001 is held now: the list, opened again, no longer offers it.
        Activity again = RewardsTestSupport.open("AlriVex");
        ListView reloaded = again.findViewById(R.id.mListViewExtend);
        waitFor(() -> find(reloaded, "Selvivan Shanghai Bund") != null);
        assertFalse(StartApp.visibleTexts(reloaded).toString(), StartApp.visibleTexts(reloaded).toString().contains("C100001"));
    }

    @Test
    public void refreshingShowsEachStayOnce() throws Exception {
        StartApp.seedMemberSignedIn(backend.store);
        AlriVexList top = (AlriVexList) RewardsTestSupport.open("AlriVex");
        ListView list = top.findViewById(R.id.mListViewExtend);
        RewardsTestSupport.assertRefreshKeepsRowCount(top.mSmartRefreshLayout, list);
    }
}
