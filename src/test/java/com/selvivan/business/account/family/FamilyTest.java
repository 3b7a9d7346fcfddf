package com.selvivan.business.account.family;

import static com.selvivan.business.account.ProfileTestSupport.dialog;
import static com.selvivan.business.account.ProfileTestSupport.next;
import static com.selvivan.business.account.ProfileTestSupport.row;
import static com.selvivan.business.account.ProfileTestSupport.tap;
import static com.selvivan.business.account.ProfileTestSupport.text;
import static com.selvivan.business.account.ProfileTestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.selvivan.R;
import com.selvivan.StartApp;
import com.selvivan.business.account.ProfileTestSupport;
import com.selvivan.business.account.family.add.NomineeAddActivity;
import com.selvivan.business.account.family.edit.NomineeEditActivity;
import com.selvivan.business.account.family.list.FamilyListActivity;
import com.selvivan.business.account.family.list.event.FamilyListEvent;
import com.selvivan.business.main.MainActivity;
import com.selvivan.framework.util.EventBusUtils;
import com.selvivan.framework.view.wheelpickerview.BirthdayWheelPicker;
import com.selvivan.framework.view.wheelpickerview.WheelPicker;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

/** Family members: the list from the account tab (invite, delete), adding, editing, and choosing one for a booking. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w400dp-h1600dp")
public class FamilyTest {
    @Rule
    public final StartApp.Backend backend = new StartApp.Backend();

    private Activity familyList() throws Exception {
        ProfileTestSupport.signedInAndVerified(backend.store);
        MainActivity main = ProfileTestSupport.openTab("/business/UserCenter");
        tap(main.presenter.fragmentOf(R.id.cl_account).getView().findViewById(R.id.layout_family_membership));
        Activity list = next(main);
        assertTrue(list instanceof FamilyListActivity);
        return list;
    }

    /** The action (edit, invite, remove) in the row of the family member of this name. */
    private static View action(Activity list, String name, int action) {
        return row(text(list, name)).findViewById(action);
    }

    /** Picks an item of the bottom sheet's wheel and confirms. */
    private static void pick(int wheel, int position, int confirm) throws InterruptedException {
        ((WheelPicker) dialog().findViewById(wheel)).setSelectedItemPosition(position, false);
        tap(dialog().findViewById(confirm));
    }

    @Test
    public void familyMemberIsInvitedAndRemovedFromTheList() throws Exception {
        Activity list = familyList();
        assertTrue(texts(list.getWindow().getDecorView()).contains("Xiao Lin"));
        tap(action(list, "Hao Lin", R.id.ll_family_add_phone));
        tap(dialog().findViewById(R.id.tv_invite_sms));
        assertEquals("+86 13900000011", backend.store.all("nomineeNotifications").get(0).getAsJsonObject().get("to").getAsString());
        dialog().dismiss();
        ProfileTestSupport.settle();

        tap(action(list, "Hao Lin", R.id.ll_family_delete));
        assertEquals(list.getString(R.string.family_content_delete), ((android.widget.TextView) dialog().findViewById(R.id.txt_content)).getText().toString());
        tap(dialog().findViewById(R.id.btn_neutral));
        assertNull(backend.store.first("nominees", "nomineesId", "N0001"));
        assertNull(text(list, "Hao Lin"));
    }

    @Test
    public void familyMemberIsAddedByMembershipNumber() throws Exception {
        Activity list = familyList();
        tap(list.findViewById(R.id.fl_add));
        Activity add = next(list);
        assertTrue(add instanceof NomineeAddActivity);
        tap(add.findViewById(R.id.switch_nominee_gc));
        ((EditText) add.findViewById(R.id.et_adult_gc)).setText("100000002");
        ((EditText) add.findViewById(R.id.et_adult_family_name)).setText("Wrong");
        tap(add.findViewById(R.id.tv_adult_relation));
        pick(R.id.bottom_picker, 4, R.id.btn_confirm);
        tap(add.findViewById(R.id.cb_adult_check));
        tap(add.findViewById(R.id.btn_add_submit));
        assertTrue("a name that doesn't match is refused",
                texts(dialog().getWindow().getDecorView()).contains("No other member matches this membership number and last name"));
        dialog().dismiss();

        ((EditText) add.findViewById(R.id.et_adult_family_name)).setText("Zhang");
        tap(add.findViewById(R.id.btn_add_submit));
        JsonObject added = backend.store.first("nominees", "nomineeMemberNo", "100000002");
        assertNotNull(added);
        assertEquals("Wei", added.get("firstName").getAsString());
        assertEquals("sibling", added.get("relationship").getAsString());
        assertTrue(add.isFinishing());
        assertNotNull("the list shows the new member", text(list, "Wei Zhang"));
    }

    @Test
    public void childOfTenIsAddedWithItsBirthday() throws Exception {
        Activity list = familyList();
        tap(list.findViewById(R.id.fl_add));
        NomineeAddActivity add = (NomineeAddActivity) next(list);
        add.mTabLayout.getTabAt(1).select();
        ProfileTestSupport.settle();
        ((EditText) add.findViewById(R.id.et_child_first_name)).setText("Yu");
        ((EditText) add.findViewById(R.id.et_child_family_name)).setText("Lin");
        tap(add.findViewById(R.id.tv_child_birthday));
        int year = java.time.LocalDate.now().getYear() - 10;
        BirthdayWheelPicker birthday = dialog().findViewById(R.id.birthday_spicker);
        assertEquals(year + " ", birthday.yearPicker.getData().get(birthday.yearList.size() - 11));
        pick(R.id.year_picker, birthday.yearList.size() - 11, R.id.btn_confirm);
        assertEquals(year + " January 01", ((android.widget.TextView) add.findViewById(R.id.tv_child_birthday)).getText().toString());
        tap(add.findViewById(R.id.tv_child_relation));
        pick(R.id.bottom_picker, 1, R.id.btn_confirm);
        tap(add.findViewById(R.id.cb_child_is_guest));
        tap(add.findViewById(R.id.btn_add_submit));
        assertEquals(year + "-01-01", backend.store.first("nominees", "firstName", "Yu").get("dateOfBirth").getAsString());
        assertNotNull("the list shows the child", text(list, "Yu Lin"));
    }

    @Test
    public void familyMemberIsEdited() throws Exception {
        Activity list = familyList();
        tap(action(list, "Xiao Lin", R.id.ll_family_edit));
        Activity edit = next(list);
        assertTrue(edit instanceof NomineeEditActivity);
        tap(edit.findViewById(R.id.tv_ne_relation));
        pick(R.id.wp_relation, 2, R.id.tv_complete);
        tap(edit.findViewById(R.id.btn_ne_save));
        assertEquals("sibling", backend.store.first("nominees", "nomineesId", "N0002").get("relationship").getAsString());
        assertTrue(edit.isFinishing());
    }

    @Test
    public void childWithoutABirthdayGetsTheOneChosen() throws Exception {
        backend.store.first("nominees", "nomineesId", "N0002").remove("dateOfBirth");
        Activity list = familyList();
        tap(action(list, "Xiao Lin", R.id.ll_family_edit));
        Activity edit = next(list);
        tap(edit.findViewById(R.id.tv_ne_child_birth));
        BirthdayWheelPicker birthday = dialog().findViewById(R.id.wv_date_picker);
        pick(R.id.year_picker, birthday.yearList.size() - 11, R.id.tv_complete);
        tap(edit.findViewById(R.id.btn_ne_save));
        int year = java.time.LocalDate.now().getYear() - 10;
        assertTrue(backend.store.first("nominees", "nomineesId", "N0002").get("dateOfBirth").getAsString().startsWith(year + "-"));
        assertTrue(edit.isFinishing());
    }

    @Test
    public void familyMemberIsChosenForABooking() throws Exception {
        StartApp.seedMemberSignedIn(backend.store);
        // As the booking page hands it over: who is booking and who is already chosen.
        EventBusUtils.postSticky(new FamilyListEvent("{\"member\":{\"name\":\"Mei Lin\"},\"selected\":[\"self\"]}"));
        Activity select = ProfileTestSupport.route("slscheme://app/business/SelectNomineeList");
        ProfileTestSupport.tapRow(select, "Na Li");
        assertTrue(select.isFinishing());
        JsonObject chosen = JsonParser.parseString(Shadows.shadowOf(select).getResultIntent().getStringExtra("select_item")).getAsJsonObject();
        assertEquals("100000004", chosen.get("nomineeMemberNo").getAsString());
        assertEquals("N0003", chosen.get("nomineesId").getAsString());
    }
}
