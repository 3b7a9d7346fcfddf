package com.selvivan.business.reward.pointsmiles;

import static com.selvivan.StartApp.waitFor;
import static com.selvivan.business.reward.RewardsTestSupport.find;
import static com.selvivan.business.reward.RewardsTestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonObject;
import com.selvivan.R;
import com.selvivan.StartApp;
import com.selvivan.business.account.ProfileTestSupport;
import com.selvivan.business.reward.RewardsTestSupport;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

/** Points to airline miles (/business/PTMRedeem): the miles previewed, the step-up check, the points taken and recorded. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class PointsMilesActivityTest {

    @Rule
    public final StartApp.Backend backend = new StartApp.Backend();

    private Activity open() throws Exception {
        Activity miles = RewardsTestSupport.open("PTMRedeem");
        assertEquals("PointsMilesActivity", miles.getClass().getSimpleName());
        return miles;
    }

    @Test
    public void convertingAfterTheCodeTakesThePointsAndShowsInTheHistory() throws Exception {
        StartApp.seedMemberSignedIn(backend.store);
        Activity miles = open();
        TextView distance = miles.findViewById(R.id.tv_pointsmiles_distance);
        waitFor(() -> distance.getText().toString().startsWith("1,000"));
        assertEquals("1,000 miles", distance.getText().toString());
        assertEquals("Air China PhoenixMiles", ((TextView) miles.findViewById(R.id.tv_pointsmiles_flyer_name)).getText().toString());
        tap(miles.findViewById(R.id.iv_pointsmiles_add));
        assertEquals("1,500 miles", distance.getText().toString());
        tap(miles.findViewById(R.id.cb_pointsmiles_check));
        tap(miles.findViewById(R.id.btn_pointsmiles_redeem));

        waitFor(() -> ((FragmentActivity) miles).getSupportFragmentManager().findFragmentByTag("verifyInputDialog") != null);
        Fragment input = ((FragmentActivity) miles).getSupportFragmentManager().findFragmentByTag("verifyInputDialog");
        // The code is asked for on the dialog's own card, with a close icon that shows.
        assertTrue(input.getView().getBackground() != null && ((android.widget.ImageView) input.getView().findViewById(R.id.iv_close)).getDrawable() != null);
        input.getView().findViewById(R.id.tv_send).performClick();
        waitFor(() -> !backend.store.all("validateCodes").isEmpty() && input.getView().findViewById(R.id.btn_next).isEnabled());
        assertEquals(12500, backend.store.first("members", "memberNo", "100000001").get("points").getAsInt());
        JsonObject sent = backend.store.all("validateCodes").get(0).getAsJsonObject();
        ((EditText) input.getView().findViewById(R.id.et_code_input)).setText(sent.get("code").getAsString());
        input.getView().findViewById(R.id.btn_next).performClick();

        Activity done = RewardsTestSupport.next(miles);
        assertEquals("RedeemMilesSuccessActivity", done.getClass().getSimpleName());
        assertEquals("1,500", ((TextView) done.findViewById(R.id.tv_milessuccess_convertibilitydistance)).getText().toString());
        assertEquals(9500, backend.store.first("members", "memberNo", "100000001").get("points").getAsInt());

        ((EditText) done.findViewById(R.id.et_milessuccess_emailinput)).setText("travel@example.org");
        tap(done.findViewById(R.id.btn_milessuccess_email));
        waitFor(() -> !backend.store.all("sentEmails").isEmpty());
        assertEquals("travel@example.org", backend.store.all("sentEmails").get(0).getAsJsonObject().get("to").getAsString());

        Activity history = RewardsTestSupport.open("RedeemHistoryList");
        waitFor(() -> find(history.getWindow().getDecorView(), "-3,000") != null);
        assertTrue(RewardsTestSupport.texts(history), RewardsTestSupport.texts(history).contains("Converted to Air China PhoenixMiles"));
    }

    @Test
    public void anotherProgrammeChangesTheRate() throws Exception {
        StartApp.seedMemberSignedIn(backend.store);
        Activity miles = open();
        waitFor(() -> miles.findViewById(R.id.tv_pointsmiles_distance).isShown());
        tap(miles.findViewById(R.id.rl_pointsmiles_policy));
        Intent request = Shadows.shadowOf(miles).getNextStartedActivityForResult().intent;
        Activity programmes = Robolectric.buildActivity(Class.forName(request.getComponent().getClassName()).asSubclass(Activity.class), request).setup().get();
        View list = programmes.findViewById(R.id.recyclerView_airline_select);
        // A programme that takes no converted points cannot be chosen.
        RewardsTestSupport.tapRow(list, "Horizon Air Club");
        assertFalse(programmes.isFinishing());
        RewardsTestSupport.tapRow(list, "Singapore Airlines KrisFlyer");
        assertTrue(programmes.isFinishing());

        Shadows.shadowOf(miles).receiveResult(request, Shadows.shadowOf(programmes).getResultCode(), Shadows.shadowOf(programmes).getResultIntent());
        TextView distance = miles.findViewById(R.id.tv_pointsmiles_distance);
        waitFor(() -> "1,000 miles".equals(distance.getText().toString()) && miles.findViewById(R.id.ll_pointsmiles_special).isShown());
        assertEquals("2,500", ((TextView) miles.findViewById(R.id.tv_pointsmiles_number)).getText().toString());
        assertEquals("8812345678", ((TextView) miles.findViewById(R.id.tv_pointsmiles_flyer_id)).getText().toString());
    }

    /** Hands the result the finished screen set back to the screen that opened it. */
    private static void back(Activity from, Activity to) throws InterruptedException {
        assertTrue(from.isFinishing());
        Shadows.shadowOf(to).receiveResult(from.getIntent(), Shadows.shadowOf(from).getResultCode(), Shadows.shadowOf(from).getResultIntent());
        ProfileTestSupport.settle();
    }

    @Test
    @Config(qualifiers = "w360dp-h2000dp")
    public void aMembershipAddedFromTheProgrammeListIsConvertedTo() throws Exception {
        ProfileTestSupport.signedInAndVerified(backend.store);
        Activity miles = open();
        waitFor(() -> miles.findViewById(R.id.tv_pointsmiles_distance).isShown());
        tap(miles.findViewById(R.id.rl_pointsmiles_policy));
        Activity programmes = ProfileTestSupport.next(miles);
        ProfileTestSupport.tap(ProfileTestSupport.text(programmes, programmes.getString(R.string.rewards_miles_edit)));
        Activity flyers = ProfileTestSupport.next(programmes);
        ProfileTestSupport.tap(flyers.findViewById(R.id.btn_flyer_add));
        Activity add = ProfileTestSupport.next(flyers);
        ProfileTestSupport.tap(add.findViewById(R.id.rl_chooser_flyer));
        Activity airlines = ProfileTestSupport.next(add);
        ProfileTestSupport.tapRow(airlines, "Eastern Miles");
        back(airlines, add);
        ((EditText) add.findViewById(R.id.edit_flyer_number)).setText("MU12345678");
        ProfileTestSupport.tap(ProfileTestSupport.text(add, add.getString(R.string.save)));
        back(add, flyers);
        // Opened from the programme list, the flyer list closes after the save and the programme list reloads.
        back(flyers, programmes);
        RewardsTestSupport.tapRow(programmes.findViewById(R.id.recyclerView_airline_select), "Eastern Miles");
        back(programmes, miles);
        TextView distance = miles.findViewById(R.id.tv_pointsmiles_distance);
        waitFor(() -> "500 miles".equals(distance.getText().toString()));
        assertEquals("MU12345678", ((TextView) miles.findViewById(R.id.tv_pointsmiles_flyer_id)).getText().toString());
    }

    @Test
    public void withoutAProgrammeOrEnoughPointsNothingIsSent() throws Exception {
        StartApp.seedMemberSignedIn(backend.store);
        backend.store.all("ffpMemberships").remove(0);
        backend.store.all("ffpMemberships").remove(0);
        backend.store.all("ffpMemberships").remove(0);
        backend.store.first("members", "memberNo", "100000001").addProperty("points", 1500);
        Activity miles = open();
        waitFor(() -> miles.findViewById(R.id.tv_pointsmiles_error_toast).isShown());
        // The smallest conversion is 2,000 points: more than the balance, so adding is off too.
        assertTrue(miles.findViewById(R.id.tv_pointsmiles_error_toast).isShown());
        assertFalse(miles.findViewById(R.id.iv_pointsmiles_add).isEnabled());
        assertEquals("-", ((TextView) miles.findViewById(R.id.tv_pointsmiles_distance)).getText().toString());

        tap(miles.findViewById(R.id.cb_pointsmiles_check));
        tap(miles.findViewById(R.id.btn_pointsmiles_redeem));
        assertTrue(miles.findViewById(R.id.tv_pointsmiles_flyer_error).isShown());
        assertNull(((FragmentActivity) miles).getSupportFragmentManager().findFragmentByTag("verifyInputDialog"));
        assertNull(Shadows.shadowOf(miles).peekNextStartedActivity());
        assertEquals(1500, backend.store.first("members", "memberNo", "100000001").get("points").getAsInt());
    }
}
