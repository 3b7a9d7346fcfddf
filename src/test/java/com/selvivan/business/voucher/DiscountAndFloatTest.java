package com.selvivan.business.voucher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.selvivan.R;
import com.selvivan.StartApp;
import com.selvivan.business.main.MainActivity;
import com.selvivan.business.voucher.free.FreeVoucherActivity;
import com.selvivan.business.voucher.use.DiscountListActivity;
import com.selvivan.business.voucher.use.DiscountListEvent;
import com.selvivan.framework.dsbridge.JavascriptCallNativeActivity;
import com.selvivan.framework.util.EventBusUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class DiscountAndFloatTest {
    @Rule
    public final StartApp.Backend backend = new StartApp.Backend();

    @Test
    public void theDiscountPickerReturnsTheChosenVoucherAndShowsItsDetail() throws Exception {
        StartApp.seedMemberSignedIn(backend.store);
        StartApp.install();
        // The vouchers a booking hands the picker: one usable (preselected), one not, with why.
        EventBusUtils.postSticky(new DiscountListEvent("{\"selectedVoucherID\": \"O1009\", \"availableList\": ["
                + "{\"orderId\": \"O1009\", \"briefName\": \"Afternoon tea for two\", \"validStartDate\": \"2025-01-01\", \"validEndDate\": \"2025-12-31\"},"
                + "{\"orderId\": \"O1010\", \"briefName\": \"One night in a Deluxe King\", \"validStartDate\": \"2025-01-01\", \"validEndDate\": \"2025-12-31\"}],"
                + "\"unAvailableList\": [{\"orderId\": \"O1012\", \"briefName\": \"Dinner buffet for two\", \"unAvailableReasons\": [\"Not for this hotel\"]}]}"));
        DiscountListActivity picker = Robolectric.buildActivity(DiscountListActivity.class).setup().get();
        VoucherTestSupport.idle();
        View screen = picker.getWindow().getDecorView();
        assertTrue(VoucherTestSupport.texts(screen).contains("Not for this hotel"));
        VoucherTestSupport.tap(screen, "Dinner buffet for two");
        VoucherTestSupport.tap(screen, "One night in a Deluxe King");
        VoucherTestSupport.tap(screen, picker.getString(R.string.discount_apply));
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(picker).getResultCode());
        String chosen = Shadows.shadowOf(picker).getResultIntent().getStringExtra("selectedItem");
        assertTrue(chosen, chosen.contains("\"itemOrderId\":\"O1010\"") && !chosen.contains("O1009") && !chosen.contains("O1012"));

        DiscountListActivity again = Robolectric.buildActivity(DiscountListActivity.class).setup().get();
        VoucherTestSupport.idle();
        View row = VoucherTestSupport.findText(again.getWindow().getDecorView(), "Afternoon tea for two");
        VoucherTestSupport.tap((View) row.getParent(), again.getString(R.string.discount_item_detail));
        FreeVoucherActivity detail = VoucherTestSupport.next(FreeVoucherActivity.class);
        StartApp.waitFor(() -> VoucherTestSupport.findText(detail.getWindow().getDecorView(), "AT7001-0001") != null);
        // Opened from a booking, the detail offers no refund, gift or booking of its own.
        assertTrue(VoucherTestSupport.findText(detail.getWindow().getDecorView(), detail.getString(R.string.refund_free)) == null);
        assertTrue(VoucherTestSupport.findText(detail.getWindow().getDecorView(), detail.getString(R.string.transfer)) == null);
        org.greenrobot.eventbus.EventBus.getDefault().removeStickyEvent(DiscountListEvent.class);
    }

    @Test
    public void theVoucherCentreFloatsOnHomeOpensTheCentreAndStaysClosedForTheDay() throws Exception {
        StartApp.install();
        StartApp.returningUser();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View icon = main.findViewById(R.id.float_view);
        StartApp.waitFor(icon::isShown);
        icon.performClick();
        Intent centre = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(JavascriptCallNativeActivity.class.getName(), centre.getComponent().getClassName());
        assertTrue(centre.getStringExtra("url"), centre.getStringExtra("url").contains("voucher-center")
                && centre.getStringExtra("url").contains("utm_source=BVFloatIcon"));

        main.findViewById(R.id.close).performClick();
        assertFalse(icon.isShown());
        main.updateFloatingText("Homepage");
        VoucherTestSupport.idle();
        assertFalse(icon.isShown());
    }
}
