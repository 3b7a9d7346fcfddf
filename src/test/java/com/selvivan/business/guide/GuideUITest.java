package com.selvivan.business.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.content.Intent;

import com.selvivan.R;
import com.selvivan.StartApp;
import com.selvivan.business.main.MainActivity;
import com.selvivan.business.main.Splash;
import com.selvivan.framework.util.PreferenceUtils;
import com.selvivan.stub.BackendServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** The older launcher and its image guide, which nothing in the app opens. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class GuideUITest {

    @BeforeClass
    public static void startBackend() throws Exception {
        BackendServer.start();
    }

    @Test
    public void olderSplashOpensTheGuideOnFirstRun() throws Exception {
        StartApp.install();
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Intent next = Shadows.shadowOf(splash).getNextStartedActivity();
        assertEquals(GuideUI.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void skippingTheGuideStoresItAndOpensMain() throws Exception {
        StartApp.install();
        GuideUI guide = Robolectric.buildActivity(GuideUI.class).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        String texts = String.join("\n", StartApp.visibleTexts(guide.getWindow().getDecorView()));
        assertTrue(texts, texts.contains(guide.getString(R.string.start_guide_skip)));
        assertEquals(4, guide.viewPager.getAdapter().getCount());

        guide.findViewById(R.id.tv_skip).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertFalse(PreferenceUtils.getInstance().getBoolean("guide_ui", true));
        assertEquals(MainActivity.class.getName(),
                Shadows.shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        assertTrue(guide.isFinishing());
    }
}
