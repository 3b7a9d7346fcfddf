package com.selvivan.business.activate;

import static com.selvivan.StartApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.selvivan.R;
import com.selvivan.StartApp;
import com.selvivan.business.account.changepw.ChangePwActivity;
import com.selvivan.business.account.login.LoginNormalActivity;
import com.selvivan.framework.util.MessageDialog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.LooperMode;

/** Activating a membership by phone from the phone sign-in page: the details and a one-time code, then on to set a password. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ActivateMobileActivityTest {

    @Rule
    public final StartApp.Backend backend = new StartApp.Backend();

    private static void type(android.app.Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Types the membership's details with this last name, has the one-time code sent, types it and submits. */
    private void submitWithTheSentCode(ActivateMobileActivity page, String lastName) throws InterruptedException {
        type(page, R.id.et_activate_number, "100000003");
        type(page, R.id.et_activate_name, lastName);
        type(page, R.id.et_activate_email, "jun.chen@example.com");
        ((TextView) page.findViewById(R.id.tv_activate_idd)).setText("+86");
        type(page, R.id.et_activate_phone, "13900000003");
        page.findViewById(R.id.btn_activate_send).performClick();
        waitFor(() -> !page.findViewById(R.id.btn_activate_send).isEnabled());
        JsonArray sent = backend.store.all("sentCodes");
        type(page, R.id.et_activate_code, sent.get(sent.size() - 1).getAsJsonObject().get("code").getAsString());
        page.findViewById(R.id.btn_activate_submit).performClick();
    }

    @Test
    public void matchingDetailsAndCodeActivateTheMembership() throws Exception {
        LoginNormalActivity login = Robolectric.buildActivity(LoginNormalActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LoginNormalActivity.class).putExtra("login_type", "phone_normal")).setup().get();
        login.findViewById(R.id.tv_activate).performClick();
        Intent open = Shadows.shadowOf(login).getNextStartedActivity();
        assertEquals(ActivateMobileActivity.class.getName(), open.getComponent().getClassName());
        ActivateMobileActivity page = Robolectric.buildActivity(ActivateMobileActivity.class, open).setup().get();

        submitWithTheSentCode(page, "Chen");
        waitFor(() -> Shadows.shadowOf(page).peekNextStartedActivity() != null);

        assertEquals("ACTIVE", backend.store.first("members", "memberNo", "100000003").get("status").getAsString());
        Intent next = Shadows.shadowOf(page).getNextStartedActivity();
        assertEquals(ChangePwActivity.class.getName(), next.getComponent().getClassName());
        String queryId = backend.store.first("activations", "memberNo", "100000003").get("queryId").getAsString();
        assertTrue(next.getStringExtra("result"), next.getStringExtra("result").contains(queryId));
    }

    @Test
    public void detailsThatDoNotMatchAreRefusedByTheBackend() throws Exception {
        ActivateMobileActivity page = Robolectric.buildActivity(ActivateMobileActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ActivateMobileActivity.class)).setup().get();
        submitWithTheSentCode(page, "Wong");
        waitFor(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() instanceof MessageDialog);

        String shown = StartApp.visibleTexts(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView()).toString();
        assertTrue(shown, shown.contains("These details do not match a membership"));
        assertEquals("INACTIVE", backend.store.first("members", "memberNo", "100000003").get("status").getAsString());
    }
}
