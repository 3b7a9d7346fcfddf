package com.selvivan.business.account.verify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.fragment.app.DialogFragment;

import com.selvivan.R;
import com.selvivan.StartApp;
import com.selvivan.business.account.accountsetting.mobile.MobilePhoneActivity;
import com.selvivan.business.account.login.LoginNormalActivity;
import com.selvivan.business.country.CommonalitySearchListUI;
import com.selvivan.stub.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.core.AccountManager;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class VerifyAlertTest {

    private BackendServer backend;
    private static org.robolectric.android.controller.ActivityController<VerifyAlertActivity> shown;

    @Before
    public void startBackend() throws Exception {
        backend = BackendServer.start();
        StartApp.install();
        AccountManager.getInstance().clearSession();
    }

    @After
    public void signOut() {
        AccountManager.getInstance().clearSession();
    }

    /** Signs in on the member-number form; gives the alert screen the sign-in opened, or null when it opened none. */
    private static VerifyAlertActivity signIn(String memberNo, String password) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginNormalActivity.class).putExtra("login_type", "gc_normal");
        LoginNormalActivity login = Robolectric.buildActivity(LoginNormalActivity.class, intent).setup().get();
        ((EditText) login.findViewById(R.id.et_member_id)).setText(memberNo);
        ((EditText) login.findViewById(R.id.et_pass)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        StartApp.waitFor(() -> AccountManager.getInstance().getUserEnv().isLogin());
        assertTrue(AccountManager.getInstance().getUserEnv().isLogin());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        List<String> started = new ArrayList<>();
        Intent alert = null;
        for (Intent next; (next = Shadows.shadowOf(login).getNextStartedActivity()) != null; ) {
            started.add(next.getComponent().getClassName());
            if (VerifyAlertActivity.class.getName().equals(next.getComponent().getClassName())) {
                alert = next;
            }
        }
        assertTrue("sign-in goes on: " + started, started.contains(com.selvivan.business.account.login.LoginActivity.class.getName()));
        if (alert == null) {
            return null;
        }
        shown = Robolectric.buildActivity(VerifyAlertActivity.class, alert).setup();
        VerifyAlertActivity activity = shown.get();
        StartApp.waitFor(() -> prompt(activity) != null && prompt(activity).getView() != null);
        return activity;
    }

    private static DialogFragment prompt(VerifyAlertActivity activity) {
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(VerifyAlertDialogFragment.TAG);
    }

    private static List<String> texts(VerifyAlertActivity activity) {
        return StartApp.visibleTexts(prompt(activity).getDialog().getWindow().getDecorView());
    }

    @Test
    public void unverifiedMemberIsPromptedAndMaySkipVerifiedMemberIsNot() throws Exception {
        VerifyAlertActivity alert = signIn("100000002", "Secret456");
        assertNotNull("an unverified member is prompted", alert);
        List<String> shown = texts(alert);
        assertTrue(shown.toString(), shown.contains(alert.getString(R.string.alert_phone, "+86", "138****0002")));
        assertTrue(shown.toString(), shown.contains(alert.getString(R.string.skip_multple, "3")));
        // The prompt stands on its own (opaque) card, not see-through over the page behind it.
        assertNotNull(prompt(alert).getView().getBackground());
        assertEquals(1, backend.store.first("members", "memberNo", "100000002").get("verifySkipsUsed").getAsInt());

        prompt(alert).getView().findViewById(R.id.tv_skip).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(alert.isFinishing());
        assertTrue(AccountManager.getInstance().getUserEnv().isLogin());
        assertEquals("100000002", AccountManager.getInstance().getUserEnv().getGcMemberId());

        AccountManager.getInstance().clearSession();
        assertEquals("a verified member is not prompted", null, signIn("100000001", "Secret123"));
    }

    @Test
    public void withNoSkipsLeftThePromptCannotBeSkippedAndVerifyOpensThePhoneScreen() throws Exception {
        backend.store.first("members", "memberNo", "100000002").addProperty("verifySkipsUsed", 3);
        VerifyAlertActivity alert = signIn("100000002", "Secret456");
        View view = prompt(alert).getView();
        assertEquals(View.GONE, view.findViewById(R.id.tv_skip).getVisibility());
        assertEquals(View.GONE, view.findViewById(R.id.iv_close).getVisibility());

        view.findViewById(R.id.tv_phone).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Intent phone = Shadows.shadowOf(alert).getNextStartedActivity();
        assertEquals(MobilePhoneActivity.class.getName(), phone.getComponent().getClassName());
        assertEquals(VerifyAlertDialogFragment.TYPE_VERIFY, phone.getStringExtra("action"));
        assertEquals("13800000002", phone.getStringExtra("mobile"));
        assertFalse("the prompt stays until a contact is verified", alert.isFinishing());
    }

    @Test
    public void verifyingTheOwnPhoneByItsCodeClosesThePrompt() throws Exception {
        backend.store.first("members", "memberNo", "100000002").addProperty("verifySkipsUsed", 3);
        VerifyAlertActivity alert = signIn("100000002", "Secret456");
        MobilePhoneActivity phone = openPhone(alert);
        submitSentCode(phone);
        StartApp.waitFor(phone::isFinishing);
        assertEquals("VERIFIED", backend.store.first("memberContacts", "memberNo", "100000002").get("phoneVerifyStatus").getAsString());

        shown.pause().resume();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue("the prompt closes once the phone is verified", alert.isFinishing());
    }

    @Test
    public void theOwnNumberUnderAnotherAreaCodeIsNotTakenOnItsCodeAlone() throws Exception {
        VerifyAlertActivity alert = signIn("100000002", "Secret456");
        MobilePhoneActivity phone = openPhone(alert);
        phone.findViewById(R.id.mCountryCode).performClick();
        StartApp.waitFor(() -> Shadows.shadowOf(phone).peekNextStartedActivity() != null);
        Intent open = Shadows.shadowOf(phone).getNextStartedActivity();
        CommonalitySearchListUI picker = Robolectric.buildActivity(CommonalitySearchListUI.class, open).setup().get();
        ((EditText) picker.findViewById(R.id.et_search_keyword)).setText("Singapore");
        ShadowLooper.idleMainLooper();
        ((ListView) picker.findViewById(R.id.lv_search_result)).performItemClick(null, 0, 0);
        Shadows.shadowOf(phone).receiveResult(open, Shadows.shadowOf(picker).getResultCode(), Shadows.shadowOf(picker).getResultIntent());
        ShadowLooper.idleMainLooper();
        assertEquals("+65", phone.phoneArea);

        submitSentCode(phone);
        StartApp.waitFor(() -> !phone.loadingDialog.isLoadingShowing());
        // No step-up ticket: the number stays unverified under its own area.
        assertFalse(phone.isFinishing());
        assertEquals("86", backend.store.first("memberContacts", "memberNo", "100000002").get("phoneArea").getAsString());
        assertFalse(backend.store.first("memberContacts", "memberNo", "100000002").has("phoneVerifyStatus"));
    }

    @Test
    public void aCodeSentUnderAnotherAreaCodeIsNotTakenForTheOwnNumber() throws Exception {
        VerifyAlertActivity alert = signIn("100000002", "Secret456");
        MobilePhoneActivity phone = openPhone(alert);
        phone.phoneArea = "+65";
        phone.findViewById(R.id.btnSend).performClick();
        StartApp.waitFor(() -> phone.findViewById(R.id.btnSubmit).isEnabled());
        phone.phoneArea = "+86";
        ((EditText) phone.findViewById(R.id.mEtVerifyCode)).setText(backend.store.first("validateCodes", "phoneArea", "+65").get("code").getAsString());
        phone.findViewById(R.id.btnSubmit).performClick();
        StartApp.waitFor(() -> !phone.loadingDialog.isLoadingShowing());
        assertFalse(phone.isFinishing());
        assertFalse(backend.store.first("memberContacts", "memberNo", "100000002").has("phoneVerifyStatus"));
    }

    private static MobilePhoneActivity openPhone(VerifyAlertActivity alert) {
        prompt(alert).getView().findViewById(R.id.tv_phone).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return Robolectric.buildActivity(MobilePhoneActivity.class, Shadows.shadowOf(alert).getNextStartedActivity()).setup().get();
    }

    /** Sends a code to the number on the phone screen and submits it. */
    private void submitSentCode(MobilePhoneActivity phone) throws InterruptedException {
        phone.findViewById(R.id.btnSend).performClick();
        StartApp.waitFor(() -> phone.findViewById(R.id.btnSubmit).isEnabled());
        com.google.gson.JsonArray codes = backend.store.all("validateCodes");
        ((EditText) phone.findViewById(R.id.mEtVerifyCode)).setText(codes.get(codes.size() - 1).getAsJsonObject().get("code").getAsString());
        phone.findViewById(R.id.btnSubmit).performClick();
    }
}
