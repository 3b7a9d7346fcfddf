package com.selvivan.business.search;

import static com.selvivan.StartApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.selvivan.R;
import com.selvivan.StartApp;
import com.selvivan.framework.util.FileUtils;
import com.selvivan.framework.util.PreferenceUtils;
import com.selvivan.framework.util.StaticDataManager;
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

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class SearchActivityTest {

    @Before
    public void startBackend() throws Exception {
        BackendServer.start();
        StartApp.install();
    }

    private static ListView suggestionsFor(SearchActivity search, String keyword) throws InterruptedException {
        // The page listens to the keyword once its city list, read in the background, is shown.
        waitFor(() -> ((ListView) search.findViewById(R.id.lv_search_city)).getAdapter() != null);
        ((EditText) search.findViewById(R.id.et_search_keyword)).setText(keyword);
        ListView results = search.findViewById(R.id.lv_search_result);
        waitFor(() -> results.getVisibility() == View.VISIBLE || search.findViewById(R.id.ll_search_empty).getVisibility() == View.VISIBLE);
        results.measure(0, 0);
        results.layout(0, 0, 720, 1280);
        return results;
    }

    @Test
    public void aTypedNameSuggestsTheHotelAndPickingItReturnsIt() throws Exception {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        ListView results = suggestionsFor(search, "pudong");
        String shown = String.join("\n", StartApp.visibleTexts(results));
        assertTrue(shown, shown.contains("Selvivan Shanghai Pudong"));
        assertTrue(shown, !shown.contains("Selvivan Shanghai Bund"));

        results.performItemClick(results.getChildAt(0), 0, 0);
        ShadowLooper.idleMainLooper();
        assertTrue(search.isFinishing());
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(search).getResultCode());
        Intent picked = Shadows.shadowOf(search).getResultIntent();
        assertEquals("HOTEL", picked.getStringExtra("type"));
        assertEquals("SHA002", picked.getStringExtra("hotelcode"));
        assertEquals("Shanghai", picked.getStringExtra("city"));
        assertEquals(2, picked.getIntExtra("maxPer", 0));
    }

    @Test
    public void aKeywordMatchingNothingShowsTheEmptyHint() throws Exception {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        suggestionsFor(search, "atlantis");
        assertEquals(View.VISIBLE, search.findViewById(R.id.ll_search_empty).getVisibility());
    }

    @Test
    public void aCityListWithNoCitiesStillShowsTheLocationHistoryAndHotRows() throws Exception {
        // The stored city data, at the bundled version so it is kept, has no list for any language.
        FileUtils.write(RuntimeEnvironment.getApplication(), "{}", "cityList.json");
        PreferenceUtils.getInstance().putInt("cityList.json", StaticDataManager.getRemoteVersion("cityList.json"));
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        ListView cities = search.findViewById(R.id.lv_search_city);
        waitFor(() -> cities.getAdapter() != null);
        assertEquals(3, cities.getAdapter().getCount());
    }
}
