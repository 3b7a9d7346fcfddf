package com.selvivan.business.reward.entrance;

import static com.selvivan.StartApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.selvivan.R;
import com.selvivan.StartApp;
import com.selvivan.business.main.MainActivity;
import com.selvivan.business.reward.RewardsTestSupport;
import com.selvivan.business.reward.entrance.nonroom.award.ECertVoucherActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** The points hub (the account tab's rewards, /business/Redeem): the member's balance and the ways to redeem. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class PointsRedeemEarnActivityTest {

    @Rule
    public final StartApp.Backend backend = new StartApp.Backend();

    @Test
    public void showsTheBalanceAndOpensTheFlightAwards() throws Exception {
        StartApp.seedMemberSignedIn(backend.store);
        backend.store.first("members", "memberNo", "100000001").addProperty("points", 8765);
        StartApp.returningUser();
        MainActivity main = (MainActivity) StartApp.launch(null);
        main.findViewById(R.id.cl_account).performClick();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        main.presenter.fragmentOf(R.id.cl_account).getView().findViewById(R.id.layout_reward).performClick();
        Activity hub = RewardsTestSupport.next(main);
        assertTrue(hub.getClass().getName(), hub instanceof PointsRedeemEarnActivity);
        TextView balance = hub.findViewById(R.id.tv_point_available);
        waitFor(() -> "8765".equals(balance.getText().toString()));
        assertEquals("8765", balance.getText().toString());
        assertFalse(hub.findViewById(R.id.btn_login).isShown());
        // Ways to earn: the partner card that the app's settings from the backend turn on.
        ((TabLayout) hub.findViewById(R.id.tab_points)).getTabAt(1).select();
        waitFor(() -> RewardsTestSupport.find(hub.findViewById(R.id.rv_points_earn), hub.getString(R.string.earn_citi_card_title)) != null);
        assertNotNull(RewardsTestSupport.find(hub.findViewById(R.id.rv_points_earn), hub.getString(R.string.earn_citi_card_title)));
        ((TabLayout) hub.findViewById(R.id.tab_points)).getTabAt(0).select();

        RewardsTestSupport.tapRow(hub.findViewById(R.id.rv_points_redeem), hub.getString(R.string.redeem_flight_ticket_title));
        Intent opened = RewardsTestSupport.started(hub);
        assertEquals(ECertVoucherActivity.class.getName(), opened.getComponent().getClassName());
    }

    @Test
    public void signedOutShowsNoBalanceButTheSignIn() throws Exception {
        Activity hub = RewardsTestSupport.open("Redeem");
        assertEquals("*****", ((TextView) hub.findViewById(R.id.tv_point_available)).getText().toString());
        assertTrue(hub.findViewById(R.id.btn_login).isShown());
    }
}
