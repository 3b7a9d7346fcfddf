package com.selvivan.business.account.accountsetting;

import static com.selvivan.business.account.ProfileTestSupport.dialog;
import static com.selvivan.business.account.ProfileTestSupport.next;
import static com.selvivan.business.account.ProfileTestSupport.open;
import static com.selvivan.business.account.ProfileTestSupport.tap;
import static com.selvivan.business.account.ProfileTestSupport.text;
import static com.selvivan.business.account.ProfileTestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.selvivan.R;
import com.selvivan.StartApp;
import com.selvivan.business.account.ProfileTestSupport;
import com.selvivan.business.account.accountsetting.settinglike.SettingLikeActivity;
import com.selvivan.business.account.changepw.ChangePwActivity;
import com.selvivan.business.account.delete.DeleteGCActivity;
import com.selvivan.business.account.delete.DeleteReasonActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

/** Password change, account deletion and communication preferences, as a verified member reaches them. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class AccountChangesTest {
    @Rule
    public final StartApp.Backend backend = new StartApp.Backend();

    private JsonObject member() {
        return backend.store.first("members", "memberNo", "100000001");
    }

    private static EditText field(View root, String hint) {
        if (root instanceof EditText && hint.contentEquals(((EditText) root).getHint())) {
            return (EditText) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                EditText found = field(((ViewGroup) root).getChildAt(i), hint);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void passwordChangesWithTheOldOneAndNotWithAWrongOne() throws Exception {
        ProfileTestSupport.signedInAndVerified(backend.store);
        AccountSettingActivity settings = open(AccountSettingActivity.class, null);
        tap(settings.findViewById(R.id.rl_setting_pw));
        Activity change = next(settings);
        assertTrue(change instanceof ChangePwActivity);
        View page = change.getWindow().getDecorView();
        field(page, "New password (8 to 20 letters and digits)").setText("NewSecret77");
        field(page, "New password again").setText("NewSecret77");
        field(page, "Current password").setText("Wrong123");
        tap(text(page, "Save"));
        assertTrue(texts(page).contains("The current password is wrong"));
        assertEquals("Secret123", member().get("password").getAsString());

        field(page, "Current password").setText("Secret123");
        tap(text(page, "Save"));
        assertEquals("NewSecret77", member().get("password").getAsString());
        assertEquals("Your password has been changed", ShadowToast.getTextOfLatestToast());
        assertTrue(change.isFinishing());
    }

    @Test
    public void deletionShowsWhatIsLostAndRecordsTheRequest() throws Exception {
        ProfileTestSupport.signedInAndVerified(backend.store);
        AccountSettingActivity settings = open(AccountSettingActivity.class, null);
        tap(settings.findViewById(R.id.tv_delete_gc_account));
        Activity query = next(settings);
        assertTrue(query instanceof DeleteGCActivity);
        assertTrue(texts(query.findViewById(R.id.tv_delete_explain)).contains("You will lose your 12500 points, 7 valid voucher(s)"));
        tap(query.findViewById(R.id.btn_delete_now));
        Activity reasons = next(query);
        assertTrue(reasons instanceof DeleteReasonActivity);
        ProfileTestSupport.tapRow(reasons, "I no longer stay at these hotels");
        tap(reasons.findViewById(R.id.btnDrSure));
        assertTrue(backend.store.all("deleteRequests").isEmpty());
        ProfileTestSupport.tapRow(reasons, "I moved away");
        tap(reasons.findViewById(R.id.btnDrSure));
        JsonObject request = backend.store.all("deleteRequests").get(0).getAsJsonObject();
        assertEquals("100000001", request.get("memberNo").getAsString());
        assertEquals("[\"NO_STAYS\",\"NO_STAYS_MOVED\"]", request.get("reasons").toString());
        assertTrue(texts(dialog().getWindow().getDecorView()).contains("Your account will be closed within 15 days"));
    }

    @Test
    public void preferenceTogglesAreSaved() throws Exception {
        StartApp.seedMemberSignedIn(backend.store);
        Activity likes = ProfileTestSupport.route("slscheme://app/business/SettingLike");
        assertTrue(likes instanceof SettingLikeActivity);
        View sms = ((View) text(likes, "Offers by text message").getParent()).findViewById(R.id.switch_like);
        tap(sms);
        ProfileTestSupport.tapRow(likes, likes.getString(R.string.language_jp));
        tap(text(likes, likes.getString(R.string.save)));
        JsonObject chosen = member().getAsJsonObject("contactPreferences");
        assertEquals("Enabled", chosen.get("SMS").getAsString());
        assertEquals("Enabled", chosen.get("EMAIL").getAsString());
        assertEquals("Japanese", member().get("language").getAsString());
        assertTrue(likes.isFinishing());
    }
}
