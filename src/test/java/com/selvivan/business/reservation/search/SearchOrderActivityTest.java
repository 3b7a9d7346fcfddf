package com.selvivan.business.reservation.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.selvivan.R;
import com.selvivan.StartApp;
import com.selvivan.business.orderdetial.OrderDetailActivity;
import com.selvivan.business.reservation.bind.home.BindOrderActivity;
import com.selvivan.stub.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.UUID;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import app.core.AccountManager;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class SearchOrderActivityTest {

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = BackendServer.start();
        StartApp.install();
        AccountManager.getInstance().clearSession();
    }

    @After
    public void signOut() {
        AccountManager.getInstance().clearSession();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        }
    }

    private static SearchOrderActivity search(String confirmationNo, String lastName) throws Exception {
        SearchOrderActivity activity = Robolectric.buildActivity(SearchOrderActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.etOrderNo)).setText(confirmationNo);
        ((EditText) activity.findViewById(R.id.etOrderName)).setText(lastName);
        activity.findViewById(R.id.btnOrderSearch).performClick();
        return activity;
    }

    private static String dialogTexts() {
        return ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing() ? ""
                : String.join("\n", StartApp.visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView()));
    }

    @Test
    public void wrongLastNameFindsNothing() throws Exception {
        SearchOrderActivity activity = search("C100004", "Wong");
        waitFor(() -> dialogTexts().contains("No booking found"));
        assertTrue(dialogTexts(), dialogTexts().contains("No booking found"));
        assertNull(Shadows.shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void rightLastNameOpensTheReservation() throws Exception {
        SearchOrderActivity activity = search("C100004", "lin");
        waitFor(() -> Shadows.shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), next.getComponent().getClassName());
        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class, next).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        String texts = String.join("\n", StartApp.visibleTexts(detail.getWindow().getDecorView()));
        assertTrue(texts, texts.contains("C100004"));
    }

    @Test
    public void emptyConfirmationNumberIsRefusedBeforeSending() throws Exception {
        SearchOrderActivity activity = search("", "Lin");
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(android.view.View.VISIBLE, activity.findViewById(R.id.tvEmptyNo).getVisibility());
        assertNull(Shadows.shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void signedInMemberGoesOnToAddTheReservation() throws Exception {
        JsonObject session = new JsonObject();
        String token = UUID.randomUUID().toString();
        session.addProperty("token", token);
        session.addProperty("memberNo", "100000001");
        backend.store.add("sessions", session);
        AccountManager.getInstance().saveLogin("Ms", "Mei Lin", "100000001", token, "demo@example.com", "Lin");

        SearchOrderActivity activity = Robolectric.buildActivity(SearchOrderActivity.class).setup().get();
        assertEquals("Lin", ((EditText) activity.findViewById(R.id.etOrderName)).getText().toString());
        // ARouter keeps the application it started with; each test has its own.
        java.lang.reflect.Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
        context.setAccessible(true);
        context.set(null, RuntimeEnvironment.getApplication());
        activity.findViewById(R.id.flOrderBind).performClick();
        waitFor(() -> Shadows.shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(BindOrderActivity.class.getName(), next.getComponent().getClassName());
    }
}
