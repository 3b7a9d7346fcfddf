package com.selvivan.business.regist.success;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.google.gson.JsonObject;
import com.selvivan.R;
import com.selvivan.StartApp;
import com.selvivan.business.regist.quick.QuickRegisterActivityTest;
import com.selvivan.business.reservation.bind.list.BindListActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import app.config.AppConfig;
import app.core.AccountManager;

/** After joining: the profile is completed and the stays booked earlier under the new member's email are offered for binding. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class RegisterSuccessActivityTest {

    @Rule
    public final StartApp.Backend backend = new StartApp.Backend();

    @Test
    public void profileIsSavedAndEarlierStaysAreOfferedForBinding() throws Exception {
        // A stay at SHA002 was booked under this email and last name before joining.
        Intent next = QuickRegisterActivityTest.join(backend.store, "Mei", "Lin", "mei.lin@example.net", "Joined2026");
        assertTrue(next.getBooleanExtra("auto_bind", false));
        RegisterSuccessActivity page = Robolectric.buildActivity(RegisterSuccessActivity.class, next).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        String memberNo = AccountManager.getInstance().getUserEnv().getGcMemberId();
        assertTrue(StartApp.visibleTexts(page.getWindow().getDecorView()).contains(memberNo));

        page.findViewById(R.id.select_sex).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        page.findViewById(R.id.btn_submit).performClick();
        StartApp.waitFor(() -> Shadows.shadowOf(page).peekNextStartedActivity() != null);

        JsonObject member = backend.store.first("members", "memberNo", memberNo);
        assertEquals(page.getGender(), member.get("gender").getAsString());
        Intent bind = Shadows.shadowOf(page).getNextStartedActivity();
        assertEquals(BindListActivity.class.getName(), bind.getComponent().getClassName());
    }

    @Test
    public void profileThatCannotBeSavedIsReported() throws Exception {
        Intent next = QuickRegisterActivityTest.join(backend.store, "Ann", "Park", "ann.park@example.com", "Joined2026");
        RegisterSuccessActivity page = Robolectric.buildActivity(RegisterSuccessActivity.class, next).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        page.findViewById(R.id.select_sex).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        ShadowToast.reset();
        String host = AppConfig.appHost;
        // The gateway can't be reached.
        AppConfig.appHost = "http://127.0.0.1:1/";
        try {
            page.findViewById(R.id.btn_submit).performClick();
            StartApp.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        } finally {
            AppConfig.appHost = host;
        }
        assertTrue(String.valueOf(ShadowToast.getTextOfLatestToast()).contains("127.0.0.1"));
        assertNull(Shadows.shadowOf(page).peekNextStartedActivity());
    }
}
