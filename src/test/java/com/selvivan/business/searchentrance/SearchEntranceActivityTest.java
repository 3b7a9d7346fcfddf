package com.selvivan.business.searchentrance;

import static com.selvivan.StartApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.selvivan.R;
import com.selvivan.StartApp;
import com.selvivan.business.hoteldetail.HotelDetailActivity;
import com.selvivan.business.hotellist.HotelListActivity;
import com.selvivan.business.main.MainActivity;
import com.selvivan.business.rooms.RoomSelectBean;
import com.selvivan.business.search.SearchActivity;
import com.selvivan.framework.util.MessageDialog;
import com.selvivan.stub.BackendServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SearchEntranceActivityTest {

    @Before
    public void startBackend() throws Exception {
        BackendServer.start();
        StartApp.install();
        StartApp.returningUser();
        // Location was allowed on an earlier run (the stand-in's location finds no place).
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION");
    }

    @SuppressWarnings("unchecked")
    static <T extends Activity> T startNext(Activity from) throws Exception {
        waitFor(() -> Shadows.shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = Shadows.shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from.getClass().getSimpleName(), intent);
        T next = (T) Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return next;
    }

    static String texts(Activity activity) {
        return String.join("\n", StartApp.visibleTexts(activity.getWindow().getDecorView()));
    }

    /** Types the keyword on the destination screen and picks the suggestion showing the text; its result goes back. */
    static void pickDestination(SearchEntranceActivity entrance, String keyword, String suggestion) throws Exception {
        entrance.findViewById(R.id.tv_destination).performClick();
        SearchActivity search = startNext(entrance);
        // The page listens to the keyword once its city list, read in the background, is shown.
        waitFor(() -> ((ListView) search.findViewById(R.id.lv_search_city)).getAdapter() != null);
        ((EditText) search.findViewById(R.id.et_search_keyword)).setText(keyword);
        ListView results = search.findViewById(R.id.lv_search_result);
        waitFor(() -> results.getVisibility() == android.view.View.VISIBLE && results.getAdapter().getCount() > 0);
        results.measure(0, 0);
        results.layout(0, 0, 720, 1280);
        for (int i = 0; i < results.getChildCount(); i++) {
            if (StartApp.visibleTexts(results.getChildAt(i)).toString().contains(suggestion)) {
                results.performItemClick(results.getChildAt(i), i, i);
                break;
            }
        }
        ShadowLooper.idleMainLooper();
        assertTrue(search.isFinishing());
        Shadows.shadowOf(entrance).receiveResult(Shadows.shadowOf(entrance).getNextStartedActivityForResult().intent,
                Shadows.shadowOf(search).getResultCode(), Shadows.shadowOf(search).getResultIntent());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    @Test
    public void searchingACityFromTheDeepLinkListsItsHotels() throws Exception {
        Activity top = StartApp.launch("slscheme://app/business/HotelMain");
        if (top instanceof MainActivity) {
            // The route's interceptors run off the main thread: the search page opens a moment later.
            waitFor(() -> Shadows.shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
            Intent route = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertNotNull(route);
            top = Robolectric.buildActivity(Class.forName(route.getComponent().getClassName()).asSubclass(Activity.class), route)
                    .setup().get();
        }
        assertTrue(top.getClass().getName(), top instanceof SearchEntranceActivity);
        SearchEntranceActivity entrance = (SearchEntranceActivity) top;

        pickDestination(entrance, "shang", "Shanghai");
        assertEquals("Shanghai", ((TextView) entrance.findViewById(R.id.tv_destination)).getText().toString());
        entrance.findViewById(R.id.btn_search).performClick();

        HotelListActivity list = startNext(entrance);
        String shown = texts(list);
        assertTrue(shown, shown.contains("Selvivan Shanghai Bund"));
        assertTrue(shown, shown.contains("Selvivan Shanghai Pudong"));
        assertTrue(shown, !shown.contains("Beijing"));
    }

    @Test
    public void theHomeSearchBarOpensTheSearch() throws Exception {
        Activity main = StartApp.launch(null);
        assertTrue(main.getClass().getName(), main instanceof MainActivity);
        main.findViewById(R.id.tv_title_search).performClick();
        waitFor(() -> Shadows.shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent opened = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SearchEntranceActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(0, opened.getIntExtra("hSearchType", -1));
    }

    @Test
    public void aSingleHotelSearchOpensItsDetail() throws Exception {
        SearchEntranceActivity entrance = Robolectric.buildActivity(SearchEntranceActivity.class).setup().get();
        pickDestination(entrance, "bund", "Selvivan Shanghai Bund");
        entrance.findViewById(R.id.btn_search).performClick();

        HotelDetailActivity detail = startNext(entrance);
        assertEquals("SHA001", detail.getIntent().getStringExtra("hotelCode"));
        waitFor(() -> texts(detail).contains("Deluxe King"));
        String shown = texts(detail);
        assertTrue(shown, shown.contains("Selvivan Shanghai Bund"));
        assertTrue(shown, shown.contains("Deluxe King"));
    }

    @Test
    public void aSearchWithoutDestinationIsRefused() throws Exception {
        SearchEntranceActivity entrance = Robolectric.buildActivity(SearchEntranceActivity.class).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        entrance.findViewById(R.id.btn_search).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        assertEquals(entrance.getString(R.string.search_choose_destination), ShadowToast.getTextOfLatestToast());
        assertNull(Shadows.shadowOf(entrance).peekNextStartedActivity());
    }

    @Test
    public void moreGuestsThanAnyRoomTakesAreRefusedWithTheLimit() throws Exception {
        SearchEntranceActivity entrance = Robolectric.buildActivity(SearchEntranceActivity.class).setup().get();
        pickDestination(entrance, "shang", "Shanghai");
        // Three adults in one room, chosen on the rooms screen.
        entrance.findViewById(R.id.ll_guest).performClick();
        ArrayList<RoomSelectBean> rooms = new ArrayList<>();
        rooms.add(new RoomSelectBean(3, 0));
        Shadows.shadowOf(entrance).receiveResult(Shadows.shadowOf(entrance).getNextStartedActivity(),
                Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("peopleCondition", rooms));
        ShadowLooper.idleMainLooper();
        assertEquals("3", ((TextView) entrance.findViewById(R.id.tv_corporate_idcode)).getText().toString());

        entrance.findViewById(R.id.btn_search).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof MessageDialog);
        String message = String.join("\n", StartApp.visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView()));
        assertTrue(message, message.contains("at most 2 guests"));
        // The rooms start again from one room of one adult, and no result page opens.
        assertEquals("1", ((TextView) entrance.findViewById(R.id.tv_corporate_idcode)).getText().toString());
        assertNull(Shadows.shadowOf(entrance).peekNextStartedActivity());
    }
}
