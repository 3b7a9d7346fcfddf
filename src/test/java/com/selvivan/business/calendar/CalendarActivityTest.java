package com.selvivan.business.calendar;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.selvivan.StartApp;
import com.selvivan.stub.BackendServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
public class CalendarActivityTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        BackendServer.start();
    }

    @Test
    public void theCalendarOfAHotelShowsItsPricePerDay() throws Exception {
        StartApp.install();
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, 3);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CalendarActivity.class)
                .putExtra("hotelCode", "SHA001").putExtra("startDate", day.getTime());
        day.add(Calendar.DAY_OF_MONTH, 2);
        intent.putExtra("endDate", day.getTime()).putExtra("size", 2L);
        CalendarActivity activity = Robolectric.buildActivity(CalendarActivity.class, intent).setup().get();
        for (int i = 0; i < 5; i++) {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        }
        StartApp.screenshot(activity, "calendar");
        String texts = String.join("\n", StartApp.visibleTexts(activity.getWindow().getDecorView()));
        // The lowest nightly rate of SHA001 (member rate 1150) is each day's price.
        assertTrue(texts, texts.contains("1150"));
    }
}
