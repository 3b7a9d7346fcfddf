package com.selvivan.business.account.family;

import static com.selvivan.business.account.ProfileTestSupport.dialog;
import static com.selvivan.business.account.ProfileTestSupport.row;
import static com.selvivan.business.account.ProfileTestSupport.tap;
import static com.selvivan.business.account.ProfileTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.selvivan.R;
import com.selvivan.StartApp;
import com.selvivan.business.account.ProfileTestSupport;
import com.selvivan.business.account.family.fame.BelviRaAddActivity;
import com.selvivan.framework.view.wheelpickerview.BirthdayWheelPicker;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

/** A child is enrolled in BelviRa from /business/BelviRaAdd (os=Child), as the BelviRa pages open it. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w400dp-h1600dp")
public class BelviRaTest {
    @Rule
    public final StartApp.Backend backend = new StartApp.Backend();

    @Test
    public void childIsEnrolledOnceItsGenderIsGiven() throws Exception {
        StartApp.seedMemberSignedIn(backend.store);
        Activity add = ProfileTestSupport.route("slscheme://app/business/BelviRaAdd?os=Child");
        assertTrue(add instanceof BelviRaAddActivity);
        tap(add.findViewById(R.id.cb_unknow_fame_child));
        tap(add.findViewById(R.id.btn_add_submit));
        assertTrue("no gender: refused", row(text(add, "Xiao Lin")).findViewById(R.id.genderTips).isShown());
        assertTrue(backend.store.all("belviraChildren").isEmpty());

        tap(row(text(add, "Xiao Lin")).findViewById(R.id.gender));
        tap(dialog().findViewById(R.id.tv_ok));
        tap(add.findViewById(R.id.btn_add_submit));
        JsonObject child = backend.store.all("belviraChildren").get(0).getAsJsonObject();
        assertEquals("Xiao", child.get("childFirstName").getAsString());
        assertEquals("M", child.get("gender").getAsString());
        assertEquals("N0002", child.get("childProfileId").getAsString());
        assertEquals("BV100000001", backend.store.first("members", "memberNo", "100000001").get("belviraId").getAsString());
        assertTrue(add.isFinishing());
    }
    @Test
    public void childOfTenIsEnrolledByHand() throws Exception {
        StartApp.seedMemberSignedIn(backend.store);
        Activity add = ProfileTestSupport.route("slscheme://app/business/BelviRaAdd?os=Child");
        tap(add.findViewById(R.id.child_faming_status_switch));
        ((EditText) add.findViewById(R.id.prsn_fname_et)).setText("Yu");
        ((EditText) add.findViewById(R.id.prsn_lname_et)).setText("Lin");
        tap(add.findViewById(R.id.birthday_et));
        BirthdayWheelPicker birthday = dialog().findViewById(R.id.birthday_picker);
        birthday.yearPicker.setSelectedItemPosition(birthday.yearList.size() - 11, false);
        tap(dialog().findViewById(R.id.tv_ok));
        tap(add.findViewById(R.id.gender_et));
        tap(dialog().findViewById(R.id.tv_ok));
        tap(add.findViewById(R.id.relationship_et));
        tap(dialog().findViewById(R.id.tv_ok));
        tap(add.findViewById(R.id.cb_unknow_fame_child));
        tap(add.findViewById(R.id.btn_add_submit));
        JsonObject child = backend.store.all("belviraChildren").get(0).getAsJsonObject();
        assertEquals("Yu", child.get("childFirstName").getAsString());
        assertEquals((java.time.LocalDate.now().getYear() - 10) + "-01-01", child.get("birthday").getAsString());
        assertTrue(add.isFinishing());
    }
}
