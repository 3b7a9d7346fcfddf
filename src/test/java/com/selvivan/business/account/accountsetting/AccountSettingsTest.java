package com.selvivan.business.account.accountsetting;

import static com.selvivan.business.account.ProfileTestSupport.dialog;
import static com.selvivan.business.account.ProfileTestSupport.next;
import static com.selvivan.business.account.ProfileTestSupport.open;
import static com.selvivan.business.account.ProfileTestSupport.tap;
import static com.selvivan.business.account.ProfileTestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.selvivan.R;
import com.selvivan.StartApp;
import com.selvivan.business.account.ProfileTestSupport;
import com.selvivan.business.account.accountsetting.email.ModifyEmailActivity;
import com.selvivan.business.account.accountsetting.mobile.MobilePhoneActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

/** Account settings (/business/AccountSetting) of a member who passed the step-up check: the safety tip, email, phone, WeChat and Google. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class AccountSettingsTest {
    @Rule
    public final StartApp.Backend backend = new StartApp.Backend();

    private JsonObject member() {
        return backend.store.first("members", "memberNo", "100000001");
    }

    private AccountSettingActivity settings() throws Exception {
        ProfileTestSupport.signedInAndVerified(backend.store);
        return open(AccountSettingActivity.class, null);
    }

    /** The code the stand-in "sent" last. */
    private String lastCode() {
        return backend.store.all("validateCodes").get(backend.store.all("validateCodes").size() - 1).getAsJsonObject().get("code").getAsString();
    }

    @Test
    public void safetyTipIsClosedForTheDay() throws Exception {
        AccountSettingActivity settings = settings();
        assertTrue(texts(settings.findViewById(R.id.container)).contains(settings.getString(R.string.acct_setting_email) + "|demo@example.com"));
        assertTrue(settings.findViewById(R.id.tv_pwd_length_tips).isShown());
        tap(settings.findViewById(R.id.v_close_day));
        assertEquals(LocalDate.now().toString(), member().get("safetyTipClosed").getAsString());
        assertFalse(settings.findViewById(R.id.ctl_pwd_length_tips).isShown());
        // Still closed when the screen is opened again today.
        assertFalse(open(AccountSettingActivity.class, null).findViewById(R.id.ctl_pwd_length_tips).isShown());
    }

    @Test
    public void loginEmailChangesWithACode() throws Exception {
        AccountSettingActivity settings = settings();
        tap(settings.findViewById(R.id.email_item));
        Activity email = next(settings);
        assertTrue(email instanceof ModifyEmailActivity);
        EditText address = email.findViewById(R.id.cet_email_modify);
        address.setText("");
        tap(email.findViewById(R.id.btn_send));
        assertEquals(email.getString(R.string.account_email_invalid), ShadowToast.getTextOfLatestToast());
        address.setText("mei.new@example.com");
        tap(email.findViewById(R.id.btn_send));
        ((EditText) email.findViewById(R.id.et_code)).setText(lastCode().equals("000000") ? "111111" : "000000");
        tap(email.findViewById(R.id.btn_modify_submit));
        tap(dialog().findViewById(R.id.btn_neutral));
        assertEquals("Email verification failed|The verification code is wrong, please try again|OK", texts(dialog().getWindow().getDecorView()));
        tap(dialog().findViewById(R.id.btn_neutral));
        ((EditText) email.findViewById(R.id.et_code)).setText(lastCode());
        tap(email.findViewById(R.id.btn_modify_submit));
        tap(dialog().findViewById(R.id.btn_neutral));
        assertEquals("mei.new@example.com", member().get("email").getAsString());
        assertTrue(email.isFinishing());
    }

    @Test
    public void loginPhoneChangesWithACode() throws Exception {
        AccountSettingActivity settings = settings();
        tap(settings.findViewById(R.id.mobile_item));
        Activity phone = next(settings);
        assertTrue(phone instanceof MobilePhoneActivity);
        ((EditText) phone.findViewById(R.id.mobileInput)).setText("13800000099");
        tap(phone.findViewById(R.id.btnSend));
        ((EditText) phone.findViewById(R.id.mEtVerifyCode)).setText(lastCode().equals("000000") ? "111111" : "000000");
        tap(phone.findViewById(R.id.btnSubmit));
        assertEquals("13800000001", member().get("mobile").getAsString());
        ((EditText) phone.findViewById(R.id.mEtVerifyCode)).setText(lastCode());
        tap(phone.findViewById(R.id.btnSubmit));
        assertEquals("13800000099", member().get("mobile").getAsString());
        assertEquals("VERIFIED", backend.store.first("memberContacts", "memberNo", "100000001").get("phoneVerifyStatus").getAsString());
    }

    @Test
    public void wechatIsUnlinkedAndLinkingAnswersAsWechatDoes() throws Exception {
        AccountSettingActivity settings = settings();
        assertTrue(texts(settings.findViewById(R.id.container)).contains("MeiLin"));
        tap(settings.findViewById(R.id.wechat_item));
        assertNotNull(((android.view.ViewGroup) dialog().findViewById(android.R.id.content)).getChildAt(0).getBackground());
        tap(dialog().findViewById(R.id.btn_neutral));
        assertFalse(member().has("wechatNickName"));
        assertTrue(texts(settings.findViewById(R.id.container)).contains(settings.getString(R.string.connect_text)));
        // Linking needs the WeChat app, which this device doesn't have.
        tap(settings.findViewById(R.id.wechat_item));
        assertEquals(settings.getString(R.string.no_wechat_notice), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void googleLinkingAnswersAsGoogleSignInDoes() throws Exception {
        AccountSettingActivity settings = settings();
        tap(settings.findViewById(R.id.google_item));
        android.content.Intent signIn = Shadows.shadowOf(settings).getNextStartedActivityForResult().intent;
        // Google sign-in gives no account here: nothing is linked.
        Shadows.shadowOf(settings).receiveResult(signIn, Activity.RESULT_CANCELED, new android.content.Intent());
        ProfileTestSupport.settle();
        assertNull(member().get("googleMail"));
        assertTrue(texts(settings.findViewById(R.id.container)).contains(settings.getString(R.string.connect_text)));
    }
}
