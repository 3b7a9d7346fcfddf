package com.selvivan.business.account.login;

import static com.selvivan.StartApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.widget.EditText;

import com.selvivan.R;
import com.selvivan.StartApp;
import com.selvivan.business.guide.VideoGuideActivity;
import com.selvivan.business.main.MainActivity;
import com.selvivan.business.main.SplashActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class LoginActivityTest {

    @Rule
    public final StartApp.Backend backend = new StartApp.Backend();

    private static Intent nextStarted(Activity from) {
        Intent next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return next != null ? next : Shadows.shadowOf(from).getNextStartedActivity();
    }

    @Test
    public void signInEntryOpensTheNormalSignInScreen() {
        LoginActivity entry = Robolectric.buildActivity(LoginActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)).setup().get();
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        Intent next = nextStarted(entry);
        assertNotNull(next);
        assertEquals(LoginNormalActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void rightPasswordFromTheAccountTabShowsTheSignedInAccount() throws Exception {
        StartApp.returningUser();
        MainActivity main = (MainActivity) StartApp.launch(null);
        main.findViewById(R.id.cl_account).performClick();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        main.findViewById(R.id.layout_login).performClick();
        ShadowLooper.idleMainLooper();

        ActivityController<LoginActivity> entry = Robolectric.buildActivity(LoginActivity.class, nextStarted(main)).setup();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        LoginNormalActivity login = Robolectric.buildActivity(LoginNormalActivity.class, nextStarted(entry.get())).setup().get();
        login.findViewById(R.id.tv_login_change).performClick();
        ShadowLooper.idleMainLooper();
        ((EditText) login.findViewById(R.id.et_email)).setText("demo@example.com");
        ((EditText) login.findViewById(R.id.et_email_pass)).setText("Secret123");
        login.findViewById(R.id.btn_login).performClick();
        waitFor(() -> Shadows.shadowOf(login).peekNextStartedActivity() != null);

        // Signed in, the form hands back to the sign-in entry, which the manifest keeps as one task
        // (singleTask): the system delivers the intent to it, and it closes with the result.
        Intent back = Shadows.shadowOf(login).getNextStartedActivity();
        ActivityInfo info = RuntimeEnvironment.getApplication().getPackageManager()
                .getActivityInfo(new ComponentName(RuntimeEnvironment.getApplication(), LoginActivity.class), 0);
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, info.launchMode);
        assertEquals(LoginActivity.class.getName(), back.getComponent().getClassName());
        entry.newIntent(back);
        ShadowLooper.idleMainLooper();
        assertTrue(entry.get().isFinishing());

        waitFor(() -> StartApp.visibleTexts(main.getWindow().getDecorView()).toString().contains("Mei"));
        String shown = StartApp.visibleTexts(main.getWindow().getDecorView()).toString();
        assertTrue(shown, shown.contains("Mei"));
    }

    @Test
    public void deepLinkToSignInOpensItOnceTheFirstRunConsentIsGiven() throws Exception {
        // A first run stops at the privacy consent before anything else; the link is kept and followed after it.
        SplashActivity splash = (SplashActivity) StartApp.launch("slscheme://app/business/login");
        assertTrue(splash.lawDialog.isShowing());
        Shadows.shadowOf(splash.getApplication()).grantPermissions("android.permission.POST_NOTIFICATIONS");
        splash.lawDialog.findViewById(R.id.confirm).performClick();
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);

        Activity top = splash;
        for (int i = 0; i < 10 && !(top instanceof LoginNormalActivity); i++) {
            Activity from = top;
            Intent[] next = new Intent[1];
            waitFor(() -> (next[0] = nextStarted(from)) != null);
            assertNotNull("nothing opened after " + top.getClass().getName(), next[0]);
            top = Robolectric.buildActivity(Class.forName(next[0].getComponent().getClassName()).asSubclass(Activity.class), next[0]).setup().get();
            ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
            if (top instanceof VideoGuideActivity) {
                top.findViewById(R.id.tv_guide_skip).performClick();
                ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            }
        }
        assertTrue(top.getClass().getName(), top instanceof LoginNormalActivity);
    }
}
