package com.selvivan.business.account.transaction;

import static com.selvivan.StartApp.waitFor;
import static com.selvivan.business.reward.RewardsTestSupport.find;
import static com.selvivan.business.reward.RewardsTestSupport.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.selvivan.R;
import com.selvivan.StartApp;
import com.selvivan.business.reward.RewardsTestSupport;
import com.selvivan.business.reward.entrance.transaction.RNTransformer;
import com.selvivan.framework.util.MessageDialog;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

/** The points history (/business/RedeemHistoryList): movements by range, and the authorisation requests to approve. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class TransactionHistoryActivityTest {

    @Rule
    public final StartApp.Backend backend = new StartApp.Backend();
    private TransactionHistoryActivity history;

    @Before
    public void openTheHistory() throws Exception {
        StartApp.seedMemberSignedIn(backend.store);
        Activity top = RewardsTestSupport.open("RedeemHistoryList");
        assertTrue(top.getClass().getName(), top instanceof TransactionHistoryActivity);
        history = (TransactionHistoryActivity) top;
    }

    private View page(Class<? extends Fragment> type) {
        for (Fragment fragment : history.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    @Test
    public void theLongerRangeAddsOlderMovements() throws Exception {
        View list = page(TransactionListFragment.class);
        waitFor(() -> find(list, "+1,280") != null);
        String shown = StartApp.visibleTexts(list).toString();
        assertTrue(shown, shown.contains("-2,000") && !shown.contains("+3,500"));

        RewardsTestSupport.tap(list.findViewById(R.id.current_filter_layout));
        tapRow(list.findViewById(R.id.filter_list), history.getString(R.string.last_24_month));
        waitFor(() -> find(list, "+3,500") != null);
        shown = StartApp.visibleTexts(list).toString();
        assertTrue(shown, shown.contains("+3,500") && shown.contains("+1,280") && !shown.contains("+500"));
        assertEquals(history.getString(R.string.last_24_month), ((TextView) list.findViewById(R.id.current_filter)).getText().toString());

        // A movement opens its detail page.
        tapRow(list.findViewById(R.id.rcv_transaction_list), "+3,500");
        assertEquals(RNTransformer.class.getName(), RewardsTestSupport.started(history).getComponent().getClassName());
    }

    @Test
    public void approvingAPendingRequestChangesItsState() throws Exception {
        ((TabLayout) history.findViewById(R.id.tab_layout)).getTabAt(1).select();
        View list = page(ApprovalListFragment.class);
        String outlet = history.getString(R.string.transaction_list_outlet_name) + ": Bund Grill";
        waitFor(() -> find(list, outlet) != null);
        assertNotNull(find(list, history.getString(R.string.transaction_list_outlet_name) + ": Riverside Spa"));
        // The request of five months ago is outside the last three months.
        assertNull(find(list, history.getString(R.string.transaction_list_outlet_name) + ": Lobby Bar"));

        tapRow(list.findViewById(R.id.rcv_transaction_list), outlet);
        Intent opened = RewardsTestSupport.started(history);
        ApprovalDetailsActivity details = Robolectric.buildActivity(ApprovalDetailsActivity.class, opened).setup().get();
        assertEquals("Waiting for your approval", ((TextView) details.findViewById(R.id.tv_status)).getText().toString());
        RewardsTestSupport.tap(details.findViewById(R.id.btn_approval));
        ((MessageDialog) RewardsTestSupport.topDialog()).confirmButton.performClick();

        waitFor(() -> "Approved".equals(((TextView) details.findViewById(R.id.tv_status)).getText().toString()));
        assertEquals("SUCCESS", backend.store.first("authorizationRecords", "recordId", "AR3001").get("result").getAsString());
        assertEquals("Approved", ((TextView) details.findViewById(R.id.tv_status)).getText().toString());
        assertEquals(history.getString(R.string.txn_details), ((TextView) details.findViewById(R.id.btn_approval)).getText().toString());
    }
}
