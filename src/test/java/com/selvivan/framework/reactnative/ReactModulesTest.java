package com.selvivan.framework.reactnative;

import static com.selvivan.StartApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.provider.CalendarContract;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.selvivan.StartApp;
import com.selvivan.business.account.login.LoginActivity;
import com.selvivan.business.searchentrance.SearchEntranceActivity;
import com.selvivan.framework.alipay.AliPayManager;
import com.selvivan.framework.alipay.PayWebViewActivity;
import com.selvivan.framework.base.BaseActivity;
import com.selvivan.framework.chat.tencent.RNCAsrAudioPackage;
import com.selvivan.framework.dsbridge.WebPagesTest;
import com.selvivan.framework.taro.page.TaroHomeActivity;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.core.AccountManager;
import app.reactnative.ReactNativeManager;

/** What the React Native pages ask of the app through its native modules, called as the pages' JS calls them. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ReactModulesTest {
    @Rule
    public final StartApp.Backend backend = new StartApp.Backend();

    /** A promise or callback of the page: what it was settled or called with. */
    static class Answer implements Promise, Callback {
        volatile Object value;
        volatile Throwable error;

        public void resolve(Object value) {
            this.value = value;
        }

        public void reject(Throwable throwable) {
            error = throwable;
        }

        public void invoke(Object... args) {
            value = args.length == 1 ? args[0] : java.util.Arrays.asList(args);
        }
    }

    private static ActivityController<TaroHomeActivity> hostController() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TaroHomeActivity.class).putExtra("taroComponentName", "activityList");
        return Robolectric.buildActivity(TaroHomeActivity.class, intent).setup();
    }

    private static TaroHomeActivity host() {
        return hostController().get();
    }

    private static <T extends NativeModule> T module(BaseActivity host, Class<T> type) {
        return host.reactInstanceManager.getCurrentReactContext().getNativeModule(type);
    }

    private static List<Object> events(BaseActivity host, String name) {
        List<Object> events = new CopyOnWriteArrayList<>();
        host.reactInstanceManager.getCurrentReactContext().addDeviceEventListener(name, events::add);
        return events;
    }

    private static ReadableMap map(String... keysAndValues) {
        Bundle bundle = new Bundle();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            bundle.putString(keysAndValues[i], keysAndValues[i + 1]);
        }
        return Arguments.fromBundle(bundle);
    }

    @Test
    public void aServiceCallIsPostedAsGivenAndItsAnswerResolvesThePromise() throws Exception {
        TaroHomeActivity host = host();
        Answer answer = new Answer();
        module(host, ExportModules.class).networkPost("hotelDetailService.queryHotelMapDetail(query)", map("hotelCode", "SHA002"), answer);
        waitFor(() -> answer.value != null);
        JSONObject json = new JSONObject((String) answer.value);
        assertEquals(0, json.getInt("status"));
        assertEquals("AMAP", json.getJSONObject("data").getString("mapType"));
        assertEquals("Selvivan Shanghai Pudong", json.getJSONObject("data").getString("hotelName"));
        // The community views and modules the pages use are registered with the app's own.
        for (String view : new String[]{"RNCWebView", "BVLinearGradient", "RNCViewPager", "AutoLayoutView", "CellContainer"}) {
            assertTrue(view, host.reactInstanceManager.createViewManager(view) != null);
        }
        assertTrue(host.reactInstanceManager.getCurrentReactContext().getNativeModule("RNCWebViewModule") != null);
    }

    @Test
    public void thePageAsksWithADialogAndJumpsByScheme() throws Exception {
        TaroHomeActivity host = host();
        ExportModules bridge = module(host, ExportModules.class);
        Answer choice = new Answer();
        bridge.alertTitle("Leave this page?", "Your changes <b>will be lost</b>.", "Stay", "Leave", choice);
        ShadowLooper.idleMainLooper();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(StartApp.visibleTexts(dialog.getWindow().getDecorView()).toString(),
                StartApp.visibleTexts(dialog.getWindow().getDecorView()).contains("Your changes will be lost."));
        WebPagesTest.withText(dialog.getWindow().getDecorView(), "Leave").performClick();
        waitFor(() -> choice.value != null);
        assertTrue(String.valueOf(choice.value), choice.value != null);

        bridge.jumpWithScheme("slscheme://app/business/HotelMain");
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(SearchEntranceActivity.class.getName(), next[0].getComponent().getClassName());
    }

    @Test
    public void signInFromThePageResolvesOnceSignedIn() throws Exception {
        TaroHomeActivity host = host();
        Answer signedIn = new Answer();
        module(host, LoginManager.class).loginWithSouce("Booking", signedIn);
        Intent login = Shadows.shadowOf(host).getNextStartedActivityForResult().intent;
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("Booking", login.getStringExtra("skip2fa"));
        assertTrue(login.getBooleanExtra("hide_register", false));
        Shadows.shadowOf(host).receiveResult(login, Activity.RESULT_OK, new Intent().putExtra("message", "1"));
        assertEquals("1", signedIn.value);
    }

    @Test
    public void signInAskedWithNoPageOnScreenIsRefused() throws Exception {
        TaroHomeActivity host = host();
        host.reactInstanceManager.onHostDestroy();
        Answer signedIn = new Answer();
        module(host, LoginManager.class).loginWithSouce("Booking", signedIn);
        assertTrue(signedIn.error != null);
    }

    @Test
    public void cardPaymentOpensItsPageAndAWalletAnswersUnpaid() throws Exception {
        TaroHomeActivity host = host();
        List<Object> results = events(host, "PayResultNotiName");
        AliPayManager pay = module(host, AliPayManager.class);
        pay.openPayWithUrl("https://pay.example.com/card/O1001", "INGENICO_CARD");
        Intent page = Shadows.shadowOf(host).getNextStartedActivityForResult().intent;
        PayWebViewActivity payPage = Robolectric.buildActivity(PayWebViewActivity.class, page).setup().get();
        assertEquals("https://pay.example.com/card/O1001", Shadows.shadowOf(payPage.webView).getLastLoadedUrl());
        payPage.onBackPressed();
        Shadows.shadowOf(host).receiveResult(page, Shadows.shadowOf(payPage).getResultCode(), Shadows.shadowOf(payPage).getResultIntent());
        waitFor(() -> !results.isEmpty());
        assertEquals("cancel", ((ReadableMap) results.get(0)).getString("action"));

        pay.openPayWithUrl("app_id=1&biz_content=O1001", "ALIPAY_CHINA_APP");
        waitFor(() -> results.size() > 1);
        assertTrue(String.valueOf(results.get(1)), !"9000".equals(((ReadableMap) results.get(1)).getString("resultStatus")));
    }

    @Test
    public void theStayIsAddedToTheCalendar() throws Exception {
        TaroHomeActivity host = host();
        Answer added = new Answer();
        WritableMap stay = Arguments.createMap();
        stay.putString("title", "Selvivan Shanghai Bund");
        stay.putString("location", "1 Zhongshan East Road");
        stay.putString("note", "C100001");
        stay.putString("startDate", "2030-05-01");
        stay.putString("endDate", "2030-05-03");
        stay.putBoolean("allDay", false);
        module(host, CalendarManager.class).addToCalendar(stay, added);
        Intent insert = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_INSERT, insert.getAction());
        assertEquals(CalendarContract.Events.CONTENT_URI, insert.getData());
        assertEquals("Selvivan Shanghai Bund", insert.getStringExtra(CalendarContract.Events.TITLE));
        assertEquals("1 Zhongshan East Road", insert.getStringExtra(CalendarContract.Events.EVENT_LOCATION));
        assertTrue(String.valueOf(added.value), String.valueOf(added.value).contains("resultState"));
    }

    @Test
    public void aNomineeListOpenedTwiceAnswersThePageWithoutACrash() throws Exception {
        TaroHomeActivity host = host();
        ExportModules bridge = module(host, ExportModules.class);
        Answer first = new Answer(), second = new Answer();
        bridge.callbackPush("/business/SelectNomineeList", map(), first);
        bridge.callbackPush("/business/SelectNomineeList", map(), second);
        List<Intent> lists = new CopyOnWriteArrayList<>();
        waitFor(() -> {
            ShadowActivity.IntentForResult next = Shadows.shadowOf(host).getNextStartedActivityForResult();
            return next != null && lists.add(next.intent) && lists.size() == 2;
        });
        Intent list = lists.get(0), again = lists.get(1);
        Shadows.shadowOf(host).receiveResult(again, Activity.RESULT_OK, new Intent().putExtra("select_item", "{\"name\":\"Li Lei\"}"));
        assertEquals("{\"name\":\"Li Lei\"}", second.value);
        Shadows.shadowOf(host).receiveResult(list, Activity.RESULT_OK, new Intent().putExtra("select_item", "{\"name\":\"Han Mei\"}"));
        assertEquals("{\"name\":\"Li Lei\"}", second.value);
    }

    @Test
    public void voiceInputAndTheAnswerStreamReportWhatTheyCannotDo() throws Exception {
        TaroHomeActivity host = host();
        List<Object> speech = events(host, "AudioRecognizerNotice");
        Answer allowed = new Answer();
        module(host, RNCAsrAudioPackage.class).startRecognize(map("engine", "16k_zh"), allowed);
        assertEquals(false, allowed.value);
        assertTrue(Shadows.shadowOf(host).getLastRequestedPermission().requestedPermissions[0].equals(Manifest.permission.RECORD_AUDIO));

        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        module(host, RNCAsrAudioPackage.class).startRecognize(map("engine", "16k_zh"), allowed);
        assertEquals(true, allowed.value);
        waitFor(() -> !speech.isEmpty());
        assertEquals("DidError", ((ReadableMap) speech.get(speech.size() - 1)).getString("RecognizerType"));

        List<Object> stream = events(host, "SSEResultNotice");
        module(host, RNCSseNetWorkPackage.class).startSSERequest(map("question", ""));
        waitFor(() -> !stream.isEmpty());
        assertEquals("400", new JSONObject(String.valueOf(stream.get(0))).getString("native_error"));
    }

    @Test
    public void thePageHearsItsStatusSignInAndPushedSchemes() throws Exception {
        ActivityController<TaroHomeActivity> controller = hostController();
        TaroHomeActivity host = controller.get();
        List<Object> status = events(host, "ControllerStatusChange");
        List<Object> login = events(host, "LoginInfoChange");
        List<Object> pushed = events(host, "feschemePush");
        controller.pause().resume();
        waitFor(() -> status.size() >= 2);
        assertEquals("willDisappear", status.get(0));
        assertEquals("willAppear", status.get(1));

        // The page's own sign-in hands the app the member's session.
        com.google.gson.JsonObject session = new com.google.gson.JsonObject();
        session.addProperty("token", "rn-session-1");
        session.addProperty("memberNo", "100000001");
        backend.store.add("sessions", session);
        Bundle user = new Bundle();
        user.putString("credential", "rn-session-1");
        user.putString("gcMemberId", "100000001");
        Bundle info = new Bundle();
        info.putBundle("userInfo", user);
        module(host, ExportModules.class).saveLocalInfo(Arguments.fromBundle(info));
        waitFor(() -> !login.isEmpty());
        assertEquals(true, ((ReadableMap) login.get(0)).getBoolean("loginStatus"));
        assertEquals("100000001", ((ReadableMap) login.get(0)).getString("gcMember"));

        Bundle scheme = new Bundle();
        scheme.putString("scheme", "slscheme://app/business/TaroPage?taroComponentName=activityList");
        ReactNativeManager.pushScheme(host, scheme);
        waitFor(() -> !pushed.isEmpty());
        assertEquals("slscheme://app/business/TaroPage?taroComponentName=activityList", ((ReadableMap) pushed.get(0)).getString("scheme"));
        assertTrue(AccountManager.getInstance().getUserEnv().isLogin());
    }

    @Test
    public void thePageHearsTheMemberSignOut() throws Exception {
        StartApp.seedMemberSignedIn(backend.store);
        TaroHomeActivity host = host();
        List<Object> login = events(host, "LoginInfoChange");
        module(host, ExportModules.class).handleLogout();
        waitFor(() -> !login.isEmpty());
        assertEquals(false, ((ReadableMap) login.get(0)).getBoolean("loginStatus"));
        assertTrue(!AccountManager.getInstance().getUserEnv().isLogin());
    }
}
