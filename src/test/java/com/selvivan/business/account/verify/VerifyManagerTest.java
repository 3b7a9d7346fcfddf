package com.selvivan.business.account.verify;

import static com.selvivan.StartApp.signIn;
import static com.selvivan.StartApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonObject;
import com.selvivan.R;
import com.selvivan.StartApp;
import com.selvivan.business.account.accountsetting.AccountSettingActivity;
import com.selvivan.business.account.changepw.ChangePwActivity;
import com.selvivan.business.account.family.list.FamilyListActivity;
import com.selvivan.business.main.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import app.core.AccountManager;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
public class VerifyManagerTest {

    @Rule
    public final StartApp.Backend backend = new StartApp.Backend();

    private static Fragment dialog(FragmentActivity activity, String tag) {
        return activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    private static String toast() {
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }

    private String sessionToken() {
        return AccountManager.getInstance().getUserEnv().getCertKey();
    }

    @Test
    public void familyMembershipAsksForACodeAndOpensOnceVerified() throws Exception {
        signIn("100000001", "Secret123");
        StartApp.returningUser();
        MainActivity main = (MainActivity) StartApp.launch(null);
        main.findViewById(R.id.cl_account).performClick();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        main.presenter.fragmentOf(R.id.cl_account).getView().findViewById(R.id.layout_family_membership).performClick();
        waitFor(() -> dialog(main, "verifyInputDialog") != null);

        Fragment input = dialog(main, "verifyInputDialog");
        assertNotNull("the family list asks for a code first", input);
        assertNull(Shadows.shadowOf(main).peekNextStartedActivity());
        // On its own card, read from the top: how the code comes first, Next last.
        assertNotNull(input.getView().getBackground());
        assertEquals(input.getString(R.string.verify_by_phone), StartApp.visibleTexts(input.getView()).get(0));
        input.getView().findViewById(R.id.tv_send).performClick();
        waitFor(() -> !backend.store.all("validateCodes").isEmpty() && input.getView().findViewById(R.id.btn_next).isEnabled());
        JsonObject sent = backend.store.all("validateCodes").get(0).getAsJsonObject();
        assertEquals("13800000001", sent.get("toAddress").getAsString());

        EditText code = input.getView().findViewById(R.id.et_code_input);
        code.setText(sent.get("code").getAsString().equals("000000") ? "111111" : "000000");
        input.getView().findViewById(R.id.btn_next).performClick();
        waitFor(() -> toast().startsWith("The verification code is wrong"));
        assertEquals("The verification code is wrong, please try again", toast());
        assertTrue(backend.store.all("mfaTickets").isEmpty());
        assertNotNull(dialog(main, "verifyInputDialog"));

        code.setText(sent.get("code").getAsString());
        input.getView().findViewById(R.id.btn_next).performClick();
        waitFor(() -> Shadows.shadowOf(main).peekNextStartedActivity() != null);
        assertEquals(FamilyListActivity.class.getName(), Shadows.shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals(sessionToken(), backend.store.all("mfaTickets").get(0).getAsJsonObject().get("session").getAsString());

        // The session now holds a valid ticket: the next tap goes straight on.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        main.presenter.fragmentOf(R.id.cl_account).getView().findViewById(R.id.layout_family_membership).performClick();
        waitFor(() -> Shadows.shadowOf(main).peekNextStartedActivity() != null);
        assertEquals(FamilyListActivity.class.getName(), Shadows.shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(backend.store.all("validateCodes").isEmpty());
        assertEquals(1, backend.store.all("mfaTickets").size());
    }

    @Test
    public void memberWithoutVerifiedContactsIsAskedForThePassword() throws Exception {
        signIn("100000002", "Secret456");
        AccountSettingActivity settings = Robolectric.buildActivity(AccountSettingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AccountSettingActivity.class)).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        settings.findViewById(R.id.rl_setting_pw).performClick();
        waitFor(() -> dialog(settings, "verifyPwdDialogFragment") != null);

        Fragment pwd = dialog(settings, "verifyPwdDialogFragment");
        assertNotNull("changing the password asks for the password first", pwd);
        StartApp.screenshot(settings, "verify-password");
        EditText password = pwd.getView().findViewById(R.id.et_code_input);
        password.setText("Wrong999");
        pwd.getView().findViewById(R.id.btn_next).performClick();
        waitFor(() -> toast().startsWith("Wrong password"));
        assertEquals("Wrong password, please try again", toast());
        assertTrue(backend.store.all("mfaTickets").isEmpty());

        password.setText("Secret456");
        pwd.getView().findViewById(R.id.btn_next).performClick();
        waitFor(() -> !backend.store.all("mfaTickets").isEmpty());
        assertEquals(sessionToken(), backend.store.all("mfaTickets").get(0).getAsJsonObject().get("session").getAsString());
        waitFor(() -> Shadows.shadowOf(settings).peekNextStartedActivity() != null);
        assertNull(dialog(settings, "verifyPwdDialogFragment"));
        assertEquals(ChangePwActivity.class.getName(), Shadows.shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void fullScreenPasswordCheckRefusesAnEmptyFieldAndGoesOnToTheChange() throws Exception {
        signIn("100000001", "Secret123");
        // As account settings opens it for a change of password.
        VerifyPasswordActivity verify = Robolectric.buildActivity(VerifyPasswordActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), VerifyPasswordActivity.class).putExtra("direction", "password")).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        verify.findViewById(R.id.btn_email_next).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(verify.getString(R.string.settings_please_enter_your_login_password), toast());

        ((EditText) verify.findViewById(R.id.cet_email_password)).setText("Secret123");
        verify.findViewById(R.id.btn_email_next).performClick();
        waitFor(() -> Shadows.shadowOf(verify).peekNextStartedActivity() != null);
        assertEquals(ChangePwActivity.class.getName(), Shadows.shadowOf(verify).getNextStartedActivity().getComponent().getClassName());
        assertEquals(sessionToken(), backend.store.all("mfaTickets").get(0).getAsJsonObject().get("session").getAsString());
        assertTrue(verify.isFinishing());
    }
}
