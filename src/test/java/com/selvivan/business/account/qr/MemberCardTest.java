package com.selvivan.business.account.qr;

import static com.selvivan.business.account.ProfileTestSupport.next;
import static com.selvivan.business.account.ProfileTestSupport.tap;
import static com.selvivan.business.account.ProfileTestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.DialogFragment;

import com.selvivan.R;
import com.selvivan.StartApp;
import com.selvivan.business.account.ProfileTestSupport;
import com.selvivan.business.main.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

/** The member card from the account tab's QR button: the card with its QR, which refreshes and enlarges. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MemberCardTest {
    @Rule
    public final StartApp.Backend backend = new StartApp.Backend();

    @Test
    public void memberCardShowsItsQrWhichEnlarges() throws Exception {
        StartApp.seedMemberSignedIn(backend.store);
        MainActivity main = ProfileTestSupport.openTab("/business/UserCenter");
        tap(main.presenter.fragmentOf(R.id.cl_account).getView().findViewById(R.id.iv_qr_code));
        DialogFragment card = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag(MemberCardDialog.class.getSimpleName());
        assertNotNull(card);
        View view = card.getDialog().getWindow().getDecorView();
        String shown = texts(view);
        assertTrue(shown, shown.contains("Mei Lin") && shown.contains("100000001") && shown.contains("12500") && shown.contains("2021-03-18"));
        assertTrue(shown, shown.contains(main.getString(R.string.tabs_card_tier) + "|" + main.getString(R.string.login_member_gold)));
        assertNotNull(((ImageView) view.findViewById(R.id.v_card_close)).getDrawable());
        // Readable on the level's card art (WCAG AA).
        int art = ((android.graphics.drawable.GradientDrawable) view.findViewById(R.id.cl_card_bg).getBackground()).getColor().getDefaultColor();
        assertTrue(androidx.core.graphics.ColorUtils.calculateContrast(((android.widget.TextView) view.findViewById(R.id.tv_card_name)).getCurrentTextColor(), art) >= 4.5);
        ImageView qr = view.findViewById(R.id.iv_card_qr);
        assertTrue(qr.getDrawable() instanceof BitmapDrawable);
        StartApp.screenshot(main, "member-card");
        String token = backend.store.first("members", "memberNo", "100000001").get("cardToken").getAsString();

        tap(view.findViewById(R.id.tv_card_refresh));
        assertNotEquals(token, backend.store.first("members", "memberNo", "100000001").get("cardToken").getAsString());

        tap(qr);
        Activity expanded = next(main);
        assertTrue(expanded instanceof QrExpandActivity);
        assertTrue(((ImageView) expanded.findViewById(R.id.iv_qr_expand)).getDrawable() instanceof BitmapDrawable);
    }
}
