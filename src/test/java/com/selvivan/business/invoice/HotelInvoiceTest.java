package com.selvivan.business.invoice;

import static com.selvivan.business.invoice.InvoiceTestSupport.*;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.selvivan.R;
import com.selvivan.StartApp;
import com.selvivan.business.invoice.direct.detail.InvoiceDirectDetailActivity;
import com.selvivan.business.invoice.direct.fill.RnInvoiceDirectFillActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

/** The e-invoice a hotel issued for a stay, reached by its link, and its edit page. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class HotelInvoiceTest {

    @Rule
    public final StartApp.Backend backend = new StartApp.Backend();

    @Before
    public void signIn() {
        StartApp.returningUser();
        StartApp.seedMemberSignedIn(backend.store);
    }

    @Test
    public void hotelEInvoiceShowsAndItsEditPageOpensWithItsProps() throws Exception {
        Activity top = StartApp.launch("slscheme://app/business/hotelFaPiaoDetail?orderId=O1002");
        assertTrue(top.getClass().getName(), top instanceof InvoiceDirectDetailActivity);
        String shown = waitForText(top, "Selvivan Trading Co., Ltd.");
        assertTrue(shown, shown.contains("VAT invoice") && shown.contains("91310000MA1FL2X001") && shown.contains("Issued"));
        assertTrue(shown, shown.contains("Room charges only") && shown.contains("The e-invoice was sent to your email."));

        tap(top.findViewById(R.id.tvIddModify));
        String form = texts(next(top, RnInvoiceDirectFillActivity.class));
        assertTrue(form, form.contains("FapiaoIssued") && form.contains("\"orderId\":\"O1002\"") && form.contains("\"editFapiao\":true"));
    }

    @Test
    public void aStayWithNothingChargedShowsWhyThereIsNoInvoice() throws Exception {
        Activity top = StartApp.launch("slscheme://app/business/hotelFaPiaoDetail?orderId=O0999");
        String shown = waitForText(top, "Nothing has been charged yet.");
        assertTrue(shown, shown.contains("An invoice can be requested after check-out.") && !shown.contains("Edit"));
    }
}
