package com.selvivan.business.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.selvivan.StartApp;
import com.selvivan.business.main.MainActivity;
import com.selvivan.framework.dsbridge.JavascriptCallNativeActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

/** The shortcuts on the card of an upcoming or in-house stay in Upcoming. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class UpcomingShortcutsTest {

    @Rule
    public final StartApp.Backend backend = new StartApp.Backend();

    /** Taps the shortcut showing this text on the Upcoming list and returns the screen it starts. */
    private Intent tap(String shortcut) throws Exception {
        StartApp.seedMemberSignedIn(backend.store);
        MainActivity main = OrderTestSupport.openOrders(null);
        StartApp.waitFor(() -> OrderTestSupport.findText(main.getWindow().getDecorView(), shortcut) != null);
        View button = OrderTestSupport.findText(main.getWindow().getDecorView(), shortcut);
        assertNotNull(shortcut + " not shown:\n" + OrderTestSupport.texts(main), button);
        button.performClick();
        OrderTestSupport.idle();
        Intent started = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return started != null ? started : Shadows.shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void inRoomDiningOfTheStayInHouseOpensTheHotelsDiningPage() throws Exception {
        Intent started = tap("In-room dining");

        assertEquals(JavascriptCallNativeActivity.class.getName(), started.getComponent().getClassName());
        String url = backend.store.first("hotelServices", "service", "IRD").get("url").getAsString()
                .replace("{h5Domain}", System.getProperty("app.host"));
        assertEquals(url, started.getStringExtra("url"));
        Activity page = Robolectric.buildActivity(JavascriptCallNativeActivity.class, started).setup().get();
        OrderTestSupport.idle();
        assertTrue(((JavascriptCallNativeActivity) page).getUrl().startsWith(url));
    }
}
