package com.selvivan.business.account.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.selvivan.R;
import com.selvivan.StartApp;
import com.selvivan.business.account.ProfileTestSupport;
import com.selvivan.business.account.home.widgit.MemberArcProgress;
import com.selvivan.business.main.MainActivity;
import com.selvivan.business.voucher.list.VouchersPageFragment;
import com.selvivan.business.voucher.mall.MallOrderActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import app.config.AppConfig;
import app.core.AccountManager;
import app.model.FlagHolder;

import com.selvivan.framework.util.EventBusUtils;

/** The account tab of a signed-in member: level, points and nights from the backend, readable on the header art; sign out. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AccountTabTest {
    @Rule
    public final StartApp.Backend backend = new StartApp.Backend();

    @Test
    public void showsTheMembersFiguresReadablyAndSignsOut() throws Exception {
        StartApp.seedMemberSignedIn(backend.store);
        MainActivity main = ProfileTestSupport.openTab("/business/UserCenter");
        View tab = main.presenter.fragmentOf(R.id.cl_account).getView();
        TextView name = tab.findViewById(R.id.tv_name);
        StartApp.waitFor(() -> "12500".contentEquals(((TextView) tab.findViewById(R.id.tv_points)).getText()));
        assertEquals("Mei Lin", name.getText().toString());
        assertEquals("100000001", ((TextView) tab.findViewById(R.id.tv_member_id)).getText().toString());
        assertEquals(main.getString(R.string.level_gold), ((TextView) tab.findViewById(R.id.tv_level_name)).getText().toString());
        assertEquals("12500", ((TextView) tab.findViewById(R.id.tv_points)).getText().toString());
        // Two nights stayed this year (C100002), 18 more to Jade.
        com.selvivan.business.account.home.widgit.MemberArcProgress arc = tab.findViewById(R.id.arc_progress);
        assertEquals("2", arc.centerText);
        // The next level's name above the arc is drawn inside the view, not cut off at its top.
        assertTrue(arc.topPadding - arc.labelOffsetY + arc.textPaint.ascent() >= 0);
        assertTrue(ProfileTestSupport.texts(tab).contains(main.getString(R.string.orderlist_order_type_points) + "|12500"));
        assertEquals(String.format(main.getString(R.string.progress_nights_gold), "18"),
                ((TextView) tab.findViewById(R.id.tv_progress_label)).getText().toString());
        // Name and number are readable on the level's header art (WCAG AA: contrast 4.5 or more).
        int art = ((GradientDrawable) tab.findViewById(R.id.iv_level_badge).getBackground()).getColor().getDefaultColor();
        assertTrue(name.isShown());
        assertTrue(ColorUtils.calculateContrast(name.getCurrentTextColor(), art) >= 4.5);
        assertTrue(ColorUtils.calculateContrast(((TextView) tab.findViewById(R.id.tv_member_id)).getCurrentTextColor(), art) >= 4.5);
        StartApp.screenshot(main, "account-tab");

        // Just joined from this tab: the welcome voucher pops up once.
        JsonObject welcome = new JsonObject();
        welcome.addProperty("memberNo", "100000001");
        welcome.addProperty("name", "Welcome breakfast");
        welcome.addProperty("source", "REGISTER");
        welcome.addProperty("status", "VALID");
        backend.store.add("vouchers", welcome);
        EventBusUtils.postSticky(new FlagHolder(true));
        StartApp.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertTrue(String.join("|", StartApp.visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView())).contains("Welcome breakfast"));
        assertTrue(welcome.get("popupShown").getAsBoolean());
        ShadowDialog.getLatestDialog().dismiss();

        ProfileTestSupport.tap(tab.findViewById(R.id.btn_signout));
        assertFalse(AccountManager.getInstance().getUserEnv().isLogin());
        assertTrue(tab.findViewById(R.id.layout_login).isShown());
    }

    @Test
    public void theMessageIconCarriesADotWhileAMessageIsUnread() throws Exception {
        StartApp.seedMemberSignedIn(backend.store);
        MainActivity main = ProfileTestSupport.openTab("/business/UserCenter");
        View dot = main.presenter.fragmentOf(R.id.cl_account).getView().findViewById(R.id.v_unread);
        assertTrue(StartApp.waitFor(dot::isShown));
    }

    @Test
    public void voucherOrdersOpenOnTheValidTab() throws Exception {
        StartApp.seedMemberSignedIn(backend.store);
        MainActivity main = ProfileTestSupport.openTab("/business/UserCenter");
        ProfileTestSupport.tap(main.presenter.fragmentOf(R.id.cl_account).getView().findViewById(R.id.layout_order));
        MallOrderActivity mall = Robolectric.buildActivity(MallOrderActivity.class, Shadows.shadowOf(main).getNextStartedActivity()).setup().get();
        ProfileTestSupport.settle();
        TabLayout tabs = ((VouchersPageFragment) mall.getSupportFragmentManager().findFragmentByTag("VouchersPageFragment")).getTabLayoutVouchers();
        TextView selected = (TextView) tabs.getTabAt(tabs.getSelectedTabPosition()).getCustomView();
        assertEquals(main.getString(R.string.my_voucher_page_tab_vouchers_valid), selected.getText().toString());
    }

    @Test
    public void theHintEndsWhenTheAccountCannotBeLoaded() throws Exception {
        StartApp.seedMemberSignedIn(backend.store);
        String host = AppConfig.appHost;
        AppConfig.appHost = "http://127.0.0.1:1/";
        try {
            MainActivity main = ProfileTestSupport.openTab("/business/UserCenter");
            View hint = main.presenter.fragmentOf(R.id.cl_account).getView().findViewById(R.id.v_hint);
            assertTrue(StartApp.waitFor(() -> hint.getVisibility() == View.GONE));
        } finally {
            AppConfig.appHost = host;
        }
    }

    @Test
    public void anArcWithoutLabelsDraws() {
        MemberArcProgress arc = new MemberArcProgress(RuntimeEnvironment.getApplication());
        arc.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        arc.layout(0, 0, 400, 300);
        arc.draw(new Canvas(Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888)));
    }

    @Test
    public void aWrappedArcTakesItsMinimumSize() {
        MemberArcProgress arc = new MemberArcProgress(RuntimeEnvironment.getApplication());
        // As in a scrolling parent: at most the parent's width, any height.
        arc.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        assertEquals(arc.minSize, arc.getMeasuredWidth());
        assertEquals(arc.minSize, arc.getMeasuredHeight());
        assertEquals(arc.minSize / 2f, arc.centerX, 0.01f);
    }
}
