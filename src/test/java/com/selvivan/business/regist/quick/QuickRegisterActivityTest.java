package com.selvivan.business.regist.quick;

import static com.selvivan.StartApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.selvivan.R;
import com.selvivan.StartApp;
import com.selvivan.business.account.login.LoginNormalActivity;
import com.selvivan.business.account.login.law.LawRecyclerView;
import com.selvivan.business.regist.success.RegisterSuccessActivity;
import com.selvivan.stub.Store;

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

import app.config.AppConfig;
import app.core.AccountManager;

/** Joining from the sign-in page's "join" button: email, one-time code, password, terms; the new member can then sign in. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class QuickRegisterActivityTest {

    @Rule
    public final StartApp.Backend backend = new StartApp.Backend();

    private static void type(android.app.Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Opens the join page from the email sign-in page and joins with these details, as the user does;
     * returns the intent of the page that opens next.
     */
    public static Intent join(Store store, String firstName, String lastName, String email, String password) throws Exception {
        LoginNormalActivity login = Robolectric.buildActivity(LoginNormalActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LoginNormalActivity.class).putExtra("login_type", "email_normal")).setup().get();
        login.findViewById(R.id.btn_register).performClick();
        Intent open = Shadows.shadowOf(login).getNextStartedActivity();
        assertEquals(QuickRegisterActivity.class.getName(), open.getComponent().getClassName());
        QuickRegisterActivity page = Robolectric.buildActivity(QuickRegisterActivity.class, open).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        type(page, R.id.name_edit, firstName);
        type(page, R.id.family_edit, lastName);
        type(page, R.id.email_edit, email);
        page.findViewById(R.id.email_send_button).performClick();
        waitFor(() -> !page.findViewById(R.id.email_send_button).isEnabled());
        JsonArray sent = store.all("sentCodes");
        type(page, R.id.code_edit, sent.get(sent.size() - 1).getAsJsonObject().get("code").getAsString());
        type(page, R.id.pw_edit, password);
        LawRecyclerView terms = page.findViewById(R.id.laws_recycler_view);
        for (int i = 0; i < terms.getData().size(); i++) {
            terms.getChildAt(terms.getAdapter().getHeaderLayoutCount() + i).performClick();
        }
        page.findViewById(R.id.submit_button).performClick();
        waitFor(() -> Shadows.shadowOf(page).peekNextStartedActivity() != null);
        return Shadows.shadowOf(page).getNextStartedActivity();
    }

    @Test
    public void joiningCreatesAMemberWhoCanThenSignIn() throws Exception {
        Intent next = join(backend.store, "Ann", "Park", "ann.park@example.com", "Joined2026");
        assertNotNull(next);
        assertEquals(RegisterSuccessActivity.class.getName(), next.getComponent().getClassName());
        JsonObject member = backend.store.find("members", m -> m.has("email")
                && "ann.park@example.com".equals(m.get("email").getAsString())).get(0);
        assertEquals("Park", member.get("lastName").getAsString());
        assertEquals(member.get("memberNo").getAsString(), AccountManager.getInstance().getUserEnv().getGcMemberId());
        assertFalse(next.getBooleanExtra("auto_bind", true));

        AccountManager.getInstance().clearSession();
        LoginNormalActivity login = Robolectric.buildActivity(LoginNormalActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LoginNormalActivity.class).putExtra("login_type", "email_normal")).setup().get();
        login.findViewById(R.id.tv_login_change).performClick();
        ShadowLooper.idleMainLooper();
        type(login, R.id.et_email, "ann.park@example.com");
        type(login, R.id.et_email_pass, "Joined2026");
        login.findViewById(R.id.btn_login).performClick();
        waitFor(() -> AccountManager.getInstance().getUserEnv().isLogin());
        assertEquals(member.get("memberNo").getAsString(), AccountManager.getInstance().getUserEnv().getGcMemberId());
    }

    @Test
    public void aCodeNotYetSentIsRefused() throws Exception {
        QuickRegisterActivity page = Robolectric.buildActivity(QuickRegisterActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), QuickRegisterActivity.class).putExtra("fast_type", "email_normal")).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        type(page, R.id.name_edit, "Ann");
        type(page, R.id.family_edit, "Park");
        type(page, R.id.email_edit, "ann.park@example.com");
        type(page, R.id.code_edit, "123456");
        type(page, R.id.pw_edit, "Joined2026");
        page.findViewById(R.id.submit_button).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        assertTrue(page.findViewById(R.id.empty_code_text).isShown());
        assertEquals(0, backend.store.find("members", m -> m.has("email") && "ann.park@example.com".equals(m.get("email").getAsString())).size());
    }

    @Test
    public void aCodeThatCannotBeSentIsReported() throws Exception {
        QuickRegisterActivity page = Robolectric.buildActivity(QuickRegisterActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), QuickRegisterActivity.class).putExtra("fast_type", "email_normal")).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        type(page, R.id.email_edit, "ann.park@example.com");
        ShadowToast.reset();
        String host = AppConfig.appHost;
        // The gateway can't be reached.
        AppConfig.appHost = "http://127.0.0.1:1/";
        try {
            page.findViewById(R.id.email_send_button).performClick();
            waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        } finally {
            AppConfig.appHost = host;
        }
        assertTrue(String.valueOf(ShadowToast.getTextOfLatestToast()).contains("127.0.0.1"));
        assertTrue(page.findViewById(R.id.email_send_button).isEnabled());
    }
}
