package com.selvivan.business.account;

import static com.selvivan.business.account.ProfileTestSupport.dialog;
import static com.selvivan.business.account.ProfileTestSupport.next;
import static com.selvivan.business.account.ProfileTestSupport.tap;
import static com.selvivan.business.account.ProfileTestSupport.tapRow;
import static com.selvivan.business.account.ProfileTestSupport.text;
import static com.selvivan.business.account.ProfileTestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.selvivan.R;
import com.selvivan.StartApp;
import com.selvivan.business.account.myprofile.Flyer.addnewmembership.AddFlyerMembershipActivity;
import com.selvivan.business.account.myprofile.Flyer.addnewmembership.airlinelist.AirLineListActivity;
import com.selvivan.business.account.profile.cbs.bind.CbsEmailActivity;
import com.selvivan.business.card.CreditCardAdd;
import com.selvivan.business.card.CreditCardEditor;
import com.selvivan.framework.view.wheelpickerview.WheelPicker;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

/** Corporate emails, saved payment cards and frequent-flyer memberships, from their deep links. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class MembershipTest {
    @Rule
    public final StartApp.Backend backend = new StartApp.Backend();

    private JsonArray of(String collection) {
        return backend.store.all(collection);
    }

    /** Hands the result the picked screen finished with back to the screen that opened it. */
    private static void returnResult(Activity from, Activity to) throws InterruptedException {
        assertTrue(from.isFinishing());
        Shadows.shadowOf(to).receiveResult(from.getIntent(), Shadows.shadowOf(from).getResultCode(),
                Shadows.shadowOf(from).getResultIntent());
        ProfileTestSupport.settle();
    }

    @Test
    public void corporateEmailIsAddedAndListed() throws Exception {
        StartApp.seedMemberSignedIn(backend.store);
        Activity list = ProfileTestSupport.route("slscheme://app/business/CorporateList");
        assertTrue(texts(list.getWindow().getDecorView()).contains("mei.lin@acme.example.com"));
        tap(list.findViewById(R.id.btn_corporate_add));
        Activity bind = next(list);
        assertTrue(bind instanceof CbsEmailActivity);
        tap(bind.findViewById(R.id.btnCeSend));
        assertTrue("an empty email is refused", bind.findViewById(R.id.tvCeEmptyEmail).isShown());
        ((EditText) bind.findViewById(R.id.edtCeEmail)).setText("mei.lin@globex.example.com");
        tap(bind.findViewById(R.id.btnCeSend));
        JsonObject sent = of("sentCodes").get(of("sentCodes").size() - 1).getAsJsonObject();
        ((EditText) bind.findViewById(R.id.edtCeCode)).setText(sent.get("code").getAsString());
        tap(bind.findViewById(R.id.btnCeSubmit));
        assertNotNull(backend.store.first("corporateCodes", "email", "mei.lin@globex.example.com"));
        assertTrue(bind.isFinishing());
        StartApp.waitFor(() -> texts(list.getWindow().getDecorView()).contains("mei.lin@globex.example.com"));
        assertTrue(texts(list.getWindow().getDecorView()).contains("mei.lin@globex.example.com"));
    }

    @Test
    public void paymentCardIsAddedMadeDefaultAndDeleted() throws Exception {
        StartApp.seedMemberSignedIn(backend.store);
        Activity list = ProfileTestSupport.route("slscheme://app/business/CreditCardList");
        tap(list.findViewById(R.id.btnAddBottom));
        CreditCardAdd add = (CreditCardAdd) next(list);
        add.etCardNumber.setText("4111 1111 1111 1112");
        assertEquals("Visa", ((android.widget.TextView) add.findViewById(R.id.etCardType)).getText().toString());
        EditText holder = add.findViewById(R.id.etCardUser);
        holder.requestFocus();
        holder.setText("Mei Lin");
        add.etCardNumber.requestFocus();
        tap(add.findViewById(R.id.etExpireDate));
        ((WheelPicker) dialog().findViewById(R.id.yearSelector)).setSelectedItemPosition(2, false);
        tap(dialog().findViewById(R.id.dateConfirmButton));
        tap(add.findViewById(R.id.policy_check));
        View terms = add.findViewById(R.id.account_term_text);
        assertTrue("the terms are not cut off", terms.getBottom() <= ((View) terms.getParent()).getHeight());
        tap(text(add, add.getString(R.string.save)));
        assertTrue("a bad card number is refused", texts(dialog().getWindow().getDecorView()).contains(add.getString(R.string.wrong_number_message)));
        dialog().dismiss();
        add.etCardNumber.setText("4111 1111 1111 1111");
        tap(text(add, add.getString(R.string.save)));
        assertEquals(2, of("paymentCards").size());
        JsonObject visa = of("paymentCards").get(1).getAsJsonObject();
        assertEquals("**** **** **** 1111", visa.get("cardNumber").getAsString());
        assertFalse(visa.get("defaultCard").getAsBoolean());
        returnResult(add, list);

        tapRow(list, "· · · · 1111");
        CreditCardEditor editor = (CreditCardEditor) next(list);
        tap(editor.findViewById(R.id.creditcard_add_default_switch));
        tap(text(editor, editor.getString(R.string.save)));
        assertTrue(visa.get("defaultCard").getAsBoolean());
        assertFalse(of("paymentCards").get(0).getAsJsonObject().get("defaultCard").getAsBoolean());
        returnResult(editor, list);

        tapRow(list, "· · · · 4444");
        CreditCardEditor old = (CreditCardEditor) next(list);
        tap(old.findViewById(R.id.tv_delete_card));
        tap(dialog().findViewById(R.id.btn_neutral));
        assertEquals(1, of("paymentCards").size());
        assertEquals(visa.get("token"), of("paymentCards").get(0).getAsJsonObject().get("token"));
    }

    @Test
    @Config(qualifiers = "w360dp-h2000dp")
    public void flyerMembershipIsAdded() throws Exception {
        ProfileTestSupport.signedInAndVerified(backend.store);
        Activity list = ProfileTestSupport.route("slscheme://app/business/FlyerMemberList");
        tap(list.findViewById(R.id.btn_flyer_add));
        Activity add = next(list);
        assertTrue(add instanceof AddFlyerMembershipActivity);
        tap(add.findViewById(R.id.rl_chooser_flyer));
        Activity airlines = next(add);
        assertTrue(airlines instanceof AirLineListActivity);
        tapRow(airlines, "Eastern Miles");
        returnResult(airlines, add);
        EditText number = add.findViewById(R.id.edit_flyer_number);
        assertEquals("MU", number.getText().toString());
        number.setText("MU12");
        tap(text(add, add.getString(R.string.save)));
        assertTrue("a short number is refused", add.findViewById(R.id.edit_error_remiad).isShown());
        number.setText("MU12345678");
        tap(text(add, add.getString(R.string.save)));
        JsonObject ffp = of("ffpMemberships").get(of("ffpMemberships").size() - 1).getAsJsonObject();
        assertEquals("MU", ffp.get("ffpCode").getAsString());
        assertEquals("MU12345678", ffp.get("ffpGcId").getAsString());
        returnResult(add, list);
        assertTrue(texts(list.getWindow().getDecorView()).contains("MU12345678"));
        assertEquals("no loading dialog stays over the list", null, dialog());
    }
}
