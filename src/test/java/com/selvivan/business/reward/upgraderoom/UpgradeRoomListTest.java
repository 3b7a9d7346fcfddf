package com.selvivan.business.reward.upgraderoom;

import static com.selvivan.StartApp.waitFor;
import static com.selvivan.business.reward.RewardsTestSupport.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.selvivan.R;
import com.selvivan.StartApp;
import com.selvivan.business.hoteldetail.HotelDetailActivity;
import com.selvivan.business.orderdetial.OrderDetailActivity;
import com.selvivan.business.reward.RewardsTestSupport;
import com.selvivan.business.reward.redeemchart.RnRedeemChartActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

/** The room upgrade awards (/business/UpgradeAwards): the member's reservations that points can upgrade. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class UpgradeRoomListTest {

    @Rule
    public final StartApp.Backend backend = new StartApp.Backend();

    @Test
    public void listsTheUpgradableStayAndOpensItsNextScreens() throws Exception {
        StartApp.seedMemberSignedIn(backend.store);
        Activity top = RewardsTestSupport.open("UpgradeAwards");
        assertTrue(top.getClass().getName(), top instanceof UpgradeRoomList);
        ListView list = top.findViewById(R.id.listViewUpgrade);
        waitFor(() -> find(list, "Selvivan Shanghai Bund") != null);
        String shown = StartApp.visibleTexts(list).toString();
        // Only the coming stay at the hotel with a suite upgrade; two nights of 5,000 points.
        assertTrue(shown, shown.contains("C100001") && shown.contains("10,000 points (Suite upgrade)"));
        assertFalse(shown, shown.contains("C100003"));

        View row = list.getChildAt(0);
        row.findViewById(R.id.bookButton).performClick();
        Intent detail = RewardsTestSupport.started(top);
        assertEquals(HotelDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("RoomUpgrade", detail.getStringExtra("redeemType"));
        assertEquals("O1001", detail.getStringExtra("orderId"));

        list.performItemClick(row, 0, 0);
        assertEquals(OrderDetailActivity.class.getName(), RewardsTestSupport.started(top).getComponent().getClassName());
        top.findViewById(R.id.changeTab).performClick();
        Intent chart = RewardsTestSupport.started(top);
        assertEquals(RnRedeemChartActivity.class.getName(), chart.getComponent().getClassName());
        assertEquals("{\"redeemType\":\"RoomUpgrade\"}", chart.getStringExtra("param"));
    }

    @Test
    public void aStayThePointsCannotCoverCannotBeSelected() throws Exception {
        StartApp.seedMemberSignedIn(backend.store);
        backend.store.first("members", "memberNo", "100000001").addProperty("points", 9999);
        Activity top = RewardsTestSupport.open("UpgradeAwards");
        ListView list = top.findViewById(R.id.listViewUpgrade);
        waitFor(() -> list.getChildCount() > 0);
        assertFalse(list.getChildAt(0).findViewById(R.id.bookButton).isEnabled());
    }

    @Test
    public void refreshingShowsEachStayOnce() throws Exception {
        StartApp.seedMemberSignedIn(backend.store);
        UpgradeRoomList top = (UpgradeRoomList) RewardsTestSupport.open("UpgradeAwards");
        ListView list = top.findViewById(R.id.listViewUpgrade);
        RewardsTestSupport.assertRefreshKeepsRowCount(top.mSmartRefreshLayout, list);
    }
}
