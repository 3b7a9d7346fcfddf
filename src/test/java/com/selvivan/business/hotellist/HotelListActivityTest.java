package com.selvivan.business.hotellist;

import static com.selvivan.StartApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.selvivan.R;
import com.selvivan.StartApp;
import com.selvivan.business.searchentrance.SearchEntranceActivity;
import com.selvivan.framework.util.PreferenceUtils;
import com.selvivan.framework.util.SearchHistoryUtils;
import com.selvivan.stub.BackendServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class HotelListActivityTest {

    @Before
    public void startBackend() throws Exception {
        BackendServer.start();
        StartApp.install();
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION");
    }

    private static TextView row(View root, String text) {
        if (root instanceof TextView && ((TextView) root).getText().toString().contains(text)) {
            return (TextView) root;
        }
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                TextView found = row(((android.view.ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void theListShowsTheSearchedCitysHotelsAndATapOpensTheDetail() throws Exception {
        // The last destination searched, Singapore, is offered again.
        SearchHistoryUtils.saveHistory(RuntimeEnvironment.getApplication(), "CITY", "Singapore", "Singapore", "", "", "+08:00",
                "Singapore", 2, "Singapore", "Singapore", null, null, false);
        SearchEntranceActivity entrance = Robolectric.buildActivity(SearchEntranceActivity.class).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("Singapore", ((TextView) entrance.findViewById(R.id.tv_destination)).getText().toString());
        entrance.findViewById(R.id.btn_search).performClick();
        waitFor(() -> Shadows.shadowOf(entrance).peekNextStartedActivity() != null);
        Intent opened = Shadows.shadowOf(entrance).getNextStartedActivity();
        assertEquals(HotelListActivity.class.getName(), opened.getComponent().getClassName());

        HotelListActivity list = Robolectric.buildActivity(HotelListActivity.class, opened).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        List<String> shown = StartApp.visibleTexts(list.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("Selvivan Singapore Marina\nSGD 420"));
        assertFalse(shown.toString(), shown.toString().contains("Shanghai"));

        row(list.getWindow().getDecorView(), "Selvivan Singapore Marina").performClick();
        // The route's interceptors run off the main thread before the detail opens.
        waitFor(() -> Shadows.shadowOf(list).peekNextStartedActivity() != null);
        Intent detail = Shadows.shadowOf(list).getNextStartedActivity();
        assertEquals("com.selvivan.business.hoteldetail.HotelDetailActivity", detail.getComponent().getClassName());
        assertEquals("SIN001", detail.getStringExtra("hotelCode"));
        assertTrue(detail.getStringExtra("checkInDate"), detail.getStringExtra("checkInDate").matches("\\d{4}-\\d{2}-\\d{2}.*"));
    }

    @Test
    public void listPricesAreInTheChosenCurrency() throws Exception {
        PreferenceUtils.getInstance().putString("default_currency", "CNY");
        SearchHistoryUtils.saveHistory(RuntimeEnvironment.getApplication(), "CITY", "Singapore", "Singapore", "", "", "+08:00",
                "Singapore", 2, "Singapore", "Singapore", null, null, false);
        SearchEntranceActivity entrance = Robolectric.buildActivity(SearchEntranceActivity.class).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        entrance.findViewById(R.id.btn_search).performClick();
        waitFor(() -> Shadows.shadowOf(entrance).peekNextStartedActivity() != null);
        HotelListActivity list = Robolectric.buildActivity(HotelListActivity.class,
                Shadows.shadowOf(entrance).getNextStartedActivity()).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        List<String> shown = StartApp.visibleTexts(list.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("Selvivan Singapore Marina\nCNY 2247"));
    }
}
