package com.selvivan.business.hoteldetail;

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

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
public class HotelDetailActivityTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        BackendServer.start();
    }

    @Test
    public void openingAHotelForDatesShowsItsRoomsAndRates() throws Exception {
        StartApp.install();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HotelDetailActivity.class)
                .putExtra("hotelCode", "SHA001").putExtra("checkInDate", "2027-01-10").putExtra("checkOutDate", "2027-01-12")
                .putExtra("roomNum", "1").putExtra("adultNum", "2").putExtra("childNum", "0");
        HotelDetailActivity activity = Robolectric.buildActivity(HotelDetailActivity.class, intent).setup().get();
        for (int i = 0; i < 10; i++) {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        }
        StartApp.screenshot(activity, "hoteldetail");
        String texts = String.join("\n", StartApp.visibleTexts(activity.getWindow().getDecorView()));
        assertTrue(texts, texts.contains("Selvivan Shanghai Bund"));
        assertTrue(texts, texts.contains("Deluxe King"));
        // The member rate (1150 a night) is the lowest rate of the Deluxe King room.
        assertTrue(texts, texts.contains("1,150"));
    }
}
