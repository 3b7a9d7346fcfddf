package com.selvivan.framework.dsbridge;

import static com.selvivan.StartApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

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
        StartApp.waitFor(() -> false);
        assertFalse(AccountManager.getInstance().getUserEnv().isLogin());
        assertTrue(backend.store.all("sessions").isEmpty());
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
}
