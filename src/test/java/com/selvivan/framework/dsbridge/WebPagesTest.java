package com.selvivan.framework.dsbridge;

import static com.selvivan.StartApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.app.Dialog;
import android.net.Uri;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebChromeClient;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.selvivan.R;
import com.selvivan.business.account.login.LoginNormalActivity;
import com.selvivan.framework.dsbridge.chat.ChatWebViewActivity;
import com.selvivan.framework.dsbridge.cookie.CookiesWebViewActivity;
import com.selvivan.framework.dsbridge.logined.view.WebViewLoggedActivity;
import com.selvivan.framework.dsbridge.logined.view.WebViewPublicActivity;
import com.selvivan.framework.dsbridge.meeting.MeetingHomeWebActivity;
import com.selvivan.framework.share.ShareBottomDialog;
import com.selvivan.framework.util.ConfigManager;
import com.selvivan.framework.util.MessageDialog;
import app.rating.RateDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import com.selvivan.StartApp;
import com.selvivan.business.hoteldetail.HotelDetailActivity;
import com.selvivan.business.hotellist.HotelListActivity;
import com.selvivan.framework.dsbridge.base.BaseWebViewActivity;
import com.selvivan.stub.js.PageScript;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowWebView;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import app.core.AccountManager;

/** The app's web pages, opened by their deep links, and what their scripts ask of the app through the bridge. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class WebPagesTest {
    @Rule
    public final StartApp.Backend backend = new StartApp.Backend();

    private static BaseWebViewActivity open(String path, String url) throws Exception {
        StartApp.returningUser();
        Activity top = StartApp.launch("slscheme://app/business/" + path + "?url=" + Uri.encode(url));
        return (BaseWebViewActivity) top;
    }

    private static ShadowWebView web(BaseWebViewActivity page) {
        return Shadows.shadowOf(page.mDWebView);
    }

    private static PageScript script(BaseWebViewActivity page) {
        Object bridge = web(page).getJavascriptInterface("_dsbridge");
        assertNotNull("bridge registered", bridge);
        return new PageScript(bridge);
    }

    public static View withText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = withText(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static Intent nextStarted() throws InterruptedException {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    @Test
    public void aPageSignsInWithItsTicketAndOpensItsNextPage() throws Exception {
        BaseWebViewActivity page = open("WebView", "https://h5.example.com/offer");
        assertTrue(page instanceof JavascriptCallNativeActivity);
        assertEquals("https://h5.example.com/offer?source=APP", web(page).getLastLoadedUrl());
        PageScript script = script(page);
        assertEquals(false, script.call("loginStatus", null).get("data"));

        script.call("saveLocalInfo", new JSONObject("{\"query\":{\"ticket\":\"stt-7d1e4c\"},\"pageName\":\"HotelDetail\",\"param\":{\"hotelCode\":\"SHA001\"}}"));
        waitFor(() -> AccountManager.getInstance().getUserEnv().isLogin());
        assertEquals("100000001", AccountManager.getInstance().getUserEnv().getGcMemberId());
        String token = AccountManager.getInstance().getUserEnv().getCertKey();
        assertEquals("100000001", backend.store.first("sessions", "token", token).get("memberNo").getAsString());
        Intent next = nextStarted();
        while (next != null && !HotelDetailActivity.class.getName().equals(next.getComponent().getClassName())) {
            next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertNotNull(next);
        assertEquals("SHA001", next.getStringExtra("hotelCode"));
    }

    @Test
    public void aUsedTicketOrACallWithoutItsParametersSignsNobodyIn() throws Exception {
        backend.store.all("sttTickets").remove(backend.store.all("sttTickets").get(0));
        BaseWebViewActivity page = open("WebView", "https://h5.example.com/offer");
        PageScript script = script(page);
        script.call("saveLocalInfo", new JSONObject("{\"query\":{\"ticket\":\"stt-7d1e4c\"}}"));
        waitFor(() -> String.valueOf(web(page).getLastEvaluatedJavascript()).contains("dscb"));
        assertTrue(web(page).getLastEvaluatedJavascript(), web(page).getLastEvaluatedJavascript().contains("\"data\":false"));
        assertEquals(0, script.call("saveLocalInfo", null).getInt("code"));
        assertEquals(0, script.call("pagePushToMap", new JSONObject()).getInt("code"));
        ShadowLooper.idleMainLooper();
        assertFalse(AccountManager.getInstance().getUserEnv().isLogin());
        assertTrue(backend.store.all("sessions").isEmpty());
    }

    @Test
    public void aPageLinkWithoutAUrlOpensAnEmptyPage() throws Exception {
        StartApp.returningUser();
        BaseWebViewActivity page = (BaseWebViewActivity) StartApp.launch("slscheme://app/business/WebView");
        assertTrue(page instanceof JavascriptCallNativeActivity);
        assertTrue(String.valueOf(web(page).getLastLoadedUrl()), android.text.TextUtils.isEmpty(web(page).getLastLoadedUrl()));
        assertFalse(page.isFinishing());
    }

    @Test
    public void aSearchFromThePageOpensTheHotelsFound() throws Exception {
        BaseWebViewActivity page = open("WebView", "https://h5.example.com/offer");
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        String in = LocalDate.now().plusDays(10).toString(), out = LocalDate.now().plusDays(12).toString();
        script(page).call("netWorkWithParam", new JSONObject("{\"service\":\"hotelEntryService.searchHotel(hotelEntryQuery)\",\"query\":{\"hotelEntryQuery\":"
                + "{\"dest\":\"Shanghai\",\"checkInDate\":\"" + in + "\",\"checkOutDate\":\"" + out + "\",\"flexible\":true}}}"));
        Intent list = nextStarted();
        assertEquals(HotelListActivity.class.getName(), list.getComponent().getClassName());
    }

    @Test
    public void thePageSharesAndTheRatingItAsksForIsKept() throws Exception {
        BaseWebViewActivity page = open("WebView", "https://h5.example.com/offer");
        PageScript script = script(page);
        script.call("shareWithParam", new JSONObject("{\"title\":\"Summer offer\",\"url\":\"https://h5.example.com/offer\"}"));
        ShadowLooper.idleMainLooper();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ShareBottomDialog);
        ShadowDialog.getLatestDialog().dismiss();

        script.call("showAppScoreViewWithType", "checkout_rate_window");
        ShadowLooper.idleMainLooper();
        Dialog rate = ShadowDialog.getLatestDialog();
        assertTrue(rate instanceof RateDialog);
        android.content.Context app = RuntimeEnvironment.getApplication();
        assertEquals(java.util.Arrays.asList(app.getString(R.string.checkout_rate_content), app.getString(R.string.rate_dialog_message),
                app.getString(R.string.rate_dialog_love_it), app.getString(R.string.rate_dialog_generally),
                app.getString(R.string.rate_dialog_do_not_remind)), StartApp.visibleTexts(rate.getWindow().getDecorView()));
        rate.findViewById(R.id.love_it_button).performClick();
        waitFor(() -> !backend.store.all("appScores").isEmpty());
        JsonObject score = backend.store.all("appScores").get(0).getAsJsonObject();
        assertEquals("LOVE_IT", score.get("scoreType").getAsString());
        assertEquals("checkout_rate_window", score.get("pageType").getAsString());
    }

    @Test
    public void theSignedInPageCarriesTheSessionCookies() throws Exception {
        StartApp.seedMemberSignedIn(backend.store);
        BaseWebViewActivity page = open("LoginWebView", "https://h5.hotel.example/fame");
        assertTrue(page instanceof WebViewLoggedActivity);
        String cookies = CookieManager.getInstance().getCookie("https://h5.hotel.example/fame");
        assertTrue(cookies, cookies.contains("_gcl_=1"));
        assertTrue(cookies, cookies.contains("_gmi_=100000001"));
        assertTrue(cookies, cookies.contains("_gcv_=" + AccountManager.getInstance().getUserEnv().getCertKey()));
        assertNotNull(script(page));
    }

    @Test
    public void theSignedInPageAsksASignedOutUserToSignInFirst() throws Exception {
        StartApp.returningUser();
        Activity top = StartApp.launch("slscheme://app/business/LoginWebView?url=" + Uri.encode("https://h5.hotel.example/fame"));
        assertEquals(LoginNormalActivity.class, top.getClass());
    }

    @Test
    public void thePublicPageOpensItsUrlWithTheBridge() throws Exception {
        BaseWebViewActivity page = open("PublicWebView", "https://h5.example.com/voucher-shop");
        assertTrue(page instanceof WebViewPublicActivity);
        assertEquals("https://h5.example.com/voucher-shop?source=APP", web(page).getLastLoadedUrl());
        assertEquals(false, script(page).call("loginStatus", null).get("data"));
    }

    @Test
    public void theBenefitsPageShowsTheMembersLevel() throws Exception {
        StartApp.seedMemberSignedIn(backend.store);
        ConfigManager.getInstance().putString("app_account_level", "DIAMOND");
        StartApp.returningUser();
        BaseWebViewActivity page = (BaseWebViewActivity) StartApp.launch("slscheme://app/business/Benefits");
        assertTrue(page instanceof BenefitsWebActivity);
        String url = web(page).getLastLoadedUrl();
        assertTrue(url, url.startsWith("https://m.brand.example/h5/en/app-benefits?level=2&source=APP&adobe_mc="));
        assertEquals(true, script(page).call("loginStatus", null).get("data"));
    }

    @Test
    public void theMeetingsPageOpensItsUrlWithTheBridge() throws Exception {
        BaseWebViewActivity page = open("MeetingHome", "https://h5.example.com/meetings");
        assertTrue(page instanceof MeetingHomeWebActivity);
        assertEquals("https://h5.example.com/meetings?source=APP", web(page).getLastLoadedUrl());
        assertNotNull(script(page));
    }

    @Test
    public void theVendorPageTakesAFileFromThePicker() throws Exception {
        StartApp.returningUser();
        ChatWebViewActivity chat = (ChatWebViewActivity) StartApp.launch("slscheme://app/business/VendorWebView?url="
                + Uri.encode("https://chat.example.com/room?pageName=Help"));
        ShadowWebView web = Shadows.shadowOf(chat.webView);
        assertEquals("https://chat.example.com/room?pageName=Help", web.getLastLoadedUrl());
        assertTrue(StartApp.visibleTexts(chat.getWindow().getDecorView()).contains("Help"));

        Uri[][] chosen = new Uri[1][];
        web.getWebChromeClient().onShowFileChooser(chat.webView, files -> chosen[0] = files, new WebChromeClient.FileChooserParams() {
            public int getMode() { return MODE_OPEN; }
            public String[] getAcceptTypes() { return new String[]{"image/*"}; }
            public boolean isCaptureEnabled() { return false; }
            public CharSequence getTitle() { return null; }
            public String getFilenameHint() { return null; }
            public Intent createIntent() { return new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"); }
        });
        Intent picker = Shadows.shadowOf(chat).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        Uri photo = Uri.parse("content://media/external/images/1");
        Shadows.shadowOf(chat).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(photo));
        assertEquals(photo, chosen[0][0]);
    }

    @Test
    public void aPageThatOpensTheNextPageIsToldItWorked() throws Exception {
        BaseWebViewActivity page = open("WebView", "https://h5.example.com/offer");
        script(page).call("pagePush", new JSONObject("{\"pageName\":\"HotelDetail\",\"param\":{\"hotelCode\":\"SHA001\"}}"));
        waitFor(() -> String.valueOf(web(page).getLastEvaluatedJavascript()).contains("dscb"));
        ShadowLooper.idleMainLooper();
        assertTrue(web(page).getLastEvaluatedJavascript(), web(page).getLastEvaluatedJavascript().contains("\"data\":true"));
    }

    @Test
    public void aSecondLocationRequestIsAnsweredToItsOwnCallback() throws Exception {
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        CookiesWebViewActivity page = (CookiesWebViewActivity) open("WebView", "https://h5.example.com/offer");
        List<Object> first = new ArrayList<>(), second = new ArrayList<>();
        page.dsBridge.getLocation(null, first::add);
        assertTrue(waitFor(() -> !first.isEmpty()));
        page.dsBridge.getLocation(null, second::add);
        assertTrue(waitFor(() -> !second.isEmpty()));
        assertEquals(1, first.size());
    }

    @Test
    public void savingAPagesSvgImageSaysItCouldNotSaveIt() throws Exception {
        BaseWebViewActivity page = open("WebView", "https://h5.example.com/offer");
        web(page).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.IMAGE_TYPE,
                "data:image/svg+xml,%3Csvg%2F%3E"));
        web(page).getOnLongClickListener().onLongClick(page.mDWebView);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnSaveImage).performClick();
        assertTrue(waitFor(() -> page.getString(R.string.action_image_save_fail).equals(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void outLinksOpenInTheSystemBrowser() throws Exception {
        BaseWebViewActivity page = open("WebView", "https://h5.example.com/offer");
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        PageScript script = script(page);
        script.call("goOutWebWithUrl", new JSONObject("{\"webUrl\":\"https://partner.example.com/a\"}"));
        Intent browser = nextStarted();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://partner.example.com/a", browser.getDataString());

        // The out-web route, asked to warn first, opens the browser once the user agrees.
        script.call("pagePushWithScheme", new JSONObject().put("scheme", "slscheme://app/business/OutWebView?needAlert=true&url="
                + Uri.encode("https://partner.example.com/b")));
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof MessageDialog && ShadowDialog.getLatestDialog().isShowing());
        Dialog alert = ShadowDialog.getLatestDialog();
        assertTrue(StartApp.visibleTexts(alert.getWindow().getDecorView()).contains("This page opens in your browser."));
        withText(alert.getWindow().getDecorView(), "Open").performClick();
        browser = nextStarted();
        assertEquals("https://partner.example.com/b", browser.getDataString());
    }
}
