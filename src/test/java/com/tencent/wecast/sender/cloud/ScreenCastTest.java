package com.tencent.wecast.sender.cloud;

import static com.selvivan.StartApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.util.Base64;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.selvivan.R;
import com.selvivan.StartApp;
import com.tencent.wecast.sender.cloud.activity.CloudAboutUsActivity;
import com.tencent.wecast.sender.cloud.activity.CloudMainActivity1;
import com.tencent.wecast.sender.cloud.activity.CloudMainActivity2;
import com.tencent.wecast.sender.cloud.activity.CloudWebViewActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.net.URLEncoder;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ScreenCastTest {
    private static final String SPLASH = "com.tencent.wecast.sender.cloud.activity.CloudSplashActivity";
    /** The main screens' request code for the code scanner (whose screen is not in the tree). */
    private static final int SCAN = 10003;

    @Rule
    public final StartApp.Backend backend = new StartApp.Backend();

    /**
     * The host stops the casting module if it ran, hands it a corp and its auth code and opens its first screen;
     * returns the screen that leads to.
     */
    private static Activity cast(String corpId, String authCode) throws Exception {
        WeCast.INSTANCE.stop();
        // Forget the screens opened so far: what the tests look for comes next.
        while (Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
        }
        StartApp.castHost(corpId, authCode);
        ShadowDialog.reset();
        Activity screen = StartApp.launchActivity(SPLASH);
        if (SPLASH.equals(screen.getClass().getName())) {
            // The corp signs in on a worker thread: the splash moves on, or says why not, once the answer is in.
            waitFor(() -> Shadows.shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null
                    || ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
            Intent next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null) {
                screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                        .setup().get();
            }
        }
        while (Shadows.shadowOf(screen).getNextStartedActivityForResult() != null) {
        }
        return screen;
    }

    /** The phone is on the room's Wi-Fi. */
    private static void onWifi() {
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkCapabilities wifi = ShadowNetworkCapabilities.newInstance();
        Shadows.shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        Shadows.shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), wifi);
    }

    private static String message(Dialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    private static String scheme(String value) throws Exception {
        String inner = URLEncoder.encode(value, "UTF-8");
        return URLEncoder.encode(Base64.encodeToString(inner.getBytes("UTF-8"), Base64.NO_WRAP), "UTF-8");
    }

    /**
     * A venue's code, scanned on the main screen, opens its page; the page's bind link hands the corp token back;
     * returns the message of the dialog that the choice ends in.
     */
    private static String choose(Activity main, String token, String corpName) throws Exception {
        Shadows.shadowOf(main).callOnActivityResult(SCAN, Activity.RESULT_OK,
                new Intent().putExtra("scan_result", "https://cast.example/venue"));
        Intent page = Shadows.shadowOf(main).getNextStartedActivityForResult().intent;
        CloudWebViewActivity web = Robolectric.buildActivity(CloudWebViewActivity.class, page).setup().get();
        WebView view = web.findViewById(R.id.wv_wecast);
        Shadows.shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view,
                "wecast://bind?ct=" + scheme(token) + "&cn=" + scheme(corpName) + "&tk=" + scheme("key-1") + "&pf=" + scheme("0"));
        assertTrue(web.isFinishing());
        Dialog before = ShadowDialog.getLatestDialog();
        Shadows.shadowOf(main).receiveResult(page, Shadows.shadowOf(web).getResultCode(), Shadows.shadowOf(web).getResultIntent());
        // The loading dialog shows while the cloud answers, then the answer's alert.
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(android.R.id.message) != null));
        return message(ShadowDialog.getLatestDialog());
    }

    @Test
    public void theHostsCorpSignsInAndTheMainScreenFindsNoReceiverForTheCode() throws Exception {
        Activity main = cast("CORP002", "135790");
        onWifi();
        // The corp's cast scheme picks the second UI style; the casting cloud keeps the phone's session.
        assertTrue(main instanceof CloudMainActivity2);
        assertEquals("CORP002", backend.store.all("castSessions").get(0).getAsJsonObject().get("corpId").getAsString());

        ((EditText) main.findViewById(R.id.et_pin_code)).setText("482915");
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // A complete code submits itself; the user allows the screen capture.
        Intent capture = Shadows.shadowOf(main).getNextStartedActivityForResult().intent;
        Shadows.shadowOf(main).receiveResult(capture, Activity.RESULT_OK, new Intent());
        TextView alert = main.findViewById(R.id.tv_alert_text);
        assertTrue(waitFor(() -> alert.isShown()));
        assertEquals("No TV answers this code. Check the code shown on the TV.", alert.getText().toString());
    }

    @Test
    public void aVenueTheUserIsConnectedToIsAlreadyBound() throws Exception {
        assertEquals("You are already connected to Selvivan Shanghai Bund.",
                choose(cast("CORP001", "246810"), "SHA001-TV", "Selvivan Shanghai Bund"));
        assertEquals("You are already connected to Selvivan Beijing.",
                choose(cast("CORP002", "135790"), "BJS001-TV", "Selvivan Beijing"));
        // Another venue's code asks to change from the corp the host signed in to.
        assertEquals("Change from Selvivan Shanghai Bund to Selvivan Beijing?",
                choose(cast("CORP001", "246810"), "BJS001-TV", "Selvivan Beijing"));
    }

    @Test
    public void anExpiredVenueTokenIsRefused() throws Exception {
        String expired = "Your session has expired. Please scan the code again.";
        assertEquals(expired, choose(cast("CORP001", "246810"), "BJS001-TV-2019", "Selvivan Beijing"));
        assertEquals(expired, choose(cast("CORP002", "135790"), "BJS001-TV-2019", "Selvivan Beijing"));
    }

    @Test
    public void anUnknownVenueIsNotFound() throws Exception {
        String notFound = "Venue not found";
        assertEquals(notFound, choose(cast("CORP001", "246810"), "NOPE-TV", "Nowhere"));
        assertEquals(notFound, choose(cast("CORP002", "135790"), "NOPE-TV", "Nowhere"));
    }

    @Test
    public void anEmptyCodeCannotStartACastAndAWrongAuthCodeCannotSignIn() throws Exception {
        Activity main = cast("CORP001", "246810");
        assertTrue(main instanceof CloudMainActivity1);
        EditText code = main.findViewById(R.id.et_pin_code);
        code.setText("482915");
        ShadowLooper.idleMainLooper();
        assertTrue(main.findViewById(R.id.btn_confirm).isEnabled());
        // The code is wiped: the confirm button can't be tapped, no cast starts.
        code.setText("");
        ShadowLooper.idleMainLooper();
        assertFalse(main.findViewById(R.id.btn_confirm).isEnabled());
        assertNull(Shadows.shadowOf(main).getNextStartedActivityForResult());

        Activity splash = cast("CORP001", "000000");
        assertEquals(SPLASH, splash.getClass().getName());
        assertEquals("Casting could not start", message(ShadowDialog.getLatestDialog()));
    }

    @Test
    public void offWifiTheCastAsksWhetherToContinue() throws Exception {
        Activity main = cast("CORP001", "246810");
        ((EditText) main.findViewById(R.id.et_pin_code)).setText("482915");
        ShadowLooper.idleMainLooper();
        main.findViewById(R.id.btn_confirm).performClick();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("You are not on Wi-Fi. Please connect to the room Wi-Fi.", message(ask));
        assertEquals("Continue", ask.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
    }

    @Test
    public void aboutOpensTheServiceAgreementPage() throws Exception {
        CloudAboutUsActivity about = Robolectric.buildActivity(CloudAboutUsActivity.class).setup().get();
        about.findViewById(R.id.tv_about_us_service_agreement).performClick();
        Intent page = Shadows.shadowOf(about).getNextStartedActivity();
        CloudWebViewActivity web = Robolectric.buildActivity(CloudWebViewActivity.class, page).setup().get();
        assertEquals("Service agreement", ((TextView) web.findViewById(R.id.tv_webview_title)).getText().toString());
        assertEquals("https://docs.example/eula.html", Shadows.shadowOf((WebView) web.findViewById(R.id.wv_wecast)).getLastLoadedUrl());
    }
}
