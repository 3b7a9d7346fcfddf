package com.selvivan.business.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.selvivan.R;
import com.selvivan.StartApp;
import com.selvivan.business.account.home.AccountFragment;
import com.selvivan.business.campaign.home.CampaignPageFragment;
import com.selvivan.business.guide.VideoGuideActivity;
import com.selvivan.business.main.home.HomePageFragment;
import com.selvivan.business.order.OrderPageFragment;
import com.selvivan.business.voucher.list.VouchersPageFragment;
import com.selvivan.framework.util.ConfigManager;
import com.selvivan.stub.BackendServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** First run as a user makes it: consent, notification permission, video guide, then main and its five tabs; a second run goes to main. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MainFlowTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        BackendServer.start();
    }

    @SuppressWarnings("unchecked")
    private static Activity next(Activity from) throws Exception {
        Intent intent = Shadows.shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from.getClass().getName(), intent);
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        return activity;
    }

    @Test
    public void acceptingTheConsentOpensTheGuideAndASecondRunGoesToMain() throws Exception {
        SplashActivity splash = (SplashActivity) StartApp.launch(null);
        assertTrue(splash.lawDialog.isShowing());
        Shadows.shadowOf(splash.getApplication()).grantPermissions("android.permission.POST_NOTIFICATIONS");
        splash.lawDialog.findViewById(R.id.confirm).performClick();
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertTrue(ConfigManager.getInstance().getBoolean("app_law", false));
        assertTrue(next(splash) instanceof VideoGuideActivity);

        ConfigManager.getInstance().putBoolean("guide_gc2", false);
        assertEquals(MainActivity.class, StartApp.launch(null).getClass());
    }

    @Test
    public void guideThenMainAndEveryTab() throws Exception {
        ConfigManager.getInstance().putBoolean("app_law", true);
        Activity guide = Robolectric.buildActivity(VideoGuideActivity.class).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        guide.findViewById(R.id.tv_guide_skip).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(guide.isFinishing());
        assertEquals(false, ConfigManager.getInstance().getBoolean("guide_gc2", true));

        MainActivity main = (MainActivity) next(guide);
        assertEquals(java.util.Arrays.asList(main.getString(R.string.start_tab_home), main.getString(R.string.start_tab_orders),
                main.getString(R.string.start_tab_rewards), main.getString(R.string.start_tab_vouchers),
                main.getString(R.string.start_tab_account)), StartApp.visibleTexts(main.findViewById(R.id.ll_main_tabs)));
        assertTrue(main.presenter.fragmentOf(R.id.tv_home) instanceof HomePageFragment);
        int[] tabs = {R.id.cl_order, R.id.cl_campaign, R.id.cl_voucher, R.id.cl_account, R.id.tv_home};
        Class<?>[] kinds = {OrderPageFragment.class, CampaignPageFragment.class, VouchersPageFragment.class,
                AccountFragment.class, HomePageFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            main.findViewById(tabs[i]).performClick();
            ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
            Fragment shown = main.presenter.fragmentOf(tabs[i]);
            assertTrue(kinds[i].getSimpleName(), kinds[i].isInstance(shown));
            assertTrue(kinds[i].getSimpleName(), shown.isVisible());
            // The tab bar marks the tab shown, and only that one, in the selected colour.
            for (int tab : tabs) {
                assertEquals(tab == tabs[i], main.findViewById(tab).isSelected());
            }
            TextView label = main.findViewById(tabs[i]) instanceof TextView ? main.findViewById(tabs[i])
                    : (TextView) ((ViewGroup) main.findViewById(tabs[i])).getChildAt(0);
            assertEquals(main.getColor(R.color.textPrimary), label.getCurrentTextColor());
            StartApp.screenshot(main, "main-" + i);
        }
    }

    @Test
    public void anAppLinkToATabOpensMainOnThatTab() throws Exception {
        ConfigManager.getInstance().putBoolean("app_law", true);
        StartApp.install();
        // What the router hands main for slscheme://app/OrderList (PathReplacer: /business/Home?key_scheme_path=...).
        Intent route = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("key_scheme_path", "/business/OrderList");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, route).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(main.presenter.fragmentOf(R.id.cl_order) instanceof OrderPageFragment);
        assertTrue(main.presenter.fragmentOf(R.id.cl_order).isVisible());
        assertTrue(main.findViewById(R.id.cl_order).isSelected());
    }
}
