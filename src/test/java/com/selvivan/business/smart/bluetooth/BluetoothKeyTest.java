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

import com.google.gson.JsonObject;
import com.selvivan.R;
import com.selvivan.StartApp;
import com.selvivan.business.smart.bluetooth.legicbluetooth.TelmerexBluetoothActivity;
import com.selvivan.business.smart.bluetooth.legicbluetoothactivate.BluetoothActivateHelpActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

/** Mobile room keys: register the phone, issue a key for the stay in house, silent registration after sign-in. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class BluetoothKeyTest {

    @Rule
    public final StartApp.Backend backend = new StartApp.Backend();

    private TelmerexBluetoothActivity openKeys() throws Exception {
        StartApp.returningUser();
        StartApp.seedMemberSignedIn(backend.store);
        Activity top = StartApp.launch("slscheme://app/business/CollectBLEKeys");
        assertTrue(top.getClass().getName(), top instanceof TelmerexBluetoothActivity);
        return (TelmerexBluetoothActivity) top;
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
        ((CheckBox) keys.findViewById(R.id.cb_telmerex_bluetooth_check)).setChecked(true);
        keys.findViewById(R.id.btn_telmerex_bluetooth_register).performClick();
        waitFor(() -> shown(keys, R.id.tv_ba_hotel));
        return keys;
    }

    @Test
    public void phoneIsRegisteredOnlyOnceTheTermsAreAccepted() throws Exception {
        TelmerexBluetoothActivity keys = openKeys();
        assertTrue(StartApp.visibleTexts(keys.getWindow().getDecorView()).containsAll(
                java.util.Arrays.asList("Selvivan Singapore Marina", "2306")));

        keys.findViewById(R.id.btn_telmerex_bluetooth_register).performClick();
        waitFor(() -> false);
        assertTrue(shown(keys, R.id.tv_telmerex_bluetooth_warn));
        assertEquals(null, device());

        ((CheckBox) keys.findViewById(R.id.cb_telmerex_bluetooth_check)).setChecked(true);
        assertFalse(shown(keys, R.id.tv_telmerex_bluetooth_warn));
        keys.findViewById(R.id.btn_telmerex_bluetooth_register).performClick();
        waitFor(() -> device() != null && "REGISTERED".equals(device().get("status").getAsString()));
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

        StartApp.visibleTexts(keys.getWindow().getDecorView());
        View help = findText(keys.getWindow().getDecorView(), "Help");
        help.performClick();
        Intent started = Shadows.shadowOf(keys).getNextStartedActivity();
        assertEquals(BluetoothActivateHelpActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void signingInRegistersThePhoneWithoutAScreen() throws Exception {
        StartApp.signIn("100000001", "Secret123");
        waitFor(() -> device() != null && "REGISTERED".equals(device().get("status").getAsString()));
        assertEquals("REGISTERED", device().get("status").getAsString());
    }

    @Test
    public void withoutAStayWithAKeyThePageSaysSoAndCloses() throws Exception {
        backend.store.first("hotels", "hotelCode", "SIN001").remove("smartLockType");
        TelmerexBluetoothActivity keys = openKeys();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(StartApp.visibleTexts(dialog.getWindow().getDecorView()).contains("You have no reservation with a mobile key."));
        dialog.findViewById(R.id.left_button).performClick();
        assertTrue(keys.isFinishing());
    }

    @Test
    public void keyIsRefusedBeforeCheckIn() throws Exception {
        JsonObject stay = backend.store.first("orders", "orderId", "O0999");
        stay.addProperty("status", "RESERVED");
        stay.remove("roomNo");
        TelmerexBluetoothActivity keys = registered();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && StartApp.visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                .contains("Your key can be issued once you have checked in."));
        assertTrue(StartApp.visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                .contains("Your key can be issued once you have checked in."));
        assertEquals(null, backend.store.first("smartKeys", "orderId", "O0999"));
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
