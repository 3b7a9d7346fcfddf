package com.selvivan.framework.google;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.selvivan.R;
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

/** The overseas hotel map, opened with the extras the taxi card and check-out screens give it (mapType GOOGLEMAP). */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class OverSeaMapActivityTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        BackendServer.start();
    }

    @Test
    public void categoryTapListsThatKindOfPlaceNearTheHotel() throws Exception {
        StartApp.install();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OverSeaMapActivity.class)
                .putExtra("Latitude", "1.2834").putExtra("Longitude", "103.8607").putExtra("hotelname", "Selvivan Singapore Marina")
                .putExtra("hotelcode", "SIN001").putExtra("country", "SG").putExtra("brand", "SHANGRILA")
                .putExtra("mapType", "GOOGLEMAP").putExtra("mapCountry", "SG");
        OverSeaMapActivity map = Robolectric.buildActivity(OverSeaMapActivity.class, intent).setup().get();
        idle();

        map.findViewById(R.id.tv_indicator_transportation).performClick();
        idle();
        String texts = String.join("\n", StartApp.visibleTexts(map.getWindow().getDecorView()));
        assertTrue(texts, texts.contains("Bayfront MRT Station"));
        assertTrue(texts, texts.contains("Marina Bay Cruise Centre"));
        assertEquals(2, OverSeaMapActivity.getPoiList(map).size());

        // No entertainment nearby: the list gives way to the empty note.
        map.findViewById(R.id.tv_drawer_entertain).performClick();
        idle();
        assertEquals(View.VISIBLE, map.findViewById(R.id.tv_periphery_nodata).getVisibility());
        assertEquals(View.GONE, map.findViewById(R.id.rv_periphery).getVisibility());
    }

    private static void idle() {
        for (int i = 0; i < 5; i++) {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        }
    }
}
