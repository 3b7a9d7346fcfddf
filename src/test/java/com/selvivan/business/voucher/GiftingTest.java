package com.selvivan.business.voucher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.selvivan.R;
import com.selvivan.StartApp;
import com.selvivan.business.voucher.free.FreeVoucherActivity;
import com.selvivan.business.voucher.gifting.VoucherGiftingActivity;
import com.selvivan.business.voucher.gifting.multi.MultipleGiftsActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class GiftingTest {
    @Rule
    public final StartApp.Backend backend = new StartApp.Backend();

    private String status(String voucherNo) {
        return backend.store.first("vouchers", "voucherNo", voucherNo).get("status").getAsString();
    }

    /** From the detail: Gift, then confirm gifting. */
    private static void startGifting(FreeVoucherActivity detail) throws Exception {
        VoucherTestSupport.tap(detail.getWindow().getDecorView(), detail.getString(R.string.transfer));
        VoucherTestSupport.tap(VoucherTestSupport.topDialog().getWindow().getDecorView(), detail.getString(R.string.dialog_content_title));
    }

    @Test
    public void aGiftIsSentThroughWeChatOnlyAndCancellingAGiftReleasesTheVoucher() throws Exception {
        StartApp.seedMemberSignedIn(backend.store);
        FreeVoucherActivity detail = VoucherDetailTest.openDetail(0, "Afternoon tea for two");
        startGifting(detail);
        VoucherGiftingActivity gifting = VoucherTestSupport.next(VoucherGiftingActivity.class);
        View screen = gifting.getWindow().getDecorView();
        StartApp.waitFor(() -> VoucherTestSupport.findText(screen, "Happy birthday") != null);
        assertNotNull(VoucherTestSupport.findText(screen, "Thank you"));
        VoucherTestSupport.tap(screen, gifting.getString(R.string.gifting_send));
        assertEquals(gifting.getString(R.string.gifting_service_tips), ShadowToast.getTextOfLatestToast());
        gifting.findViewById(R.id.cb_gifting_protocol).performClick();
        VoucherTestSupport.tap(screen, gifting.getString(R.string.gifting_send));
        // The link goes to the friend through WeChat, which this phone doesn't have: nothing is gifted.
        VoucherTestSupport.tap(VoucherTestSupport.topDialog().getWindow().getDecorView(), gifting.getString(R.string.gifting_to_wechat_friends));
        assertEquals(gifting.getString(R.string.wechat_pay_uninstall_wechat), ShadowToast.getTextOfLatestToast());
        assertEquals("VALID", status("AT7001-0001"));
        gifting.finish();

        // A gift sent earlier from a phone with WeChat holds the voucher until the member cancels it.
        JsonObject gift = new JsonObject();
        gift.addProperty("giftId", "G1");
        gift.addProperty("memberNo", "100000001");
        gift.addProperty("status", "OPEN");
        JsonArray codes = new JsonArray();
        codes.add("AT7001-0001");
        gift.add("voucherNos", codes);
        backend.store.add("gifts", gift);
        backend.store.first("vouchers", "voucherNo", "AT7001-0001").addProperty("status", "GIFTING");
        backend.store.first("vouchers", "voucherNo", "AT7001-0001").addProperty("giftId", "G1");
        VoucherTestSupport.leaveAndReturn(detail);
        View held = detail.getWindow().getDecorView();
        StartApp.waitFor(() -> VoucherTestSupport.findText(held, "Being gifted") != null);
        assertNotNull(VoucherTestSupport.findText(held, "Being gifted"));
        VoucherTestSupport.tap(held, detail.getString(R.string.gifting_friend));
        assertTrue(VoucherTestSupport.texts(VoucherTestSupport.topDialog().getWindow().getDecorView()).contains("The link you shared stops working"));
        VoucherTestSupport.tap(VoucherTestSupport.topDialog().getWindow().getDecorView(), detail.getString(R.string.gifting_friend));
        StartApp.waitFor(() -> "VALID".equals(status("AT7001-0001")));
        assertEquals("VALID", status("AT7001-0001"));
        assertEquals("CANCELLED", gift.get("status").getAsString());
        StartApp.waitFor(() -> VoucherTestSupport.findText(detail.getWindow().getDecorView(), "Valid") != null);
        assertNotNull(VoucherTestSupport.findText(detail.getWindow().getDecorView(), detail.getString(R.string.transfer)));
    }

    @Test
    public void severalVouchersOfATradeGoInOneGiftOfAtLeastOne() throws Exception {
        StartApp.seedMemberSignedIn(backend.store);
        FreeVoucherActivity detail = VoucherDetailTest.openDetail(0, "Dinner buffet for two");
        startGifting(detail);
        MultipleGiftsActivity several = VoucherTestSupport.next(MultipleGiftsActivity.class);
        assertTrue(VoucherTestSupport.texts(several.getWindow().getDecorView()).contains("Dinner buffet for two"));
        EditText count = several.findViewById(R.id.et_mg_number);
        count.setText("0");
        assertEquals("1", count.getText().toString());
        several.findViewById(R.id.iv_mg_add).performClick();
        VoucherTestSupport.idle();
        assertEquals("2", count.getText().toString());
        assertTrue(!several.findViewById(R.id.iv_mg_add).isEnabled());
        several.findViewById(R.id.single_button_submit).performClick();
        VoucherTestSupport.idle();
        View confirm = VoucherTestSupport.topDialog().getWindow().getDecorView();
        assertTrue(VoucherTestSupport.texts(confirm).contains("Gift 2 vouchers in one link?"));
        VoucherTestSupport.tap(confirm, several.getString(R.string.ok));
        Intent gifting = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(VoucherGiftingActivity.class.getName(), gifting.getComponent().getClassName());
        assertEquals(2, gifting.getIntExtra("transferCount", 0));
        assertEquals("T9002", gifting.getStringExtra("tradeId"));
    }
}
