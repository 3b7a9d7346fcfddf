package com.selvivan.business.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Rect;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactApplicationContext;
import com.google.gson.JsonObject;
import com.selvivan.R;
import com.selvivan.StartApp;
import com.selvivan.business.about.AboutUI;
import com.selvivan.business.hoteldetail.HotelDetailActivity;
import com.selvivan.business.main.MainActivity;
import com.selvivan.business.main.SplashActivity;
import com.selvivan.business.more.currency.CurrencyActivity;
import com.selvivan.business.more.hotelselect.HotelItem;
import com.selvivan.business.more.hotelselect.HotelSelectListActivity;
import com.selvivan.business.more.language.LanguageActivity;
import com.selvivan.business.more.permisssion.RnPermissionListActivity;
import com.selvivan.framework.reactnative.ExportModules;
import com.selvivan.framework.util.ConfigManager;
import com.selvivan.framework.util.MessageDialog;
import com.selvivan.framework.util.PreferenceUtils;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.security.Permission;
import java.util.ArrayList;

import app.core.AccountManager;

/** The settings page and the screens it opens. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SettingsTest {

    @Rule
    public final StartApp.Backend backend = new StartApp.Backend();

    @Before
    public void signIn() {
        StartApp.returningUser();
        StartApp.seedMemberSignedIn(backend.store);
    }

    private static MorePageActivity openMore() throws Exception {
        Activity top = StartApp.launch("slscheme://app/business/More");
        assertTrue(String.valueOf(top), top instanceof MorePageActivity);
        return (MorePageActivity) top;
    }

    /** Taps a shown view and starts the activity it opened (those started off the main thread too). */
    private static Activity tapAndFollow(View view) throws InterruptedException {
        assertTrue(view.isShown());
        view.performClick();
        Intent[] next = new Intent[1];
        assertTrue(StartApp.waitFor(() -> (next[0] = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null));
        return Robolectric.buildActivity(classOf(next[0]), next[0]).setup().get();
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> classOf(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private JsonObject preference() {
        return backend.store.first("userPreferences", "owner", "100000001");
    }

    private static void tap(SwitchCompat toggle) {
        assertTrue(toggle.isShown());
        toggle.setPressed(true);
        toggle.performClick();
        toggle.setPressed(false);
    }

    @Test
    public void togglesAreCommittedForTheMember() throws Exception {
        MorePageActivity more = openMore();
        SwitchCompat notifications = more.findViewById(R.id.switch_notification);
        assertTrue(notifications.isChecked());
        tap(notifications);
        MessageDialog off = (MessageDialog) ShadowDialog.getLatestDialog();
        assertTrue(off.contentView.getText().toString(), off.contentView.getText().toString().startsWith("Turn off notifications?"));
        assertEquals("Turn off", off.confirmButton.getText().toString());
        off.confirmButton.performClick();
        assertTrue(StartApp.waitFor(() -> !notifications.isChecked()));
        assertEquals("false", preference().get("receivePush").getAsString());
        assertFalse(ConfigManager.getInstance().getBoolean("allow", true));

        SwitchCompat recommend = more.findViewById(R.id.switch_recommend);
        tap(recommend);
        assertTrue(StartApp.waitFor(() -> !recommend.isChecked()));
        assertFalse(preference().get("recommendOpen").getAsBoolean());
    }

    @Test
    public void contactUsOpensTheContactPage() throws Exception {
        Activity page = tapAndFollow(openMore().findViewById(R.id.contact));
        assertTrue(String.valueOf(page), page instanceof RNTransformCenter);
        assertTrue(StartApp.visibleTexts(page.getWindow().getDecorView()).toString().contains("ContactUs"));
    }

    @Test
    public void aLinkRowOpensItsPage() throws Exception {
        Activity page = tapAndFollow(openMore().findViewById(R.id.btn_terms));
        assertTrue(page.getIntent().toUri(0), page.getIntent().toUri(0).contains("app-terms-conditions"));
    }

    @Test
    public void choosingALanguageRestartsIntoMainAndKeepsItForTheMember() throws Exception {
        LanguageActivity languages = (LanguageActivity) tapAndFollow(openMore().findViewById(R.id.btn_language));
        RecyclerView list = languages.findViewById(R.id.recyclerView);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();

        assertEquals("zh", PreferenceUtils.getInstance().getString("current_language"));
        Intent restart = Shadows.shadowOf(languages).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        assertTrue(restart.getBooleanExtra("changeLanguage", false));
        assertTrue(StartApp.waitFor(() -> preference() != null && "Chinese".equals(preference().get("language").getAsString())));

        MainActivity main = Robolectric.buildActivity(MainActivity.class, restart).setup().get();
        ShadowLooper.idleMainLooper();
        assertTrue(main.presenter.fragmentOf(R.id.cl_account).isVisible());
        MorePageActivity more = (MorePageActivity) tapAndFollow(main.presenter.fragmentOf(R.id.cl_account).getView().findViewById(R.id.iv_app_setting));
        assertEquals("简体中文", ((android.widget.TextView) more.findViewById(R.id.tvMoreLanguage)).getText().toString());
    }

    @Test
    public void aChosenCurrencyIsSavedShownAndUsedForPrices() throws Exception {
        MorePageActivity more = openMore();
        CurrencyActivity currencies = (CurrencyActivity) tapAndFollow(more.findViewById(R.id.btn_currency));
        RecyclerView list = currencies.findViewById(R.id.mRecyclerView);
        assertTrue(StartApp.waitFor(() -> list.getAdapter().getItemCount() > 0 && StartApp.visibleTexts(list).contains("Singapore Dollar")));
        for (int i = 0; i < list.getChildCount(); i++) {
            if (StartApp.visibleTexts(list.getChildAt(i)).contains("Singapore Dollar")) {
                list.getChildAt(i).performClick();
            }
        }
        assertTrue(currencies.isFinishing());
        assertEquals("SGD", PreferenceUtils.getInstance().getString("default_currency"));
        assertTrue(StartApp.waitFor(() -> preference() != null && "SGD".equals(preference().get("currency").getAsString())));

        assertTrue(StartApp.visibleTexts(openMore().findViewById(R.id.tvMoreCurrency)).contains("SGD"));

        Intent detail = new Intent(more, HotelDetailActivity.class).putExtra("hotelCode", "SHA001")
                .putExtra("checkInDate", java.time.LocalDate.now().plusDays(25).toString())
                .putExtra("checkOutDate", java.time.LocalDate.now().plusDays(27).toString())
                .putExtra("roomNum", "1").putExtra("adultNum", "2").putExtra("childNum", "0");
        HotelDetailActivity hotel = Robolectric.buildActivity(HotelDetailActivity.class, detail).setup().get();
        assertTrue(StartApp.waitFor(() -> String.join("\n", StartApp.visibleTexts(hotel.getWindow().getDecorView())).contains("SGD")));
        assertFalse(String.join("\n", StartApp.visibleTexts(hotel.getWindow().getDecorView())).contains("CNY"));
    }

    @Test
    public void theHotelPickerReturnsTheChosenHotel() throws Exception {
        Activity host = openMore();
        ArrayList<Bundle> hotels = new ArrayList<>();
        for (String[] hotel : new String[][] {{"SHA001", "Selvivan Shanghai Bund"}, {"SIN001", "Selvivan Singapore Marina"}}) {
            Bundle entry = new Bundle();
            entry.putString("hotelCode", hotel[0]);
            entry.putString("hotelName", hotel[1]);
            hotels.add(entry);
        }
        Bundle param = new Bundle();
        param.putParcelableArrayList("list", hotels);
        param.putString("showName", "hotelName");
        new ExportModules(new ReactApplicationContext(host)).callbackPush("/business/HotelSelect", Arguments.fromBundle(param), args -> { });

        Intent opened = Shadows.shadowOf(host).getNextStartedActivity();
        HotelSelectListActivity picker = Robolectric.buildActivity(HotelSelectListActivity.class, opened).setup().get();
        ((EditText) picker.findViewById(R.id.et_search_keyword)).setText("marina");
        RecyclerView results = picker.findViewById(R.id.lv_search_result);
        results.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        results.layout(0, 0, 720, 1000);
        assertEquals(1, results.getAdapter().getItemCount());
        View row = results.getChildAt(0);
        assertTrue(StartApp.visibleTexts(row).contains("Selvivan Singapore Marina"));
        row.performClick();

        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(picker).getResultCode());
        HotelItem chosen = (HotelItem) Shadows.shadowOf(picker).getResultIntent().getSerializableExtra("info");
        assertEquals("SIN001", chosen.getHotelCode());
    }

    @Test
    public void thePermissionListContactUsAndFeedbackOpenTheirPages() throws Exception {
        MorePageActivity more = openMore();
        Activity permissions = tapAndFollow(more.findViewById(R.id.btn_screencast_permission));
        assertTrue(permissions instanceof RnPermissionListActivity);
        assertTrue(String.join("\n", StartApp.visibleTexts(permissions.getWindow().getDecorView())).contains("PermissionList"));

        Activity feedback = tapAndFollow(more.findViewById(R.id.btn_feedback));
        assertTrue(feedback instanceof RNTransformCenter);
        assertTrue(String.join("\n", StartApp.visibleTexts(feedback.getWindow().getDecorView())).contains("Feedback"));

        Activity contact = StartApp.launch("slscheme://app/business/ContactUs");
        assertTrue(contact instanceof RNTransformCenter);
        assertTrue(String.join("\n", StartApp.visibleTexts(contact.getWindow().getDecorView())).contains("ContactUs"));
    }

    @Test
    public void aboutShowsTheVersionAndTheBuildInfoAfterSevenTaps() throws Exception {
        AboutUI about = (AboutUI) tapAndFollow(openMore().findViewById(R.id.about));
        ShadowLooper.idleMainLooper();
        assertEquals("Version 1.0", StartApp.visibleTexts(about.findViewById(R.id.tv_version)).get(0));
        View icon = about.findViewById(R.id.icon);
        // Both are on the screen, where the user sees and taps them.
        assertTrue(about.findViewById(R.id.tv_version).getGlobalVisibleRect(new Rect()) && icon.getGlobalVisibleRect(new Rect()));
        for (int i = 0; i < 6; i++) {
            icon.performClick();
            ShadowLooper.idleMainLooper();
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog == null || !dialog.isShowing());
        icon.performClick();
        ShadowLooper.idleMainLooper();
        dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        assertTrue(String.join("\n", StartApp.visibleTexts(dialog.getWindow().getDecorView())).contains("Ver code: 1"));
    }

    @Test
    public void withdrawingConsentSignsOutAndTheNextStartAsksAgain() throws Exception {
        MorePageActivity more = openMore();
        more.findViewById(R.id.btn_screencast_disconnect).performClick();
        ShadowLooper.idleMainLooper();
        MessageDialog dialog = (MessageDialog) ShadowDialog.getLatestDialog();
        SecurityManager before = System.getSecurityManager();
        // Leaving the app ends its process; here that ends only the tap.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            dialog.cancelButton.performClick();
        } finally {
            System.setSecurityManager(before);
        }
        assertFalse(ConfigManager.getInstance().getBoolean("app_law", false));
        assertFalse(AccountManager.getInstance().getUserEnv().isLogin());

        SplashActivity splash = (SplashActivity) StartApp.launch(null);
        assertTrue(splash.lawDialog.isShowing());
    }
}
