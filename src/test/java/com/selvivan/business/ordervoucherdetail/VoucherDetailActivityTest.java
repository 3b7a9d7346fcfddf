package com.selvivan.business.ordervoucherdetail;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.selvivan.StartApp;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class VoucherDetailActivityTest {

    @Rule
    public final StartApp.Backend backend = new StartApp.Backend();

    @Before
    public void signIn() {
        StartApp.seedMemberSignedIn(backend.store);
    }

    @Test
    public void voucherOrderShowsItsVoucherHotelAndExpiry() throws Exception {
        // The order list opens a voucher order with its confirmation number as "orderId".
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VoucherDetailActivity.class).putExtra("orderId", "C100006");
        VoucherDetailActivity activity = Robolectric.buildActivity(VoucherDetailActivity.class, intent).setup().get();
        String texts = "";
        for (int i = 0; i < 40 && !texts.contains("C100006"); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
            texts = String.join("\n", StartApp.visibleTexts(activity.getWindow().getDecorView()));
        }
        assertTrue(texts, texts.contains("One night in a Deluxe King"));
        assertTrue(texts, texts.contains("Selvivan Shanghai Bund"));
        assertTrue(texts, texts.contains(java.time.LocalDate.now().plusDays(196).toString()));
        assertTrue(texts, texts.contains("20,000") || texts.contains("20000"));
    }
}
