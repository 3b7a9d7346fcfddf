package com.selvivan.business.smart.bluetooth;

import static com.selvivan.StartApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonObject;
import app.bluetooth.register.DeviceRegisterPresenter;
import app.bluetooth.register.SilentRegisterPresenter;
import com.selvivan.R;
import com.selvivan.StartApp;
import com.selvivan.business.smart.bluetooth.legicbluetooth.TelmerexBluetoothActivity;
import com.selvivan.business.smart.bluetooth.legicbluetoothactivate.BluetoothActivateHelpActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** Mobile room keys: register the phone, issue a key for the stay in house, silent registration after sign-in. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class BluetoothKeyTest {

    @Rule
    public final StartApp.Backend backend = new StartApp.Backend();

    /** The registration singletons outlive each test's application; a registration left running elsewhere is not this one's. */
    @Before
    public void freshRegistration() {
        DeviceRegisterPresenter.instance = null;
        SilentRegisterPresenter.instance = null;
    }

    private ActivityController<TelmerexBluetoothActivity> screen;

    /** The signed-in member opens the key page by its route, as the home card and the order list do. */
    private TelmerexBluetoothActivity openKeys() throws Exception {
        StartApp.seedMemberSignedIn(backend.store);
        ARouter.getInstance().build("/business/CollectBLEKeys").navigation(RuntimeEnvironment.getApplication());
        Intent page = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        screen = Robolectric.buildActivity(TelmerexBluetoothActivity.class, page).setup();
        return screen.get();
    }

    private JsonObject device() {
        return backend.store.first("devices", "memberNo", "100000001");
    }

    private static boolean shown(Activity screen, int id) {
        View view = screen.findViewById(id);
        return view != null && view.isShown();
    }

    /** Opens the key page and registers this phone, ticking the terms first. */
    private TelmerexBluetoothActivity registered() throws Exception {
        TelmerexBluetoothActivity keys = openKeys();
        waitFor(() -> shown(keys, R.id.btn_telmerex_bluetooth_register));
        ((CheckBox) keys.findViewById(R.id.cb_telmerex_bluetooth_check)).setChecked(true);
        keys.findViewById(R.id.btn_telmerex_bluetooth_register).performClick();
        waitFor(() -> shown(keys, R.id.tv_ba_hotel));
        return keys;
    }

    @Test
    public void phoneIsRegisteredOnlyOnceTheTermsAreAccepted() throws Exception {
        TelmerexBluetoothActivity keys = openKeys();
        waitFor(() -> shown(keys, R.id.btn_telmerex_bluetooth_register));
        assertTrue(StartApp.visibleTexts(keys.getWindow().getDecorView()).containsAll(
                java.util.Arrays.asList("Selvivan Singapore Marina", "2306")));

        keys.findViewById(R.id.btn_telmerex_bluetooth_register).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(shown(keys, R.id.tv_telmerex_bluetooth_warn));
        assertEquals(null, device());

        ((CheckBox) keys.findViewById(R.id.cb_telmerex_bluetooth_check)).setChecked(true);
        assertFalse(shown(keys, R.id.tv_telmerex_bluetooth_warn));
        keys.findViewById(R.id.btn_telmerex_bluetooth_register).performClick();
        waitFor(() -> device() != null && device().has("status") && "REGISTERED".equals(device().get("status").getAsString()));
        assertEquals("REGISTERED", device().get("status").getAsString());
        assertEquals("VIN_CARD", device().get("smartLockType").getAsString());
        waitFor(() -> shown(keys, R.id.tv_ba_hotel));
        assertFalse(shown(keys, R.id.btn_telmerex_bluetooth_register));
    }

    @Test
    public void keyIsIssuedForTheStayInHouseAndTheHelpPageOpens() throws Exception {
        TelmerexBluetoothActivity keys = registered();
        waitFor(() -> shown(keys, R.id.mIb_open_door));
        assertTrue(shown(keys, R.id.mIb_open_door));
        JsonObject key = backend.store.first("smartKeys", "orderId", "O0999");
        assertEquals("ISSUED", key.get("status").getAsString());
        assertTrue(key.get("rounds").getAsInt() >= 2);
        assertEquals(device().get("keyDeviceId"), key.get("keyDeviceId"));
        Dialog guide = ShadowDialog.getLatestDialog();
        assertTrue(guide.isShowing());
        guide.findViewById(R.id.guide_close_button).performClick();

        View help = findText(keys.getWindow().getDecorView(), "Help");
        help.performClick();
        Intent started = Shadows.shadowOf(keys).getNextStartedActivity();
        assertEquals(BluetoothActivateHelpActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void leavingWhileTheKeyIsIssuedStopsAskingForIt() throws Exception {
        registered();
        waitFor(() -> backend.store.first("smartKeys", "orderId", "O0999") != null
                && backend.store.first("smartKeys", "orderId", "O0999").get("rounds").getAsInt() == 1);
        screen.pause().stop().destroy();
        for (int i = 0; i < 30; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
        }
        JsonObject key = backend.store.first("smartKeys", "orderId", "O0999");
        assertEquals(1, key.get("rounds").getAsInt());
        assertEquals("ISSUING", key.get("status").getAsString());
    }

    @Test
    public void signingInRegistersThePhoneWithoutAScreen() throws Exception {
        StartApp.signIn("100000001", "Secret123");
        waitFor(() -> device() != null && device().has("status") && "REGISTERED".equals(device().get("status").getAsString()));
        assertEquals("REGISTERED", device().get("status").getAsString());
    }

    @Test
    public void withoutAStayWithAKeyThePageSaysSoAndCloses() throws Exception {
        backend.store.first("hotels", "hotelCode", "SIN001").remove("smartLockType");
        TelmerexBluetoothActivity keys = openKeys();
        waitFor(() -> dialogSays("You have no reservation with a mobile key."));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialogSays("You have no reservation with a mobile key."));
        dialog.findViewById(R.id.left_button).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(keys.isFinishing());
    }

    @Test
    public void keyIsRefusedBeforeCheckIn() throws Exception {
        JsonObject stay = backend.store.first("orders", "orderId", "O0999");
        stay.addProperty("status", "RESERVED");
        stay.remove("roomNo");
        TelmerexBluetoothActivity keys = registered();
        waitFor(() -> dialogSays("Your key can be issued once you have checked in."));
        assertTrue(dialogSays("Your key can be issued once you have checked in."));
        assertEquals(null, backend.store.first("smartKeys", "orderId", "O0999"));
    }

    private static boolean dialogSays(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() && StartApp.visibleTexts(dialog.getWindow().getDecorView()).contains(text);
    }

    private static View findText(View view, String text) {
        if (view instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) view).getText()) && view.isShown()) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                View found = findText(((android.view.ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
