package com.selvivan.business.reward;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.selvivan.R;
import com.selvivan.StartApp;
import com.selvivan.business.reward.redeemchart.RnRedeemChartActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

/** The room awards page (/business/RoomAwards) and its award chart. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class RoomAwardsListTest {

    @Rule
    public final StartApp.Backend backend = new StartApp.Backend();

    @Test
    public void showsTheAwardsAndOpensTheChart() throws Exception {
        StartApp.seedMemberSignedIn(backend.store);
        Activity top = RewardsTestSupport.open("RoomAwards");
        assertTrue(top.getClass().getName(), top instanceof RoomAwardsList);
        String shown = RewardsTestSupport.texts(top);
        assertTrue(shown, shown.contains(top.getString(R.string.reward_room_points_title))
                && shown.contains(top.getString(R.string.reward_marriott_points_title)));

        top.findViewById(R.id.award_chart).performClick();
        Intent chart = RewardsTestSupport.started(top);
        assertEquals(RnRedeemChartActivity.class.getName(), chart.getComponent().getClassName());
        assertEquals("{\"redeemType\":\"RedeemPoints\"}", chart.getStringExtra("param"));
        RnRedeemChartActivity page = org.robolectric.Robolectric.buildActivity(RnRedeemChartActivity.class, chart).setup().get();
        assertTrue(RewardsTestSupport.texts(page), RewardsTestSupport.texts(page).contains("IntegralUpgrade"));
    }
}
