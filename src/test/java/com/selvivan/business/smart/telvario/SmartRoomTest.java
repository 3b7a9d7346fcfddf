package com.selvivan.business.smart.telvario;

import static com.selvivan.StartApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.selvivan.business.hotel.StayTestSupport.find;
import static com.selvivan.business.hotel.StayTestSupport.next;
import static com.selvivan.business.hotel.StayTestSupport.tap;
import static com.selvivan.business.hotel.StayTestSupport.texts;

import android.app.Activity;
import android.view.View;

import com.google.gson.JsonObject;
import com.selvivan.R;
import com.selvivan.StartApp;
import com.selvivan.business.hotel.StayTestSupport;
import com.selvivan.business.hotel.control.RnSmartRoomControlActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

/** Room control of the stay in house (O0999, room 2306 at SIN001): the native pages and the React Native one. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SmartRoomTest {

    @Rule
    public final StartApp.Backend backend = new StartApp.Backend();

    @Before
    public void signedIn() {
        StartApp.returningUser();
        StartApp.seedMemberSignedIn(backend.store);
    }

    @After
    public void closeScreens() {
        StayTestSupport.closeAll();
    }

    private String attribute(String deviceId, String index) {
        return backend.store.first("roomDevices", "deviceId", deviceId).getAsJsonObject("attributes").get(index).getAsString();
    }

    /** The smart-room home as the link opens it, once the room is shown. */
    private SmartDevicesHomeActivity home() throws Exception {
        return (SmartDevicesHomeActivity) StayTestSupport.open("slscheme://app/business/HomePageIhp?orderNo=O0999", "Floor heating");
    }

    /** Taps the device row on the home and opens the page it starts. */
    private <T extends Activity> T open(SmartDevicesHomeActivity home, String row, Class<T> page) throws Exception {
        tap(home.getWindow().getDecorView(), row);
        return next(page);
    }

    @Test
    public void theHomeSwitchesTheRoomModeTheHeatingAndDoNotDisturb() throws Exception {
        SmartDevicesHomeActivity home = home();
        View screen = home.getWindow().getDecorView();
        assertTrue(texts(screen).contains("2306"));

        tap(screen, "Reading");
        waitFor(() -> backend.store.first("smartRooms", "roomId", "SIN001-2306") != null);
        assertEquals("P-READ", backend.store.first("smartRooms", "roomId", "SIN001-2306").get("policyId").getAsString());
        assertEquals("1", attribute("D2306-L2", "1002"));
        // The page reloads the room once the mode has had time to take effect.
        ShadowLooper.idleMainLooper(7, TimeUnit.SECONDS);
        waitFor(() -> "1".equals(home.policies.get(1).getSwitchValue()));
        assertEquals("1", home.policies.get(1).getSwitchValue());

        tap(screen, "Off");
        waitFor(() -> "1".equals(attribute("D2306-H1", "1002")));
        assertEquals("1", attribute("D2306-H1", "1002"));
        waitFor(() -> find(screen, "On") != null);

        tap(screen, "Do not disturb");
        waitFor(() -> "1".equals(attribute("D2306-DND", "1002")));
        assertEquals("0", attribute("D2306-MUR", "1002"));
        waitFor(() -> "1".equals(home.controlInfos.get(0).getSwitchValue()));
        assertEquals("1", home.controlInfos.get(0).getSwitchValue());
        assertEquals("0", home.controlInfos.get(2).getSwitchValue());
    }

    @Test
    public void aLightIsSwitchedOnAndThenAllLightsOff() throws Exception {
        SmartLightDetailActivity lights = open(home(), "Lights", SmartLightDetailActivity.class);
        View screen = lights.getWindow().getDecorView();
        assertTrue(texts(screen).contains("Bathroom"));

        tap(screen, "Bedside lamp");
        waitFor(() -> "1".equals(attribute("D2306-L2", "1002")));
        waitFor(() -> texts((View) find(screen, "Bedside lamp").getParent()).contains("On"));
        assertTrue(texts((View) find(screen, "Bedside lamp").getParent()).contains("On"));

        tap(screen, "All off");
        waitFor(() -> "0".equals(attribute("D2306-L1", "1002")));
        for (String light : new String[]{"D2306-L1", "D2306-L2", "D2306-L3"}) {
            assertEquals(light, "0", attribute(light, "1002"));
        }
        waitFor(() -> find(screen, "On") == null);
        assertTrue(find(screen, "On") == null);
    }

    @Test
    public void theAirConditionerIsSetWarmerAndToTheNextMode() throws Exception {
        SmartConditionerDetailActivity air = open(home(), "Air conditioner", SmartConditionerDetailActivity.class);
        View screen = air.getWindow().getDecorView();
        waitFor(() -> texts(screen).contains("24 ℃"));
        assertTrue(texts(screen), texts(screen).contains("Cool"));

        screen.findViewById(R.id.btn_a_1).performClick();
        waitFor(() -> "25".equals(attribute("D2306-AC", "1007")));
        waitFor(() -> texts(screen).contains("25 ℃"));
        assertTrue(texts(screen).contains("25 ℃"));

        screen.findViewById(R.id.btn_m_1).performClick();
        waitFor(() -> "2".equals(attribute("D2306-AC", "1005")));
        waitFor(() -> texts(screen).contains("Heat"));
        assertTrue(texts(screen), texts(screen).contains("Heat"));
    }

    @Test
    public void theCurtainOpensAndAnotherTapRightAfterIsHeldBack() throws Exception {
        SmartCurtainDetailActivity curtains = open(home(), "Curtains", SmartCurtainDetailActivity.class);
        View screen = curtains.getWindow().getDecorView();
        waitFor(() -> screen.findViewById(R.id.ib_open) != null && screen.findViewById(R.id.ib_open).isShown());
        screen.findViewById(R.id.ib_open).performClick();
        // The answer has reached the screen once it says the command is being sent.
        waitFor(() -> curtains.getString(R.string.smart_operating).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("1", attribute("D2306-C1", "1004"));
        assertEquals("0", attribute("D2306-C2", "1004"));

        screen.findViewById(R.id.ib_close).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(curtains.getString(R.string.smart_too_frequent), ShadowToast.getTextOfLatestToast());
        assertEquals("1", attribute("D2306-C1", "1004"));
    }

    @Test
    public void aCommandAfterTheStayIsCheckedOutIsRefusedAndTheControlsClose() throws Exception {
        SmartLightDetailActivity lights = open(home(), "Lights", SmartLightDetailActivity.class);
        JsonObject order = backend.store.first("orders", "orderId", "O0999");
        order.addProperty("status", "CHECKED_OUT");

        tap(lights.getWindow().getDecorView(), "Bedside lamp");
        waitFor(() -> "Room control is open to the guest of a stay in house only".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Room control is open to the guest of a stay in house only", ShadowToast.getTextOfLatestToast());
        assertEquals("0", attribute("D2306-L2", "1002"));
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertTrue(lights.isFinishing());
    }

    @Test
    public void theRoomControlLinkOpensTheReactNativePageWithTheStaysProps() throws Exception {
        Activity page = StartApp.launch("slscheme://app/business/RoomControl?orderId=O0999&roomNo=2306&hotelCode=SIN001&confirmationNo=C099999");
        assertEquals(RnSmartRoomControlActivity.class, page.getClass());
        String shown = texts(page.getWindow().getDecorView());
        assertTrue(shown, shown.contains("RoomControl") && shown.contains("2306") && shown.contains("O0999") && shown.contains("SIN001"));
    }
}
