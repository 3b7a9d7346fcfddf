package com.selvivan.business.account.login;

import static com.selvivan.StartApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.selvivan.R;
import com.selvivan.StartApp;
import com.selvivan.framework.http.ApiService;
import com.selvivan.framework.http.RetrofitFactory;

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

import app.core.AccountManager;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class LoginNormalActivityTest {

    @Rule
    public final StartApp.Backend backend = new StartApp.Backend();

    private LoginNormalActivity open(String loginType) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginNormalActivity.class)
                .putExtra("login_type", loginType);
        return Robolectric.buildActivity(LoginNormalActivity.class, intent).setup().get();
    }

    private static void type(LoginNormalActivity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void memberNumberAndRightPasswordSignsInAndGoesOn() throws Exception {
        LoginNormalActivity login = open("gc_normal");
        type(login, R.id.et_member_id, "100000001");
        type(login, R.id.et_pass, "Secret123");
        login.findViewById(R.id.btn_login).performClick();

        waitFor(() -> AccountManager.getInstance().getUserEnv().isLogin());
        assertTrue(AccountManager.getInstance().getUserEnv().isLogin());
        assertEquals("100000001", AccountManager.getInstance().getUserEnv().getGcMemberId());
        String token = AccountManager.getInstance().getUserEnv().getCertKey();
        assertNotNull(backend.store.first("sessions", "token", token));
        waitFor(() -> Shadows.shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(),
                Shadows.shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void laterCallsCarryTheSession() throws Exception {
        StartApp.signIn("100000001", "Secret123");

        java.util.Map<String, Object> map = new java.util.HashMap<>();
        map.put("query", new java.util.HashMap<>());
        map.put("service", "smartLockService.registerDevice(query)");
        rx.Observable<?> call = RetrofitFactory.getRetrofit("json").create(ApiService.class).postObservable(map);
        Object answer = call.toBlocking().first();
        String body = String.valueOf(((retrofit2.Response<?>) answer).body());
        assertTrue(body, body.contains("\"status\":0"));
        assertEquals("100000001", backend.store.all("devices").get(0).getAsJsonObject().get("memberNo").getAsString());
    }

    @Test
    public void emailAndRightPasswordSignsIn() throws Exception {
        LoginNormalActivity login = open("email_normal");
        // The email form opens on one-time-code entry; the switch link turns it to password entry.
        login.findViewById(R.id.tv_login_change).performClick();
        ShadowLooper.idleMainLooper();
        type(login, R.id.et_email, "demo@example.com");
        type(login, R.id.et_email_pass, "Secret123");
        login.findViewById(R.id.btn_login).performClick();

        waitFor(() -> AccountManager.getInstance().getUserEnv().isLogin());
        assertEquals(String.valueOf(ShadowToast.getTextOfLatestToast()), "100000001", AccountManager.getInstance().getUserEnv().getGcMemberId());
    }

    @Test
    public void phoneAndRightPasswordSignsIn() throws Exception {
        LoginNormalActivity login = open("phone_normal");
        login.findViewById(R.id.tv_login_change).performClick();
        ShadowLooper.idleMainLooper();
        ((android.widget.TextView) login.findViewById(R.id.tv_login_area_code)).setText("86");
        type(login, R.id.et_phone_number, "13800000001");
        type(login, R.id.et_phone_pass, "Secret123");
        login.findViewById(R.id.btn_login).performClick();

        waitFor(() -> AccountManager.getInstance().getUserEnv().isLogin());
        assertEquals(String.valueOf(ShadowToast.getTextOfLatestToast()), "100000001", AccountManager.getInstance().getUserEnv().getGcMemberId());
    }

    @Test
    public void wrongPasswordShowsTheBackendsMessage() throws Exception {
        LoginNormalActivity login = open("gc_normal");
        type(login, R.id.et_member_id, "100000001");
        type(login, R.id.et_pass, "Wrong999");
        login.findViewById(R.id.btn_login).performClick();

        waitFor(() -> "Wrong password, please try again".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertEquals("Wrong password, please try again", String.valueOf(ShadowToast.getTextOfLatestToast()));
        TextView attemptsLeft = login.findViewById(R.id.tv_login_wrong_pass_tips);
        assertTrue(attemptsLeft.isShown() && attemptsLeft.getText().toString().contains("4"));
        assertFalse(AccountManager.getInstance().getUserEnv().isLogin());
        assertTrue(backend.store.all("sessions").isEmpty());
    }

    @Test
    public void emptyPasswordIsRefusedBeforeSending() throws Exception {
        LoginNormalActivity login = open("gc_normal");
        type(login, R.id.et_member_id, "100000001");
        login.findViewById(R.id.btn_login).performClick();
        ShadowLooper.idleMainLooper();

        assertEquals(login.getString(R.string.login_password), String.valueOf(ShadowToast.getTextOfLatestToast()));
        assertTrue(backend.store.all("sessions").isEmpty());
        assertNull(Shadows.shadowOf(login).peekNextStartedActivity());
    }

    @Test
    public void tapOnTheClearIconEmptiesTheField() {
        LoginNormalActivity login = open("gc_normal");
        EditText memberId = login.findViewById(R.id.et_member_id);
        memberId.requestFocus();
        type(login, R.id.et_member_id, "100000001");
        float x = memberId.getWidth() - memberId.getPaddingRight() - 2;
        float y = memberId.getHeight() / 2f;
        memberId.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        memberId.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));

        assertEquals("", memberId.getText().toString());
    }

    /** The code the stand-in's gateway last sent, as the member would read it from the message. */
    private String lastCodeSent() {
        com.google.gson.JsonArray sent = backend.store.all("sentCodes");
        return sent.get(sent.size() - 1).getAsJsonObject().get("code").getAsString();
    }

    @Test
    public void oneTimeCodeIsSentAndChecked() throws Exception {
        LoginNormalActivity login = open("phone_normal");
        ((android.widget.TextView) login.findViewById(R.id.tv_login_area_code)).setText("+86");
        type(login, R.id.et_phone_number, "13800000001");
        login.findViewById(R.id.btn_login_phone_send_code).performClick();
        waitFor(() -> !login.findViewById(R.id.btn_login_phone_send_code).isEnabled());
        assertEquals(1, backend.store.all("sentCodes").size());

        String code = lastCodeSent();
        type(login, R.id.et_phone_code, code.equals("000000") ? "111111" : "000000");
        login.findViewById(R.id.btn_login).performClick();
        waitFor(() -> "The verification code is wrong or has expired".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertEquals("The verification code is wrong or has expired", String.valueOf(ShadowToast.getTextOfLatestToast()));
        assertFalse(AccountManager.getInstance().getUserEnv().isLogin());

        type(login, R.id.et_phone_code, code);
        login.findViewById(R.id.btn_login).performClick();
        waitFor(() -> AccountManager.getInstance().getUserEnv().isLogin());
        assertEquals("100000001", AccountManager.getInstance().getUserEnv().getGcMemberId());
    }

    @Test
    public void updatedTermsMustBeAcceptedBeforeSigningIn() throws Exception {
        LoginNormalActivity login = open("gc_normal");
        type(login, R.id.et_member_id, "100000004");
        type(login, R.id.et_pass, "Secret789");
        login.findViewById(R.id.btn_login).performClick();
        waitFor(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() instanceof app.law.LawDialog);
        app.law.LawDialog terms = (app.law.LawDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(terms.isShowing());
        java.util.List<String> shown = StartApp.visibleTexts(terms.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("I have read and accept the updated Terms and Conditions"));
        assertFalse(AccountManager.getInstance().getUserEnv().isLogin());

        // Submitting with a clause unchecked marks it and sends nothing.
        terms.findViewById(R.id.btn_commit).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(terms.isShowing());
        androidx.recyclerview.widget.RecyclerView rows = terms.findViewById(R.id.recyclerView);
        for (int i = 0; i < rows.getChildCount(); i++) {
            rows.getChildAt(i).performClick();
        }
        terms.findViewById(R.id.btn_commit).performClick();
        waitFor(() -> AccountManager.getInstance().getUserEnv().isLogin());
        assertFalse(terms.isShowing());
        assertEquals("100000004", AccountManager.getInstance().getUserEnv().getGcMemberId());
        com.google.gson.JsonObject member = backend.store.first("members", "memberNo", "100000004");
        assertFalse(member.has("pendingClauses"));
        assertEquals(2, member.getAsJsonArray("acceptedClauses").size());
    }

    @Test
    public void weChatAndGoogleAnswerNotSignedIn() throws Exception {
        LoginNormalActivity login = open("email_normal");
        login.findViewById(R.id.iv_login_other_wechat).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(login.getString(R.string.wechat_not_installed_tip), String.valueOf(ShadowToast.getTextOfLatestToast()));

        login.findViewById(R.id.gglFastButton).performClick();
        ShadowLooper.idleMainLooper();
        org.robolectric.shadows.ShadowActivity.IntentForResult signIn = Shadows.shadowOf(login).getNextStartedActivityForResult();
        assertEquals(3002, signIn.requestCode);
        Shadows.shadowOf(login).receiveResult(signIn.intent, android.app.Activity.RESULT_CANCELED, null);
        ShadowLooper.idleMainLooper();
        assertEquals(login.getString(R.string.google_sign_in_failed), String.valueOf(ShadowToast.getTextOfLatestToast()));
        assertFalse(AccountManager.getInstance().getUserEnv().isLogin());
        assertTrue(backend.store.all("sessions").isEmpty());
    }

    @Test
    public void forgotPasswordOpensTheResetPageWithTheMemberNumber() throws Exception {
        LoginNormalActivity login = open("gc_normal");
        type(login, R.id.et_member_id, "100000001");
        login.findViewById(R.id.tv_login_forget_pw).performClick();
        Intent next = Shadows.shadowOf(login).getNextStartedActivity();
        assertEquals(com.selvivan.business.account.forgetpass.ForgetPassActivity.class.getName(), next.getComponent().getClassName());
        android.app.Activity reset = Robolectric.buildActivity(com.selvivan.business.account.forgetpass.ForgetPassActivity.class, next).setup().get();
        ShadowLooper.idleMainLooper();
        String shown = StartApp.visibleTexts(reset.getWindow().getDecorView()).toString();
        assertTrue(shown, shown.contains("ForgetPassword"));
        assertTrue(shown, shown.contains("100000001"));
    }
}
