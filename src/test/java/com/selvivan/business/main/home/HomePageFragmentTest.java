package com.selvivan.business.main.home;

import static com.selvivan.StartApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;

import com.selvivan.R;
import com.selvivan.StartApp;
import com.selvivan.business.campaign.home.CampaignPageFragment;
import com.selvivan.business.campaign.home.bean.MissionCard;
import com.selvivan.business.main.MainActivity;
import com.selvivan.business.main.home.bean.HomeDiscoverBean;
import com.selvivan.business.order.bean.OrderItem;
import com.selvivan.framework.util.ConfigManager;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

/** The home tab as a user sees it, guest or signed in, with what the backend stand-in works out from its store. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class HomePageFragmentTest {

    @Rule
    public final StartApp.Backend backend = new StartApp.Backend();

    @Before
    public void consentGiven() {
        ConfigManager.getInstance().putBoolean("app_law", true);
    }

    private static void settle() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        }
    }

    private static String texts(android.view.View view) {
        return String.join("\n", StartApp.visibleTexts(view));
    }

    /** The texts the view shows once the expected one is among them (or after 5 s). */
    private static String textsWith(java.util.function.Supplier<android.view.View> view, String expected) throws InterruptedException {
        waitFor(() -> texts(view.get()).contains(expected));
        return texts(view.get());
    }

    /** Taps the destination's tab. */
    private static void selectDestination(HomePageFragment home, String city) {
        for (int i = 0; i < home.mTabLayout.getTabCount(); i++) {
            if (city.contentEquals(home.mTabLayout.getTabAt(i).getText())) {
                home.mTabLayout.getTabAt(i).view.performClick();
            }
        }
    }

    /** The discover page of a destination tab. */
    private static androidx.fragment.app.Fragment page(HomePageFragment home, String city) {
        for (androidx.fragment.app.Fragment page : home.getChildFragmentManager().getFragments()) {
            if (page.getArguments() != null && city.equals(page.getArguments().getString("city"))) {
                return page;
            }
        }
        throw new AssertionError("no page for " + city);
    }

    private static MainActivity openMain() throws InterruptedException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        return main;
    }

    @Test
    public void guestSeesTheNoticeInForceAndThePromotionsForAnywhere() throws Exception {
        MainActivity main = openMain();
        textsWith(() -> main.getWindow().getDecorView(), "Dim sum weekends");
        String shown = textsWith(() -> main.getWindow().getDecorView(), "Lift works at Selvivan Shanghai Bund");
        // The notice in force today, not the expired one.
        assertTrue(shown, shown.contains("Lift works at Selvivan Shanghai Bund"));
        assertFalse(shown, shown.contains("Holiday opening hours"));
        // Fixed promotions; the Singapore-only one is left out for a device with no known country.
        assertTrue(shown, shown.contains("Stay two nights, the second at half price"));
        assertTrue(shown, shown.contains("Dim sum weekends"));
        assertTrue(shown, shown.contains("Kids stay and eat free"));
        assertFalse(shown, shown.contains("Spa days by the bay"));
        StartApp.screenshot(main, "home-guest");

        main.findViewById(R.id.tv_home_notice).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("please use the east lifts"));
    }

    @Test
    public void signedInMemberSeesTheSummaryAndTheStayCards() throws Exception {
        StartApp.signIn("100000001", "Secret123");
        MainActivity main = openMain();
        HomePageFragment home = (HomePageFragment) main.presenter.fragmentOf(R.id.tv_home);
        String shown = textsWith(() -> main.getWindow().getDecorView(), "Mei Lin");
        assertTrue(shown, shown.contains("Mei Lin"));
        assertTrue(shown, shown.contains("12,500 " + main.getString(R.string.tier_points)));

        // The second floor: the stay in house first, then the two to come; past and cancelled stays are not there.
        waitFor(() -> home.kioskBanner != null && home.kioskBanner.getRealCount() > 0);
        assertEquals(3, home.kioskBanner.getRealCount());
        OrderItem inHouse = (OrderItem) home.kioskBanner.getAdapter().getData(0);
        assertEquals("Selvivan Singapore Marina", inHouse.getName());
        assertEquals("2306", inHouse.getReservationRoomNumber());
        assertEquals("Selvivan Shanghai Bund", ((OrderItem) home.kioskBanner.getAdapter().getData(1)).getName());
        // The cards take turns on the second floor, which opens by itself.
        String card = texts(home.twoLevelHeader);
        assertTrue(card, card.contains("Selvivan Singapore Marina") || card.contains("Selvivan Shanghai Bund"));
        StartApp.screenshot(main, "home-member");
    }

    @Test
    public void discoverShowsTheDestinationsAndEachOnesFeed() throws Exception {
        MainActivity main = openMain();
        HomePageFragment home = (HomePageFragment) main.presenter.fragmentOf(R.id.tv_home);
        String shown = textsWith(() -> main.getWindow().getDecorView(), "Bund view weekend");
        assertTrue(shown, shown.contains("Selvivan Shanghai Bund"));
        assertTrue(shown, shown.contains("Bund view weekend"));
        assertEquals(4, home.mTabLayout.getTabCount());

        // The Singapore tab shows that destination's feed only.
        selectDestination(home, "Singapore");
        String singapore = textsWith(() -> page(home, "Singapore").requireView(), "Sunrise over Marina Bay");
        assertTrue(singapore, singapore.contains("Sunrise over Marina Bay"));
        assertFalse(singapore, singapore.contains("Bund view weekend"));
    }

    @Test
    public void aMemberLikesAMomentAndTheBackendCountsIt() throws Exception {
        // The like icon is drawn through Fresco, which the React Native core package starts once a
        // React Native screen has run in the process.
        com.facebook.drawee.backends.pipeline.Fresco.initialize(RuntimeEnvironment.getApplication(), null);
        StartApp.signIn("100000001", "Secret123");
        MainActivity main = openMain();
        HomePageFragment home = (HomePageFragment) main.presenter.fragmentOf(R.id.tv_home);
        textsWith(() -> main.getWindow().getDecorView(), "Bund view weekend");
        selectDestination(home, "Singapore");
        textsWith(() -> page(home, "Singapore").requireView(), "Sunrise over Marina Bay");
        android.view.View likeCount = page(home, "Singapore").requireView().findViewById(R.id.tv_home_discover_video_like_count);
        likeCount.performClick();
        waitFor(() -> !backend.store.find("contentLikes", l -> "MO1".equals(l.get("contentId").getAsString())).isEmpty());
        assertEquals("100000001", backend.store.first("contentLikes", "contentId", "MO1").get("memberNo").getAsString());
        assertEquals("1", ((android.widget.TextView) likeCount).getText().toString());
    }

    @Test
    public void aMomentsTextOpensItsSheetWhereAMemberLikesIt() throws Exception {
        StartApp.signIn("100000001", "Secret123");
        MainActivity main = openMain();
        HomePageFragment home = (HomePageFragment) main.presenter.fragmentOf(R.id.tv_home);
        textsWith(() -> main.getWindow().getDecorView(), "Bund view weekend");
        selectDestination(home, "Singapore");
        textsWith(() -> page(home, "Singapore").requireView(), "Sunrise over Marina Bay");
        android.view.View card = page(home, "Singapore").requireView().findViewById(R.id.tv_home_discover_video_like_count);
        while (!(card.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
            card = (android.view.View) card.getParent();
        }
        card.performClick();
        android.app.Activity note = Robolectric.buildActivity(com.selvivan.business.hotel.marketing.VideoNoteDetailActivity.class,
                started(com.selvivan.business.hotel.marketing.VideoNoteDetailActivity.class)).setup().get();
        textsWith(() -> note.getWindow().getDecorView(), "Up before dawn");
        note.findViewById(R.id.tv_note_content).performClick();
        settle();
        Dialog sheet = ShadowDialog.getLatestDialog();
        String shown = texts(sheet.getWindow().getDecorView());
        assertTrue(shown, shown.contains("Aisha Tan") && shown.contains("Up before dawn") && shown.contains("Bay View Room"));
        sheet.findViewById(R.id.like_count).performClick();
        waitFor(() -> backend.store.first("contentLikes", "contentId", "MO1") != null);
        assertEquals("100000001", backend.store.first("contentLikes", "contentId", "MO1").get("memberNo").getAsString());
        assertEquals("1", ((android.widget.TextView) note.findViewById(R.id.tv_note_like_count)).getText().toString());
        assertEquals("1", ((android.widget.TextView) sheet.findViewById(R.id.like_count)).getText().toString());
    }

    @Test
    public void rewardsTabShowsTheSignInInvitationAndTheMissionsInForce() throws Exception {
        MainActivity main = openMain();
        main.findViewById(R.id.cl_campaign).performClick();
        CampaignPageFragment rewards = (CampaignPageFragment) main.presenter.fragmentOf(R.id.cl_campaign);
        String shown = textsWith(rewards::requireView, "Dine three times");
        StartApp.screenshot(main, "rewards-guest");
        assertTrue(shown, shown.contains("Sign in to join missions and collect rewards"));
        assertTrue(shown, shown.contains("Dine three times"));
        shown = rewards.mMissionRvAdapter.getData().stream().map(MissionCard::getMissionShortName).collect(Collectors.joining("\n"));
        assertTrue(shown, shown.contains("Jade nights"));
        // A mission whose season is over is not offered.
        assertFalse(shown, shown.contains("Spring spa"));
    }

    /** The signed-in member's home with the stay cards on the second floor. */
    private static HomePageFragment homeWithStayCards() throws Exception {
        StartApp.signIn("100000001", "Secret123");
        MainActivity main = openMain();
        HomePageFragment home = (HomePageFragment) main.presenter.fragmentOf(R.id.tv_home);
        waitFor(() -> home.kioskBanner != null && home.kioskBanner.getRealCount() > 0);
        return home;
    }

    /** The view of the stay card of the hotel in that state (the card turns into sight if it is not shown yet). */
    private static android.view.View stayCard(HomePageFragment home, String hotel, String status) throws InterruptedException {
        android.view.View[] card = new android.view.View[1];
        waitFor(() -> {
            androidx.recyclerview.widget.RecyclerView pages = (androidx.recyclerview.widget.RecyclerView) home.kioskBanner.getViewPager2().getChildAt(0);
            for (int i = 0; i < pages.getChildCount(); i++) {
                android.widget.TextView name = pages.getChildAt(i).findViewById(R.id.tv_user_name);
                android.widget.TextView state = pages.getChildAt(i).findViewById(R.id.reservation_detail_number);
                if (name != null && hotel.contentEquals(name.getText()) && status.contentEquals(state.getText())) {
                    card[0] = pages.getChildAt(i);
                }
            }
            return card[0] != null;
        });
        assertNotNull("no card for " + hotel + " " + status, card[0]);
        return card[0];
    }

    /** The next activity started in the app of the class, skipping others. */
    private static Intent started(Class<?> activity) throws InterruptedException {
        Intent[] found = new Intent[1];
        waitFor(() -> {
            for (Intent i; (i = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                if (i.getComponent() != null && activity.getName().equals(i.getComponent().getClassName())) {
                    found[0] = i;
                    return true;
                }
            }
            return false;
        });
        assertNotNull("not started: " + activity.getSimpleName(), found[0]);
        return found[0];
    }

    @Test
    public void checkOutOnTheInHouseCardChecksTheStayOutAndShowsTheCompletePage() throws Exception {
        HomePageFragment home = homeWithStayCards();
        android.view.View checkOut = stayCard(home, "Selvivan Singapore Marina", "In house").findViewById(R.id.tv_entrance_check_in_out);
        assertEquals("Check out", ((android.widget.TextView) checkOut).getText().toString());
        checkOut.performClick();
        Intent complete = started(com.selvivan.business.hotel.rncheckoutfinish.RnCheckoutFinishActivity.class);
        assertTrue(complete.getStringExtra("param"), complete.getStringExtra("param").contains("O0999"));
        com.google.gson.JsonObject order = backend.store.first("orders", "orderId", "O0999");
        assertEquals("CHECKED_OUT", order.get("status").getAsString());
        assertTrue(order.has("checkedOutAt"));
    }

    @Test
    public void tappingAnUpcomingCardOpensItsStayPage() throws Exception {
        HomePageFragment home = homeWithStayCards();
        stayCard(home, "Selvivan Shanghai Bund", "Upcoming").performClick();
        Intent stay = started(com.selvivan.business.hotel.checkin.FastCheckInActivity.class);
        assertEquals("O1001", stay.getStringExtra("orderId"));
        assertEquals("C100001", stay.getStringExtra("confirmationNo"));
        android.app.Activity page = Robolectric.buildActivity(com.selvivan.business.hotel.checkin.FastCheckInActivity.class, stay).setup().get();
        com.google.gson.JsonObject order = backend.store.first("orders", "orderId", "O1001");
        String shown = textsWith(() -> page.getWindow().getDecorView(), "Selvivan Shanghai Bund");
        for (String day : new String[]{order.get("checkIn").getAsString(), order.get("checkOut").getAsString()}) {
            java.time.LocalDate date = java.time.LocalDate.parse(day);
            String dayMonth = String.format("%02d %s", date.getDayOfMonth(), date.getMonth().getDisplayName(java.time.format.TextStyle.SHORT, java.util.Locale.ENGLISH).toUpperCase());
            assertTrue(shown, shown.contains(dayMonth) && shown.contains(date.getDayOfWeek().getDisplayName(java.time.format.TextStyle.FULL, java.util.Locale.ENGLISH)));
        }
        assertTrue(shown, shown.contains("Deluxe King"));
    }

    @Test
    public void checkInOnACardArrivingTomorrowOpensOnlineCheckIn() throws Exception {
        com.google.gson.JsonObject order = new com.google.gson.JsonObject();
        java.time.LocalDate tomorrow = java.time.LocalDate.now().plusDays(1);
        for (String[] field : new String[][]{{"orderId", "O2001"}, {"confirmationNo", "C200001"}, {"memberNo", "100000001"},
                {"hotelCode", "BJS001"}, {"roomCode", "STE"}, {"rateCode", "BAR"}, {"checkIn", tomorrow.toString()},
                {"checkOut", tomorrow.plusDays(2).toString()}, {"guestLastName", "Lin"}, {"status", "RESERVED"}, {"currency", "CNY"}}) {
            order.addProperty(field[0], field[1]);
        }
        backend.store.add("orders", order);
        HomePageFragment home = homeWithStayCards();
        android.view.View checkIn = stayCard(home, "Selvivan Beijing Wangfujing", "Upcoming").findViewById(R.id.tv_entrance_check_in_out);
        assertTrue(checkIn.isEnabled());
        checkIn.performClick();
        Intent online = started(com.selvivan.business.hotel.rncheckin.RnCheckinActivity.class);
        android.app.Activity page = Robolectric.buildActivity(com.selvivan.business.hotel.rncheckin.RnCheckinActivity.class, online).setup().get();
        String shown = texts(page.getWindow().getDecorView());
        assertTrue(shown, shown.contains("CheckIn") && shown.contains("O2001"));
    }

    @Test
    public void tappingTheHotelNameOnACardOpensTheHotel() throws Exception {
        HomePageFragment home = homeWithStayCards();
        stayCard(home, "Selvivan Singapore Marina", "In house").findViewById(R.id.tv_user_name).performClick();
        Intent hotel = started(com.selvivan.business.hoteldetail.HotelDetailActivity.class);
        assertEquals("SIN001", hotel.getStringExtra("hotelCode"));
    }

    @Test
    public void roomKeyOnTheInHouseCardOpensTheBluetoothKey() throws Exception {
        HomePageFragment home = homeWithStayCards();
        stayCard(home, "Selvivan Singapore Marina", "In house").findViewById(R.id.tv_entrance_smart_lock).performClick();
        Intent key = started(com.selvivan.business.smart.bluetooth.legicbluetooth.TelmerexBluetoothActivity.class);
        assertEquals("Home:Launch Page 2", key.getStringExtra("key_page_entry"));
    }

    @Test
    public void roomControlOnTheInHouseCardOpensTheRoomsControls() throws Exception {
        HomePageFragment home = homeWithStayCards();
        stayCard(home, "Selvivan Singapore Marina", "In house").findViewById(R.id.tv_entrance_smart_control).performClick();
        Intent control = started(com.selvivan.business.hotel.control.RnSmartRoomControlActivity.class);
        assertEquals("2306", control.getStringExtra("roomNo"));
        assertEquals("O0999", control.getStringExtra("orderId"));
    }

    @Test
    public void inRoomDiningOnTheInHouseCardOpensItsPage() throws Exception {
        HomePageFragment home = homeWithStayCards();
        stayCard(home, "Selvivan Singapore Marina", "In house").findViewById(R.id.tv_entrance_service).performClick();
        Intent page = started(com.selvivan.framework.dsbridge.JavascriptCallNativeActivity.class);
        assertEquals("https://h5.example.com/ird?hotelCode=SIN001", page.getStringExtra("url"));
    }

    @Test
    public void activitiesOnTheInHouseCardOpenTheHotelsActivityList() throws Exception {
        HomePageFragment home = homeWithStayCards();
        stayCard(home, "Selvivan Singapore Marina", "In house").findViewById(R.id.tv_entrance_activity).performClick();
        Intent list = started(com.selvivan.framework.taro.page.TaroHomeActivity.class);
        assertEquals("activityList", list.getStringExtra("taroComponentName"));
        assertEquals("SIN001", list.getStringExtra("hotelCode"));
    }

    @Test
    public void aBlockRedrawnWithoutAnImageWhileItsEarlierImageLoadsKeepsTheDefaultBackground() throws Exception {
        MainActivity main = openMain();
        HomePageFragment home = (HomePageFragment) main.presenter.fragmentOf(R.id.tv_home);
        HomeDiscoverBean.HomeBanner withImage = new HomeDiscoverBean.HomeBanner("STAY", "Stay");
        withImage.setImageUrl("android.resource://com.selvivan/drawable/bg_home_top");
        com.bumptech.glide.Glide.with(main).pauseRequests();
        home.showKongBanners(new java.util.ArrayList<>(java.util.List.of(withImage)));
        settle();
        home.showKongBanners(new java.util.ArrayList<>(java.util.List.of(new HomeDiscoverBean.HomeBanner("STAY", "Stay"))));
        settle();
        com.bumptech.glide.Glide.with(main).resumeRequests();
        settle();
        assertEquals(android.view.View.GONE, home.mRvHomeKong.getChildAt(0).findViewById(R.id.image_discover).getVisibility());
    }

    @Test
    public void aMomentRedrawnWithoutACoverWhileItsEarlierCoverLoadsKeepsTheDefaultCover() throws Exception {
        MainActivity main = openMain();
        HomePageFragment home = (HomePageFragment) main.presenter.fragmentOf(R.id.tv_home);
        textsWith(() -> main.getWindow().getDecorView(), "Bund view weekend");
        selectDestination(home, "Singapore");
        textsWith(() -> page(home, "Singapore").requireView(), "Sunrise over Marina Bay");
        com.selvivan.business.main.home.adapter.DiscoverRvAdapter adapter =
                ((com.selvivan.business.main.home.discover.HomeDiscoverFragment) page(home, "Singapore")).discoverAdapter;
        // A moment whose cover comes without a size, so its ratio is taken from the loaded image.
        HomeDiscoverBean.ItemInfo withCover = new HomeDiscoverBean.ItemInfo();
        withCover.setType(HomeDiscoverBean.TYPE_NOTE);
        HomeDiscoverBean.ImageInfo cover = new HomeDiscoverBean().new ImageInfo();
        cover.setUrl("android.resource://com.selvivan/drawable/bg_home_top");
        withCover.setImageInfo(cover);
        HomeDiscoverBean.ItemInfo withoutCover = new HomeDiscoverBean.ItemInfo();
        withoutCover.setType(HomeDiscoverBean.TYPE_NOTE);
        com.bumptech.glide.Glide.with(main).pauseRequests();
        adapter.setNewData(new java.util.ArrayList<>(java.util.List.of(withCover)));
        settle();
        adapter.setNewData(new java.util.ArrayList<>(java.util.List.of(withoutCover)));
        settle();
        android.widget.ImageView shown = page(home, "Singapore").requireView().findViewById(R.id.iv_home_discover_video);
        String ratio = ((androidx.constraintlayout.widget.ConstraintLayout.LayoutParams) shown.getLayoutParams()).dimensionRatio;
        com.bumptech.glide.Glide.with(main).resumeRequests();
        settle();
        assertTrue(String.valueOf(shown.getDrawable()), shown.getDrawable() instanceof android.graphics.drawable.ColorDrawable);
        assertEquals(ratio, ((androidx.constraintlayout.widget.ConstraintLayout.LayoutParams) shown.getLayoutParams()).dimensionRatio);
    }
}
