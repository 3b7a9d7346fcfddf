package com.selvivan.business.account.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;

import com.selvivan.StartApp;
import com.selvivan.stub.BackendServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowLooper;

import app.core.AccountManager;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class LoginActivityTest {

    @Before
    public void startBackend() throws Exception {
        BackendServer.start();
        StartApp.install();
        AccountManager.getInstance().clearSession();
    }

    @Test
    public void signInEntryOpensTheNormalSignInScreen() {
        LoginActivity entry = Robolectric.buildActivity(LoginActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)).setup().get();
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        Intent next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (next == null) {
            next = Shadows.shadowOf(entry).getNextStartedActivity();
        }
        assertNotNull(next);
        assertEquals(LoginNormalActivity.class.getName(), next.getComponent().getClassName());
    }
}
