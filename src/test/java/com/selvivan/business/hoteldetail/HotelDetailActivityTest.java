package com.selvivan.business.hoteldetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selvivan.R;
import com.selvivan.StartApp;
import com.selvivan.business.calendar.CalendarActivity;
import com.selvivan.business.gallery.HotelGalleryActivity;
import com.selvivan.business.rooms.RoomSelectActivity;
import com.selvivan.business.hotel.marketing.rn.list.RnNoteListActivity;
import com.selvivan.business.hotelfacility.HotelFacilityActivity;
import com.selvivan.business.hotelfeatures.HotelFeaturesActivity;
import com.selvivan.business.hoteldetail.filter.FilterDialog;
import com.selvivan.business.hoteldetail.phase.HotelPhaseCnFragment;
import com.selvivan.business.hoteldetail.widget.PriceDetailCnDialog;
import com.selvivan.business.hoteldetail.widget.PriceDetailDialog;
import com.selvivan.business.peripherymap.baidumap.BaiduMapActivity;
import com.selvivan.business.photosdetail.PhotosDetailActivity;
import com.selvivan.business.roomfeature.RoomFeatureActivity;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.WritableMap;
import com.selvivan.framework.reactnative.ExportModules;
import com.selvivan.stub.BackendServer;

import org.junit.BeforeClass;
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

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class HotelDetailActivityTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        BackendServer.start();
    }

    static HotelDetailActivity open(String hotelCode) throws Exception {
        StartApp.install();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HotelDetailActivity.class)
                .putExtra("hotelCode", hotelCode).putExtra("checkInDate", java.time.LocalDate.now().plusDays(25).toString()).putExtra("checkOutDate", java.time.LocalDate.now().plusDays(27).toString())
                .putExtra("roomNum", "1").putExtra("adultNum", "2").putExtra("childNum", "0");
        HotelDetailActivity activity = Robolectric.buildActivity(HotelDetailActivity.class, intent).setup().get();
        idle(activity);
        return activity;
    }

    static void idle(Activity activity) throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            Thread.sleep(30);
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        }
    }

    static String texts(Activity activity) {
        return String.join("\n", StartApp.visibleTexts(activity.getWindow().getDecorView()));
    }

    /** The list item (a room or rate card, a chip, a photo) that shows the text. */
    static View card(Activity activity, String text) {
        return card(activity.getWindow().getDecorView(), text);
    }

    static View card(View root, String text) {
        View card = find(root, text);
        assertNotNull(text + " not shown:\n" + String.join("\n", StartApp.visibleTexts(root)), card);
        while (!(card.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
            card = (View) card.getParent();
        }
        return card;
    }

    /** The view of the given id inside the list item that shows the text. */
    static View inCardOf(Activity activity, String text, int id) {
        return card(activity, text).findViewById(id);
    }

    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().startsWith(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View in = find(((ViewGroup) view).getChildAt(i), text);
                if (in != null) {
                    return in;
                }
            }
        }
        return null;
    }

    static Activity next(Activity from) {
        Intent intent = Shadows.shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen opened", intent);
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            Activity opened = Robolectric.buildActivity(cls, intent).setup().get();
            idle(opened);
            return opened;
        } catch (ReflectiveOperationException | InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void openingAHotelForDatesShowsItsRoomsAndRates() throws Exception {
        HotelDetailActivity activity = open("SHA001");
        StartApp.screenshot(activity, "hoteldetail");
        String texts = texts(activity);
        assertTrue(texts, texts.contains("Selvivan Shanghai Bund"));
        assertTrue(texts, texts.contains("Deluxe King"));
        // The member rate (1150 a night) is the lowest rate of the Deluxe King room.
        assertTrue(texts, texts.contains("1,150"));
        // The taxes switch says what it does; the header's text reads on the page's own background.
        assertTrue(texts, texts.contains(activity.getString(R.string.detail_include_tax_fee)));
        android.graphics.drawable.Drawable header = activity.findViewById(R.id.appbarLayout).getBackground();
        assertEquals(0, android.graphics.Color.alpha(((com.google.android.material.shape.MaterialShapeDrawable) header).getFillColor().getDefaultColor()));
        // A room card is the size of its content, so the next room shows on the same page.
        View kingCard = inCardOf(activity, "Deluxe King", R.id.room_category_cl_root);
        assertTrue(kingCard.getHeight() + "px", kingCard.getHeight() < activity.getWindow().getDecorView().getHeight() / 2);
    }

    @Test
    public void aRatesPriceDetailsOpenInADialog() throws Exception {
        HotelDetailActivity activity = open("SHA001");
        inCardOf(activity, "Best available rate", R.id.room_rates_tv_room_detail).performClick();
        idle(activity);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(String.valueOf(dialog), dialog instanceof PriceDetailDialog && dialog.isShowing());
        StartApp.screenshot(activity, "hoteldetail-price");
        String texts = String.join("\n", StartApp.visibleTexts(dialog.getWindow().getDecorView()));
        // Two nights of the best available rate of the Deluxe King room.
        assertTrue(texts, texts.contains("CNY 2,560"));
    }

    @Test
    @Config(qualifiers = "zh-rCN-w360dp-h640dp-xhdpi")
    public void inChineseAHotelOfTheExperimentShowsItsRatesAndPriceDetails() throws Exception {
        HotelDetailActivity activity = open("SHA002");
        assertTrue(activity.roomFragments.get(0) instanceof HotelPhaseCnFragment);
        View card = card(activity, "Best available rate");
        card.findViewById(R.id.viewDetail).performClick();
        idle(activity);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(String.valueOf(dialog), dialog instanceof PriceDetailCnDialog && dialog.isShowing());
        String texts = String.join("\n", StartApp.visibleTexts(dialog.getWindow().getDecorView()));
        // Two nights of the Superior King room, each value beside its label, and the button that books it.
        assertTrue(texts, texts.contains("Room charge\nCNY 1,760") && texts.contains("Total amount\nCNY 1,760") && texts.endsWith("Book now"));
        assertEquals(dialog.findViewById(R.id.room_charge_label).getTop(), dialog.findViewById(R.id.room_charge_value).getTop());
    }

    @Test
    public void filteringByRateTypeLeavesOnlyThatTypesRates() throws Exception {
        HotelDetailActivity activity = open("SHA001");
        activity.findViewById(R.id.filter_item).performClick();
        idle(activity);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(String.valueOf(dialog), dialog instanceof FilterDialog && dialog.isShowing());
        card(dialog.getWindow().getDecorView(), "Member rate").performClick();
        dialog.findViewById(R.id.tv_confirm).performClick();
        idle(activity);

        String texts = texts(activity);
        assertTrue(texts, texts.contains("Member rate") && !texts.contains("Best available rate"));
    }

    @Test
    public void theStayDatesAndGuestsOpenTheirPickers() throws Exception {
        HotelDetailActivity activity = open("SHA001");
        activity.findViewById(R.id.check_in_date).performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult dates = Shadows.shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(CalendarActivity.class.getName(), dates.intent.getComponent().getClassName());
        assertEquals(200, dates.requestCode);

        activity.findViewById(R.id.guest).performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult guests = Shadows.shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(RoomSelectActivity.class.getName(), guests.intent.getComponent().getClassName());
        assertEquals(1025, guests.requestCode);
    }

    @Test
    public void theHotelsPhotosShowByCategory() throws Exception {
        HotelDetailActivity activity = open("SHA001");
        activity.findViewById(R.id.iv_title_images).performClick();
        Activity gallery = next(activity);

        assertTrue(gallery instanceof HotelGalleryActivity);
        String texts = texts(gallery);
        assertTrue(texts, texts.contains("Rooms") && texts.contains("Dining"));
        androidx.recyclerview.widget.RecyclerView photos = gallery.findViewById(R.id.rvGalleryPhoto);
        assertEquals(3, photos.getAdapter().getItemCount());

        // The Dining chip leaves its one photo; a tap opens it full size with its description.
        card(gallery, "Dining").performClick();
        idle(gallery);
        assertEquals(1, photos.getAdapter().getItemCount());
        card(gallery, "Bund view restaurant").performClick();
        Activity photo = next(gallery);
        assertTrue(photo instanceof PhotosDetailActivity);
        assertTrue(texts(photo), texts(photo).contains("Bund view restaurant") && texts(photo).contains("1/1"));
    }

    @Test
    public void favouriteRoomFeaturesOpenWithTheirParams() throws Exception {
        // The app is running (a second run: consent and video guide were seen on the first).
        StartApp.returningUser();
        StartApp.launch(null);
        // The React pages open it as a full-screen path, their params as JSON in "param".
        WritableMap param = Arguments.createMap();
        param.putString("roomCode", "KNG");
        new ExportModules(new ReactApplicationContext(RuntimeEnvironment.getApplication())).pagePush("/business/FavouriteInfo", param);

        // The router runs its interceptors off the main thread, then starts the page.
        StartApp.waitFor(() -> Shadows.shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent intent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(intent);
        Activity page = Robolectric.buildActivity(RoomFeatureActivity.class, intent).setup().get();
        idle(page);
        assertTrue(texts(page), texts(page).contains("RoomFeature") && texts(page).contains("\"roomCode\":\"KNG\""));
    }

    @Test
    public void facilitiesRoomLayoutAndNotesOpenTheirPages() throws Exception {
        HotelDetailActivity activity = open("SHA001");
        activity.findViewById(R.id.tv_hd_facility_more).performClick();
        Activity facility = next(activity);
        assertTrue(facility instanceof HotelFacilityActivity);
        assertTrue(texts(facility), texts(facility).contains("Facility"));

        inCardOf(activity, "Deluxe King", R.id.room_category_tv_room_detail).performClick();
        Activity room = next(activity);
        assertTrue(room instanceof HotelFeaturesActivity);
        assertTrue(texts(room), texts(room).contains("HouseLayout") && texts(room).contains("Deluxe King"));

        activity.findViewById(R.id.cl_hd_note_list).performClick();
        Activity notes = next(activity);
        assertTrue(notes instanceof RnNoteListActivity);
        assertTrue(texts(notes), texts(notes).contains("MomentList") && texts(notes).contains("hotelCodes"));
        assertEquals("SHA001", notes.getIntent().getBundleExtra("param").getStringArray("hotelCodes")[0]);
    }

    @Test
    public void theAddressOpensTheHotelsMap() throws Exception {
        HotelDetailActivity activity = open("SHA001");
        activity.findViewById(R.id.address_view).performClick();
        Activity map = next(activity);
        assertTrue(map instanceof BaiduMapActivity);
        assertEquals("31.2400", map.getIntent().getStringExtra("Latitude"));
        assertEquals("China", map.getIntent().getStringExtra("mapCountry"));
    }

    @Test
    public void aLoadedHotelsDetailSurvivesSerialization() throws Exception {
        HotelDetailActivity activity = open("SHA001");
        java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
        new java.io.ObjectOutputStream(bytes).writeObject(activity.getHotelDetail());
        HotelDetailModel.HotelDetail copy = (HotelDetailModel.HotelDetail)
                new java.io.ObjectInputStream(new java.io.ByteArrayInputStream(bytes.toByteArray())).readObject();
        assertEquals("Selvivan Shanghai Bund", copy.getName());
    }

    @Test
    public void theRoomPagerShowsItsFirstPage() throws Exception {
        HotelDetailActivity activity = open("SHA001");
        com.selvivan.business.hoteldetail.adapter.HotelRoomVpAdapter adapter =
                new com.selvivan.business.hoteldetail.adapter.HotelRoomVpAdapter(activity.getSupportFragmentManager());
        adapter.fragments = java.util.List.of(new com.selvivan.business.hoteldetail.rooms.HotelRoomFragment());
        androidx.viewpager.widget.ViewPager pager = new androidx.viewpager.widget.ViewPager(activity);
        pager.setId(View.generateViewId());
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(pager);
        pager.setAdapter(adapter);
        idle(activity);
        assertTrue(adapter.fragments.get(0).isAdded());
    }
}
