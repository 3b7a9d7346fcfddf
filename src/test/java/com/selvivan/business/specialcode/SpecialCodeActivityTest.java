package com.selvivan.business.specialcode;

import static com.selvivan.StartApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.widget.EditText;
import android.widget.TextView;

import com.selvivan.R;
import com.selvivan.StartApp;
import com.selvivan.business.searchentrance.SearchEntranceActivity;
import com.selvivan.framework.view.wheelpickerview.WheelPicker;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class SpecialCodeActivityTest {

    @Rule
    public final StartApp.Backend backend = new StartApp.Backend();

    /** Turns the code type wheel to the position, as a tap on that row does, drawing frames until it comes to rest. */
    private static void turnWheel(SpecialCodeActivity screen, int position) {
        WheelPicker wheel = screen.findViewById(R.id.wpSpecialWheel);
        wheel.setSelectedItemPosition(position);
        Canvas frame = new Canvas(Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 40 && (!wheel.isIdle() || wheel.getCurrentItemPosition() != position); i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            screen.getWindow().getDecorView().draw(frame);
        }
        ShadowLooper.idleMainLooper();
    }

    private static SpecialCodeActivity open(SearchEntranceActivity entrance) throws Exception {
        entrance.findViewById(R.id.tv_special_code).performClick();
        Intent opened = Shadows.shadowOf(entrance).peekNextStartedActivityForResult().intent;
        SpecialCodeActivity screen = Robolectric.buildActivity(SpecialCodeActivity.class, opened).setup().get();
        // The corporate codes of the member (none for a guest) are loaded first.
        waitFor(() -> screen.corporateCodes != null);
        return screen;
    }

    private static void giveBack(SearchEntranceActivity entrance, SpecialCodeActivity screen) {
        assertTrue(screen.isFinishing());
        Shadows.shadowOf(entrance).receiveResult(Shadows.shadowOf(entrance).getNextStartedActivityForResult().intent,
                Shadows.shadowOf(screen).getResultCode(), Shadows.shadowOf(screen).getResultIntent());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    @Test
    public void aTypedPromotionCodeGoesBackToTheSearch() throws Exception {
        SearchEntranceActivity entrance = Robolectric.buildActivity(SearchEntranceActivity.class).setup().get();
        SpecialCodeActivity screen = open(entrance);
        turnWheel(screen, 3);
        assertEquals("Promotion", screen.selectedType);
        ((EditText) screen.findViewById(R.id.etSpecialInput)).setText("SUMMER24");
        screen.findViewById(R.id.btnRoomsSure).performClick();

        giveBack(entrance, screen);
        assertEquals("SUMMER24", ((TextView) entrance.findViewById(R.id.tv_special_code)).getText().toString());
    }

    @Test
    public void aSignedInMemberPicksACorporateCodeOfTheirEmail() throws Exception {
        StartApp.signIn("100000001", "Secret123");

        SearchEntranceActivity entrance = Robolectric.buildActivity(SearchEntranceActivity.class).setup().get();
        SpecialCodeActivity screen = open(entrance);
        turnWheel(screen, 1);
        // The corporate codes bound to the member's email are offered in the corporate dialog.
        assertTrue(screen.corporateEmailDialog.isShowing());
        assertEquals("ACME", screen.corporateEmailDialog.wheelPicker.getData().get(0));
        screen.corporateEmailDialog.findViewById(R.id.confirm).performClick();
        ShadowLooper.idleMainLooper();
        screen.findViewById(R.id.btnRoomsSure).performClick();

        giveBack(entrance, screen);
        assertEquals("ACME", ((TextView) entrance.findViewById(R.id.tv_special_code)).getText().toString());
    }
}
