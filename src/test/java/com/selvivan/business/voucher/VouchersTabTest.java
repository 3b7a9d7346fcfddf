package com.selvivan.business.voucher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.selvivan.R;
import com.selvivan.StartApp;
import com.selvivan.business.main.MainActivity;
import com.selvivan.business.voucher.list.VouchersPageFragment;
import com.selvivan.business.voucher.list.fragment.MyVoucherFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class VouchersTabTest {
    @Rule
    public final StartApp.Backend backend = new StartApp.Backend();

    private static List<String> names(MyVoucherFragment tab) {
        List<String> out = new ArrayList<>();
        for (Object item : tab.mAdapter.getData()) {
            out.add(((com.selvivan.business.voucher.list.bean.BaseVoucherSummary) item).getVoucherName());
        }
        return out;
    }

    @Test
    public void theTabsListTheMembersVouchersFilteredAndSortedAsChosen() throws Exception {
        StartApp.seedMemberSignedIn(backend.store);
        MainActivity main = VoucherTestSupport.openVouchers();
        VouchersPageFragment page = main.presenter.getVouchersPageFragment();
        MyVoucherFragment valid = page.getValidVoucherFragment();
        StartApp.waitFor(() -> valid.mAdapter.getData().size() == 5 && valid.mSubTabRecyclerView.isShown());
        // Expiring soonest first; the two dinner buffets of one trade are one row.
        assertEquals(List.of("One night in a Deluxe King", "Afternoon tea for two", "Dinner buffet for two", "Free breakfast for two", "One night in a Deluxe King"), names(valid));
        assertTrue(VoucherTestSupport.texts(valid.mRecyclerView).contains("Vouchers: 2"));
        // The list is the refresh layout's content, so pulling it down refreshes it.
        assertSame(valid.mSmartRefreshLayout, valid.mRecyclerView.getParent());

        VoucherTestSupport.tap(valid.mSubTabRecyclerView, "Expiring soonest");
        View sort = VoucherTestSupport.topDialog().getWindow().getDecorView();
        VoucherTestSupport.tap(sort, "Newest first");
        // The chosen option's dot shows it chosen.
        android.widget.ImageView dot = ((View) VoucherTestSupport.findText(sort, "Newest first").getParent()).findViewById(R.id.iv_point);
        assertTrue(dot.isSelected() && dot.getDrawable() != null && dot.getDrawable().getIntrinsicWidth() > 0);
        sort.findViewById(R.id.btn_confirm).performClick();
        StartApp.waitFor(() -> "Free breakfast for two".equals(names(valid).get(1)));
        assertEquals(List.of("One night in a Deluxe King", "Free breakfast for two", "Dinner buffet for two", "One night in a Deluxe King", "Afternoon tea for two"), names(valid));

        VoucherTestSupport.tap(valid.mSubTabRecyclerView, "Category");
        View filter = VoucherTestSupport.topDialog().getWindow().getDecorView();
        VoucherTestSupport.tap(filter, "Stays (2)");
        filter.findViewById(R.id.btn_confirm).performClick();
        StartApp.waitFor(() -> valid.mAdapter.getData().size() == 2);
        assertEquals(List.of("One night in a Deluxe King", "One night in a Deluxe King"), names(valid));

        page.getTabLayoutVouchers().getTabAt(1).select();
        StartApp.waitFor(() -> names(page.getUsedVoucherFragment()).size() == 1);
        assertEquals(List.of("Dinner buffet for two"), names(page.getUsedVoucherFragment()));
        page.getTabLayoutVouchers().getTabAt(2).select();
        StartApp.waitFor(() -> names(page.getExpiredRefundVoucherFragment()).size() == 1);
        assertEquals(List.of("Free breakfast for two"), names(page.getExpiredRefundVoucherFragment()));
        assertTrue(VoucherTestSupport.texts(page.getExpiredRefundVoucherFragment().mRecyclerView).contains("Expired"));
    }

    @Test
    public void theTabsListClearsItsUnreadMark() throws Exception {
        StartApp.seedMemberSignedIn(backend.store);
        StartApp.install();
        StartApp.returningUser();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        View mark = main.findViewById(R.id.v_voucher_unread);
        // Main back at the front asks for the mark: the member's valid vouchers are not seen yet.
        controller.pause().resume();
        assertTrue(StartApp.waitFor(mark::isShown));
        // The tab's first list marks them seen, and main asks again once it is shown.
        main.routeSchemePath(new Intent().putExtra("key_scheme_path", "/business/MyVoucherList"));
        VoucherTestSupport.idle();
        MyVoucherFragment valid = main.presenter.getVouchersPageFragment().getValidVoucherFragment();
        assertTrue(StartApp.waitFor(() -> valid.mAdapter.getData().size() == 5 && !mark.isShown()));
        assertEquals(View.INVISIBLE, mark.getVisibility());
    }
}
