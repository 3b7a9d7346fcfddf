package com.selvivan.business.reward.entrance.nonroom.voucher;

import static com.selvivan.StartApp.waitFor;
import static com.selvivan.business.reward.RewardsTestSupport.find;
import static com.selvivan.business.reward.RewardsTestSupport.next;
import static com.selvivan.business.reward.RewardsTestSupport.tap;
import static com.selvivan.business.reward.RewardsTestSupport.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.selvivan.R;
import com.selvivan.StartApp;
import com.selvivan.business.hotellist.HotelListActivity;
import com.selvivan.business.reward.RewardsTestSupport;
import com.selvivan.business.reward.entrance.nonroom.award.NonRoomActivity;
import com.selvivan.business.reward.entrance.nonroom.rnaward.RnAwardActivity;
import com.selvivan.business.search.SearchActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowLooper;

/** The non-room awards: the list, then an award's page where a city or hotel and a quantity find where to use it. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class NonroomVoucherActivityTest {

    @Rule
    public final StartApp.Backend backend = new StartApp.Backend();
    private NonRoomActivity awards;

    @Before
    public void openTheAwards() throws Exception {
        StartApp.seedMemberSignedIn(backend.store);
        StartApp.returningUser();
        awards = Robolectric.buildActivity(NonRoomActivity.class).setup().get();
        waitFor(() -> find(awards.findViewById(R.id.recycler_view), "CNY 100") != null);
    }

    /** Opens the award showing the price title and picks the destination as the search page returns it. */
    private NonroomVoucherActivity pick(String award, String type, String key, String name) throws Exception {
        tapRow(awards.findViewById(R.id.recycler_view), award);
        NonroomVoucherActivity voucher = (NonroomVoucherActivity) next(awards);
        tap(voucher.findViewById(R.id.ll_searchentr_in));
        Intent search = Shadows.shadowOf(voucher).getNextStartedActivityForResult().intent;
        Shadows.shadowOf(voucher).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        Shadows.shadowOf(voucher).receiveResult(search, Activity.RESULT_OK, new Intent().putExtra("type", type)
                .putExtra("city", name).putExtra("hotel", name).putExtra("hotelcode", key).putExtra("search_key", key));
        ShadowLooper.idleMainLooper();
        return voucher;
    }

    @Test
    public void aCityListsTheHotelsThatOfferTheAward() throws Exception {
        NonroomVoucherActivity voucher = pick("CNY 50", "CITY", "Shanghai", "Shanghai");
        assertEquals("Shanghai", ((TextView) voucher.findViewById(R.id.tv_searchentr_result)).getText().toString());
        tap(voucher.findViewById(R.id.iv_rooms_add));
        assertEquals("4,000", ((TextView) voucher.findViewById(R.id.tv_voucher_points)).getText().toString());
        tap(voucher.findViewById(R.id.btn_voucher_next));

        Activity hotels = next(voucher);
        assertTrue(hotels instanceof HotelListActivity);
        String shown = RewardsTestSupport.texts(hotels);
        assertTrue(shown, shown.contains("Selvivan Shanghai Bund") && shown.contains("Selvivan Shanghai Pudong"));
        assertTrue(shown, !shown.contains("Beijing"));
    }

    @Test
    public void aHotelOpensTheAwardPageAndTooManyVouchersAreRefused() throws Exception {
        NonroomVoucherActivity voucher = pick("CNY 100", "HOTEL", "BJS001", "Selvivan Beijing Wangfujing");
        for (int i = 0; i < 3; i++) {
            tap(voucher.findViewById(R.id.iv_rooms_add));
        }
        // Four vouchers of 4,000 points are more than the member's 12,500.
        tap(voucher.findViewById(R.id.btn_voucher_next));
        View warning = voucher.findViewById(R.id.tv_voucher_warn);
        waitFor(warning::isShown);
        assertTrue(warning.isShown());
        assertNull(Shadows.shadowOf(voucher).peekNextStartedActivity());

        tap(voucher.findViewById(R.id.iv_rooms_minus));
        tap(voucher.findViewById(R.id.btn_voucher_next));
        assertEquals(RnAwardActivity.class.getName(), RewardsTestSupport.started(voucher).getComponent().getClassName());
        assertTrue(!warning.isShown());
    }
}
