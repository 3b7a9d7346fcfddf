package com.selvivan.business.ordervoucherdetail;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.google.gson.JsonObject;
import com.selvivan.StartApp;
import com.selvivan.stub.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.UUID;
import java.util.concurrent.TimeUnit;

import app.core.AccountManager;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class VoucherDetailActivityTest {

    @Before
    public void signIn() throws Exception {
        BackendServer backend = BackendServer.start();
        StartApp.install();
        String token = UUID.randomUUID().toString();
        JsonObject session = new JsonObject();
        session.addProperty("token", token);
        session.addProperty("memberNo", "100000001");
        backend.store.add("sessions", session);
        AccountManager.getInstance().saveLogin("Ms", "Mei Lin", "100000001", token, "demo@example.com", "Lin");
    }

    @After
    public void signOut() {
        AccountManager.getInstance().clearSession();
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
        assertTrue(texts, texts.contains("2027-06-30"));
        assertTrue(texts, texts.contains("20,000") || texts.contains("20000"));
    }
}
