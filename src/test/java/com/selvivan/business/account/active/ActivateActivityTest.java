package com.selvivan.business.account.active;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.selvivan.R;
import com.selvivan.StartApp;
import com.selvivan.business.account.login.LoginNormalActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import app.core.AccountManager;

/** Signing in with a membership not yet activated offers activation, which opens the activation page. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ActivateActivityTest {

    @Rule
    public final StartApp.Backend backend = new StartApp.Backend();

    @Test
    public void inactiveMembershipLeadsToTheActivationPage() throws Exception {
        LoginNormalActivity login = Robolectric.buildActivity(LoginNormalActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LoginNormalActivity.class).putExtra("login_type", "gc_normal")).setup().get();
        ((EditText) login.findViewById(R.id.et_member_id)).setText("100000003");
        ((EditText) login.findViewById(R.id.et_pass)).setText("Anything1");
        login.findViewById(R.id.btn_login).performClick();
        Dialog offer = null;
        for (int i = 0; i < 100 && offer == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            for (Dialog shown : ShadowDialog.getShownDialogs()) {
                if (shown.isShowing() && shown instanceof com.selvivan.framework.util.CompactMessageDialog) {
                    offer = shown;
                }
            }
        }
        assertTrue(StartApp.visibleTexts(offer.getWindow().getDecorView()).toString().contains("not been activated"));
        assertFalse(AccountManager.getInstance().getUserEnv().isLogin());

        offer.findViewById(R.id.btn_neutral).performClick();
        ShadowLooper.idleMainLooper();
        Intent next = Shadows.shadowOf(login).getNextStartedActivity();
        assertEquals(ActivateActivity.class.getName(), next.getComponent().getClassName());
        Activity page = Robolectric.buildActivity(ActivateActivity.class, next).setup().get();
        ShadowLooper.idleMainLooper();
        assertTrue(StartApp.visibleTexts(page.getWindow().getDecorView()).toString().contains("ActivateAccount"));
    }
}
