package com.selvivan.business.main.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.selvivan.R;
import com.selvivan.StartApp;
import com.selvivan.business.account.login.LoginNormalActivity;
import com.selvivan.business.account.login.StandInPasswordKey;
import com.selvivan.business.campaign.home.CampaignPageFragment;
import com.selvivan.business.campaign.home.bean.MissionCard;
import com.selvivan.business.main.MainActivity;
import com.selvivan.business.order.bean.OrderItem;
import com.selvivan.framework.util.ConfigManager;
import com.selvivan.stub.BackendServer;

import org.junit.After;
import org.junit.Before;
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
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import app.core.AccountManager;

/** The home tab as a user sees it, guest or signed in, with what the backend stand-in works out from its store. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = StandInPasswordKey.class, instrumentedPackages = "com.selvivan.framework.util")
public class HomePageFragmentTest {

    private BackendServer backend;

    @Before
    public void startBackend() throws Exception {
        backend = BackendServer.start();
        StartApp.install();
        AccountManager.getInstance().clearSession();
        ConfigManager.getInstance().putBoolean("app_law", true);
    }

    @After
    public void signOut() {
        AccountManager.getInstance().clearSession();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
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

    private static void signIn() throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginNormalActivity.class).putExtra("login_type", "gc_normal");
        LoginNormalActivity login = Robolectric.buildActivity(LoginNormalActivity.class, intent).setup().get();
        ((EditText) login.findViewById(R.id.et_member_id)).setText("100000001");
        ((EditText) login.findViewById(R.id.et_pass)).setText("Secret123");
        login.findViewById(R.id.btn_login).performClick();
        waitFor(() -> AccountManager.getInstance().getUserEnv().isLogin());
        assertTrue(AccountManager.getInstance().getUserEnv().isLogin());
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
        signIn();
        MainActivity main = openMain();
        HomePageFragment home = (HomePageFragment) main.presenter.fragmentOf(R.id.tv_home);
        String shown = textsWith(() -> main.getWindow().getDecorView(), "Mei Lin");
        assertTrue(shown, shown.contains("Mei Lin"));
        assertTrue(shown, shown.contains("12,500 " + main.getString(R.string.tier_points)));

        // The second floor: the stay in house first, then the two to come; past and cancelled stays are not there.
        waitFor(() -> home.kioskAdapter2 != null && home.kioskAdapter2.getRealCount() > 0);
        assertEquals(3, home.kioskAdapter2.getRealCount());
        OrderItem inHouse = (OrderItem) home.kioskAdapter2.getAdapter().getData(0);
        assertEquals("Selvivan Singapore Marina", inHouse.getName());
        assertEquals("2306", inHouse.getReservationRoomNumber());
        assertEquals("Selvivan Shanghai Bund", ((OrderItem) home.kioskAdapter2.getAdapter().getData(1)).getName());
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
        signIn();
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
}
