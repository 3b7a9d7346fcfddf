package com.selvivan.business.reward.entrance.nonroom.award;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import com.alibaba.android.arouter.launcher.ARouter;
import com.selvivan.StartApp;
import com.selvivan.framework.util.StaticDataManager;
import com.selvivan.stub.BackendServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.LooperMode;

import app.route.RouteUrlBuilder;

/** The non-room redeem web page, reached by its guide path (router/PathReplacer turns it into /business/NonRoomAward). */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ECertVoucherActivityTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        BackendServer.start();
    }

    @Test
    public void guidePathOpensTheRedeemPageFromTheUrlDictionary() throws Exception {
        StartApp.install();

        ARouter.getInstance().build(Uri.parse("slscheme://app/business/NonRoomAwardGuide")).navigation(RuntimeEnvironment.getApplication());
        StartApp.waitFor(() -> Shadows.shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent started = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ECertVoucherActivity.class.getName(), started.getComponent().getClassName());

        ECertVoucherActivity page = Robolectric.buildActivity(ECertVoucherActivity.class, started).setup().get();
        String expected = RouteUrlBuilder.buildUnroomRedeemUrl(StaticDataManager.getHtml5UrlDict());
        assertTrue(page.getUrl(), page.getUrl().startsWith(expected));
        assertEquals("APP", Uri.parse(page.getUrl()).getQueryParameter("source"));
    }
}
