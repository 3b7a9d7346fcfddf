package com.selvivan.business.peripherymap;

import static com.selvivan.StartApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.google.android.material.tabs.TabLayout;
import com.selvivan.R;
import com.selvivan.StartApp;
import com.selvivan.business.hotel.askedmap.AskedBDMapActivity;
import com.selvivan.business.hotel.StayTestSupport;
import com.selvivan.business.hotel.askedmap.AskedMapActivity;
import com.selvivan.business.hotel.checkin.FastCheckInActivity;
import com.selvivan.business.peripherymap.baidumap.BaiduMapActivity;
import com.selvivan.framework.dsbridge.JavascriptCallNativeActivity;
import com.selvivan.stub.js.PageScript;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;


/** The hotel map with the places around it by category, and the taxi card that shows a driver where to go. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class MapsTest {
    @Rule
    public final StartApp.Backend backend = new StartApp.Backend();

    private static String texts(Activity activity) {
        return String.join("\n", StartApp.visibleTexts(activity.getWindow().getDecorView()));
    }

    private static Intent nextStarted() throws InterruptedException {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    private static <T extends Activity> T start(Class<T> screen, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        for (int i = 0; i < 3; i++) {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        }
        return activity;
    }

    @Test
    public void aPagesMapListsThePlacesNearTheHotelByCategory() throws Exception {
        StartApp.returningUser();
        JavascriptCallNativeActivity page = (JavascriptCallNativeActivity) StartApp.launch("slscheme://app/business/WebView?url="
                + Uri.encode("https://h5.example.com/hotel"));
        new PageScript(Shadows.shadowOf(page.mDWebView).getJavascriptInterface("_dsbridge"))
                .call("pagePushToMap", new JSONObject().put("hotelCode", "SHA001"));
        BaiduMapActivity map = start(BaiduMapActivity.class, nextStarted());
        waitFor(() -> texts(map).contains("1 Zhongshan East Road"));
        assertTrue(texts(map), texts(map).contains("1 Zhongshan East Road"));

        TabLayout tabs = map.findViewById(R.id.tab_layout);
        tabs.getTabAt(2).select();
        ShadowLooper.idleMainLooper();
        assertTrue(texts(map), texts(map).contains("Nanjing Road Walking Street"));
        assertTrue(texts(map), !texts(map).contains("East Nanjing Road Station"));
        tabs.getTabAt(3).select();
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, map.findViewById(R.id.tv_periphery_nodata).getVisibility());
    }

    @Test
    public void theTaxiCardShowsTheHotelInItsLanguageAndOpensTheMap() throws Exception {
        StartApp.seedMemberSignedIn(backend.store);
        Intent stay = new Intent(RuntimeEnvironment.getApplication(), FastCheckInActivity.class)
                .putExtra("orderId", "O1001").putExtra("confirmationNo", "C100001");
        FastCheckInActivity stayPage = start(FastCheckInActivity.class, stay);
        waitFor(() -> stayPage.hotel != null);
        stayPage.findViewById(R.id.tv_hotel_taxi).performClick();
        AskedBDMapActivity card = start(AskedBDMapActivity.class, Shadows.shadowOf(stayPage).getNextStartedActivity());
        String shown = texts(card);
        assertTrue(shown, shown.contains("塞尔维万上海外滩酒店") && shown.contains("上海市中山东一路1号"));
        assertTrue(shown, shown.contains("Selvivan Shanghai Bund") && shown.contains("1 Zhongshan East Road"));

        card.findViewById(R.id.mapView).performClick();
        Intent map = Shadows.shadowOf(card).getNextStartedActivity();
        assertEquals(BaiduMapActivity.class.getName(), map.getComponent().getClassName());
        assertEquals("SHA001", map.getStringExtra("hotelcode"));
        assertTrue(card.isFinishing());
    }

    @Test
    public void anAmapHotelsCardOpensItsMapWhichListsByCategory() throws Exception {
        StartApp.returningUser();
        StartApp.seedMemberSignedIn(backend.store);
        // The stay in house, at the Pudong hotel (an AMap hotel): the taxi card of its express check-out page.
        backend.store.first("orders", "orderId", "O0999").addProperty("hotelCode", "SHA002");
        Activity page = StartApp.launch("slscheme://app/business/FastCheckOut?orderId=O0999");
        waitFor(() -> texts(page).contains("Taxi card"));
        StayTestSupport.tap(page.getWindow().getDecorView(), "Taxi card");
        AskedMapActivity card = start(AskedMapActivity.class, Shadows.shadowOf(page).getNextStartedActivity());
        assertTrue(texts(card), texts(card).contains("上海市世纪大道88号"));
        card.findViewById(R.id.map_view).performClick();

        PeripheryMapActivity map = start(PeripheryMapActivity.class, Shadows.shadowOf(card).getNextStartedActivity());
        waitFor(() -> map.presenter.poiInfos != null);
        map.findViewById(R.id.tv_entertainment).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(texts(map), texts(map).contains("Shanghai Ocean Aquarium"));
        map.findViewById(R.id.tv_drawer_shopping).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, map.findViewById(R.id.tv_periphery_nodata).getVisibility());
        assertEquals(View.GONE, map.findViewById(R.id.rv_drag).getVisibility());
    }
}
