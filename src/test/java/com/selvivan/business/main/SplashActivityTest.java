package com.selvivan.business.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.Signature;

import com.selvivan.R;
import com.selvivan.StartApp;
import com.selvivan.business.guide.VideoGuideActivity;
import com.selvivan.framework.util.ConfigManager;
import com.selvivan.stub.BackendServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class SplashActivityTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        BackendServer.start();
    }

    @Test
    public void firstRunShowsPrivacyConsentAndAcceptingGoesToTheGuide() throws Exception {
        Activity top = StartApp.launch(null);
        assertTrue(top instanceof SplashActivity);
        SplashActivity splash = (SplashActivity) top;
        assertNotNull(splash.lawDialog);
        assertTrue(splash.lawDialog.isShowing());
        String texts = String.join("\n", StartApp.visibleTexts(splash.lawDialog.getWindow().getDecorView()));
        assertTrue(texts, texts.contains(splash.getString(R.string.privacy_policy)));

        org.robolectric.Shadows.shadowOf(splash.getApplication()).grantPermissions("android.permission.POST_NOTIFICATIONS");
        splash.lawDialog.findViewById(R.id.confirm).performClick();
        ShadowLooper.idleMainLooper(5, java.util.concurrent.TimeUnit.SECONDS);
        assertTrue(ConfigManager.getInstance().getBoolean("app_law", false));
        assertEquals(VideoGuideActivity.class.getName(),
                org.robolectric.Shadows.shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void acceptingALinksConsentWhileAskedForNotificationsOpensTheNextScreenOnce() throws Exception {
        StartApp.install();
        Intent link = new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class)
                .setData(android.net.Uri.parse("slscheme://app/business/HotelMain"));
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, link).setup().get();
        splash.lawDialog.findViewById(R.id.confirm).performClick();
        ShadowLooper.idleMainLooper(5, java.util.concurrent.TimeUnit.SECONDS);
        splash.onRequestPermissionsResult(150, new String[] {"android.permission.POST_NOTIFICATIONS"}, new int[] {-1});
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        // The screens opened, less the permission prompt (which names no class).
        java.util.List<String> opened = new java.util.ArrayList<>();
        for (Intent started; (started = Shadows.shadowOf(splash).getNextStartedActivity()) != null; ) {
            if (started.getComponent() != null) {
                opened.add(started.getComponent().getClassName());
            }
        }
        assertEquals(java.util.List.of(VideoGuideActivity.class.getName()), opened);
    }

    @Test
    public void decliningTheConsentLeaves() throws Exception {
        SplashActivity splash = (SplashActivity) StartApp.launch(null);
        splash.lawDialog.findViewById(R.id.message_tv).performClick();
        assertTrue(splash.isFinishing());
        assertFalse(ConfigManager.getInstance().getBoolean("app_law", false));
    }

    @Test
    public void aPackageWithAnotherCertificateGetsTheInvalidSignatureDialogAndNoNextScreen() throws Exception {
        StartApp.install();
        Application app = RuntimeEnvironment.getApplication();
        Shadows.shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[] {new Signature("308201a2")};
        StartApp.returningUser();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, new Intent(app, SplashActivity.class)).setup().get();
        ShadowLooper.idleMainLooper(5, java.util.concurrent.TimeUnit.SECONDS);
        Dialog refusal = ShadowDialog.getLatestDialog();
        assertTrue(refusal.isShowing());
        assertTrue(StartApp.visibleTexts(refusal.getWindow().getDecorView()).contains(splash.getString(R.string.error_sigInvalid)));
        assertNull(Shadows.shadowOf(app).getNextStartedActivity());
        assertFalse(splash.isFinishing());
    }
}
