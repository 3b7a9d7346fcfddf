package com.selvivan.framework.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.selvivan.R;
import com.selvivan.StartApp;
import com.selvivan.business.hoteldetail.HotelDetailActivity;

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
import org.robolectric.shadows.ShadowToast;

/** Sharing a hotel from its page. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ShareTest {

    @Rule
    public final StartApp.Backend backend = new StartApp.Backend();

    /** The hotel page's share sheet, and the channel row showing this text. */
    private View channel(String name) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HotelDetailActivity.class).putExtra("hotelCode", "SHA001")
                .putExtra("checkInDate", java.time.LocalDate.now().plusDays(25).toString())
                .putExtra("checkOutDate", java.time.LocalDate.now().plusDays(27).toString())
                .putExtra("roomNum", "1").putExtra("adultNum", "2").putExtra("childNum", "0");
        HotelDetailActivity hotel = Robolectric.buildActivity(HotelDetailActivity.class, intent).setup().get();
        StartApp.waitFor(() -> hotel.shareInfo != null);
        View share = hotel.findViewById(R.id.iv_title_share);
        assertTrue(share.isShown());
        share.performClick();
        StartApp.waitFor(() -> ShadowDialog.getLatestDialog() instanceof ShareBottomDialog);
        RecyclerView channels = ShadowDialog.getLatestDialog().findViewById(R.id.rv_share);
        channels.measure(View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        channels.layout(0, 0, 2000, 300);
        for (int i = 0; i < channels.getChildCount(); i++) {
            if (StartApp.visibleTexts(channels.getChildAt(i)).contains(name)) {
                return channels.getChildAt(i);
            }
        }
        throw new AssertionError("no channel " + name + " in " + StartApp.visibleTexts(channels));
    }

    @Test
    public void sharingAHotelGetsAShortLinkAndHandsItToTheChosenApp() throws Exception {
        channel("More").performClick();
        Intent[] chooser = new Intent[1];
        assertTrue(StartApp.waitFor(() -> (chooser[0] = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null));

        JsonObject link = backend.store.all("shareLinks").get(0).getAsJsonObject();
        assertEquals("HOTEL", link.get("linkType").getAsString());
        assertEquals("more", link.get("channel").getAsString());
        assertTrue(link.get("linkMetadata").getAsString().contains("SHA001"));
        assertEquals(Intent.ACTION_CHOOSER, chooser[0].getAction());
        Intent send = chooser[0].getParcelableExtra(Intent.EXTRA_INTENT);
        String text = send.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.startsWith("Selvivan Shanghai Bund\n" + System.getProperty("app.host") + "hotels/SHA001\n"));
        assertTrue(text, text.endsWith("/s/" + link.get("code").getAsString()));
    }

    @Test
    public void withoutWeChatTheWeChatChannelSaysSoAndAsksForNoLink() throws Exception {
        channel("WeChat").performClick();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.uninstall_wechat), ShadowToast.getTextOfLatestToast());
        assertEquals(0, backend.store.all("shareLinks").size());
    }

    @Test
    public void copyLinkPutsTheHotelsLinkOnTheClipboard() throws Exception {
        channel("Copy link").performClick();
        android.content.ClipboardManager clipboard = (android.content.ClipboardManager)
                RuntimeEnvironment.getApplication().getSystemService(android.content.Context.CLIPBOARD_SERVICE);
        assertTrue(StartApp.waitFor(() -> clipboard.getPrimaryClip() != null));
        assertEquals(System.getProperty("app.host") + "hotels/SHA001",
                clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.share_link_has_copyed), ShadowToast.getTextOfLatestToast());
    }
}
