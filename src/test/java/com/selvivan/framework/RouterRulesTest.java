package com.selvivan.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import com.alibaba.android.arouter.launcher.ARouter;
import com.selvivan.business.account.login.LoginActivity;
import com.selvivan.business.main.MainActivity;
import com.selvivan.business.reservation.bind.list.BindListActivity;

import com.selvivan.R;
import com.selvivan.business.reservation.search.SearchOrderActivity;
import com.selvivan.stub.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import app.core.AccountManager;
import app.route.RouteTables;

/** The rules the routes rest on: link paths (PathReplacer, RouteTables) and the login guard (LoginInterceptor). */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class RouterRulesTest {

    /** AppConfig reads the backend's address once per sandbox, so every test class starts it first. */
    @BeforeClass
    public static void startBackend() throws Exception {
        BackendServer.start();
    }

    @Before
    public void setUp() throws Exception {
        com.selvivan.StartApp.install();
    }

    @After
    public void signOut() {
        AccountManager.getInstance().clearSession();
    }

    @Test
    public void linkToATabPathWithoutItsGroupOpensHomeOnThatTab() {
        ARouter.getInstance().build(Uri.parse("slscheme://app/OrderList")).navigation(RuntimeEnvironment.getApplication());
        Intent started = FrameworkJobsTest.nextStarted();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("/business/OrderList", started.getStringExtra("key_scheme_path"));
    }

    @Test
    public void pathsBecomeAppLinks() {
        assertEquals("slscheme://app/business/More", RouteTables.toSchemeUrl("/business/More"));
        assertEquals("slscheme://app/business/More", RouteTables.toSchemeUrl("business/More"));
        assertEquals("slscheme://app/business/More", RouteTables.toSchemeUrl("slscheme://app/business/More"));
        assertNull(RouteTables.toSchemeUrl(" "));
    }

    @Test
    public void registerPathOpensLoginToRegisterOnly() {
        ARouter.getInstance().build("/business/Register").navigation(RuntimeEnvironment.getApplication());
        Intent started = FrameworkJobsTest.nextStarted();
        assertEquals(LoginActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("OnlyRegister", started.getStringExtra("joinType"));
    }

    @Test
    public void protectedPathWithSessionOpensItsScreen() {
        AccountManager.getInstance().saveLogin("Mr", "Ann Lee", "100000001", "cert-1", "ann@example.com", "Lee");
        ARouter.getInstance().build("/business/OrderBindList").navigation(RuntimeEnvironment.getApplication());
        assertEquals(BindListActivity.class.getName(), FrameworkJobsTest.nextStarted().getComponent().getClassName());
    }

    @Test
    public void outsideLinkOpensTheBrowserAfterTheAlertWhenAsked() throws Exception {
        android.app.Activity screen = Robolectric.buildActivity(SearchOrderActivity.class).setup().get();
        ARouter.getInstance().build(Uri.parse("slscheme://app/business/OutWebView?url=https%3A%2F%2Fexample.com%2Fa"))
                .navigation(screen);
        Intent direct = FrameworkJobsTest.nextStarted();
        assertEquals(Intent.ACTION_VIEW, direct.getAction());
        assertEquals("https://example.com/a", direct.getDataString());

        ARouter.getInstance().build(Uri.parse("slscheme://app/business/OutWebView?needAlert=true&url=https%3A%2F%2Fexample.com%2Fb"))
                .navigation(screen);
        com.selvivan.StartApp.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        android.app.Dialog alert = ShadowDialog.getLatestDialog();
        assertTrue(alert.isShowing());
        assertNull(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        alert.findViewById(R.id.btn_neutral).performClick();
        assertEquals("https://example.com/b", FrameworkJobsTest.nextStarted().getDataString());
    }
}
