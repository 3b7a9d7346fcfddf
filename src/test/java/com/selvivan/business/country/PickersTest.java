package com.selvivan.business.country;

import static com.selvivan.StartApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.react.bridge.Arguments;
import com.selvivan.R;
import com.selvivan.StartApp;
import com.selvivan.business.common.hotel.HotelNameListActivity;
import com.selvivan.business.common.hotel.SuggestResult;
import com.selvivan.business.more.RNTransformCenter;
import com.selvivan.business.more.hotelselect.HotelSelectListActivity;
import com.selvivan.business.reservation.bind.home.BindOrderActivity;
import com.selvivan.framework.reactnative.ExportModules;
import com.selvivan.framework.taro.page.TaroHomeActivity;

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

import java.util.ArrayList;

/** The country / area-code picker and the hotel-name picker, opened by their callers. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class PickersTest {
    @Rule
    public final StartApp.Backend backend = new StartApp.Backend();

    /** The countries a page offers: name (shown), area code and country code each. */
    private static Bundle countries(String... nameAreaCode) {
        ArrayList<Bundle> list = new ArrayList<>();
        for (int i = 0; i < nameAreaCode.length; i += 3) {
            Bundle country = new Bundle();
            country.putString("country", nameAreaCode[i]);
            country.putString("phoneArea", nameAreaCode[i + 1]);
            country.putString("countryCode", nameAreaCode[i + 2]);
            list.add(country);
        }
        Bundle params = new Bundle();
        params.putString("showName", "country");
        params.putParcelableArrayList("list", list);
        return params;
    }

    @Test
    public void aPageAsksForACountryAndGetsItWithItsAreaCode() throws Exception {
        Intent host = new Intent(RuntimeEnvironment.getApplication(), TaroHomeActivity.class).putExtra("taroComponentName", "Register");
        TaroHomeActivity page = Robolectric.buildActivity(TaroHomeActivity.class, host).setup().get();
        Object[] picked = new Object[1];
        page.reactInstanceManager.getCurrentReactContext().getNativeModule(ExportModules.class)
                .callbackPush("/business/CommonList", Arguments.fromBundle(countries("China", "86", "CN", "Singapore", "65", "SG", "Japan", "81", "JP")), args -> picked[0] = args[0]);
        Intent open = Shadows.shadowOf(page).getNextStartedActivityForResult().intent;
        CommonalitySearchListUI picker = Robolectric.buildActivity(CommonalitySearchListUI.class, open).setup().get();

        ((EditText) picker.findViewById(R.id.et_search_keyword)).setText("zz");
        assertEquals(View.VISIBLE, picker.findViewById(R.id.ll_search_empty).getVisibility());
        ((EditText) picker.findViewById(R.id.et_search_keyword)).setText("sing");
        ShadowLooper.idleMainLooper();
        ListView results = picker.findViewById(R.id.lv_search_result);
        assertEquals(1, results.getAdapter().getCount());
        results.performItemClick(null, 0, 0);
        assertTrue(picker.isFinishing());

        Shadows.shadowOf(page).receiveResult(open, Shadows.shadowOf(picker).getResultCode(), Shadows.shadowOf(picker).getResultIntent());
        JSONObject country = new JSONObject((String) picked[0]);
        assertEquals("Singapore", country.getString("country"));
        assertEquals("65", country.getString("phoneArea"));
    }

    @Test
    public void theHotelListedFirstIsPickedAndAnUnknownNameFindsNone() throws Exception {
        BindOrderActivity bind = Robolectric.buildActivity(BindOrderActivity.class).setup().get();
        bind.findViewById(R.id.tv_bind_hotel_name).performClick();
        Intent open = Shadows.shadowOf(bind).getNextStartedActivity();
        HotelNameListActivity hotels = Robolectric.buildActivity(HotelNameListActivity.class, open).setup().get();

        ((EditText) hotels.findViewById(R.id.et_hnl_search)).setText("Atlantis");
        waitFor(() -> hotels.findViewById(R.id.tv_hnl_empty).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, hotels.findViewById(R.id.tv_hnl_empty).getVisibility());
        ((EditText) hotels.findViewById(R.id.et_hnl_search)).setText("");

        RecyclerView all = hotels.findViewById(R.id.recycler_view_hnl);
        waitFor(() -> all.getAdapter().getItemCount() == 4);
        all.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.AT_MOST));
        all.layout(0, 0, 720, 1280);
        all.findViewHolderForAdapterPosition(3).itemView.performClick();
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(hotels).getResultCode());
        SuggestResult hotel = Shadows.shadowOf(hotels).getResultIntent().getParcelableExtra("select_hotel");
        assertEquals("SIN001", hotel.getHotelCode());
    }

    @Test
    public void contactUsPicksAHotelFromResultsShownOverTheList() throws Exception {
        RNTransformCenter contactUs = Robolectric.buildActivity(RNTransformCenter.class).setup().get();
        Bundle params = new Bundle();
        params.putString("showName", "hotelName");
        ArrayList<Bundle> list = new ArrayList<>();
        for (String[] h : new String[][]{{"Selvivan Shanghai Bund", "SHA001"}, {"Selvivan Singapore Marina", "SIN001"}}) {
            Bundle hotel = new Bundle();
            hotel.putString("hotelName", h[0]);
            hotel.putString("hotelCode", h[1]);
            list.add(hotel);
        }
        params.putParcelableArrayList("list", list);
        Object[] picked = new Object[1];
        contactUs.reactInstanceManager.getCurrentReactContext().getNativeModule(ExportModules.class)
                .callbackPush("/business/HotelSelect", Arguments.fromBundle(params), args -> picked[0] = args[0]);
        Intent open = Shadows.shadowOf(contactUs).getNextStartedActivityForResult().intent;
        HotelSelectListActivity picker = Robolectric.buildActivity(HotelSelectListActivity.class, open).setup().get();
        assertTrue(picker.findViewById(R.id.iv_back).isShown());

        ((EditText) picker.findViewById(R.id.et_search_keyword)).setText("zz");
        assertTrue(StartApp.visibleTexts(picker.getWindow().getDecorView()).contains(
                RuntimeEnvironment.getApplication().getString(R.string.hotel_select_no_result)));
        ((EditText) picker.findViewById(R.id.et_search_keyword)).setText("marina");
        View root = picker.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        RecyclerView results = picker.findViewById(R.id.lv_search_result);
        RecyclerView all = picker.findViewById(R.id.lv_search_city);
        assertEquals(all.getTop(), results.getTop());
        assertEquals(all.getHeight(), results.getHeight());
        assertEquals(1, results.getChildCount());
        results.getChildAt(0).performClick();
        assertTrue(picker.isFinishing());

        Shadows.shadowOf(contactUs).receiveResult(open, Shadows.shadowOf(picker).getResultCode(), Shadows.shadowOf(picker).getResultIntent());
        assertEquals("SIN001", new JSONObject((String) picked[0]).getString("hotelCode"));
    }
}
