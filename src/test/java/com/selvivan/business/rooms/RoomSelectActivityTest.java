package com.selvivan.business.rooms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selvivan.R;
import com.selvivan.StartApp;
import com.selvivan.business.searchentrance.SearchEntranceActivity;
import com.selvivan.stub.BackendServer;

import org.junit.Before;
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
public class RoomSelectActivityTest {

    @Before
    public void startBackend() throws Exception {
        BackendServer.start();
        StartApp.install();
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void roomsAndGuestsPickedGoBackToTheSearch() throws Exception {
        SearchEntranceActivity entrance = Robolectric.buildActivity(SearchEntranceActivity.class).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        entrance.findViewById(R.id.ll_guest).performClick();
        Intent opened = Shadows.shadowOf(entrance).getNextStartedActivityForResult().intent;
        assertEquals(RoomSelectActivity.class.getName(), opened.getComponent().getClassName());

        RoomSelectActivity rooms = Robolectric.buildActivity(RoomSelectActivity.class, opened).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // One more adult in the first room, then a second room: two rooms, three adults.
        RecyclerView list = rooms.findViewById(R.id.rv_room_list);
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.btn_plus_adult).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        rooms.findViewById(R.id.add_room).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        String shown = String.join("\n", StartApp.visibleTexts(rooms.getWindow().getDecorView()));
        assertTrue(shown, shown.contains("Room 2"));
        rooms.findViewById(R.id.btn_rooms_done).performClick();
        assertTrue(rooms.isFinishing());

        Shadows.shadowOf(entrance).receiveResult(opened, Shadows.shadowOf(rooms).getResultCode(), Shadows.shadowOf(rooms).getResultIntent());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("2", text(entrance, R.id.tv_rate_code));
        assertEquals("3", text(entrance, R.id.tv_corporate_idcode));
        assertEquals("0", text(entrance, R.id.tv_hotel_name));
    }
}
