package com.selvivan.business.account;

import static com.selvivan.business.account.ProfileTestSupport.next;
import static com.selvivan.business.account.ProfileTestSupport.tap;
import static com.selvivan.business.account.ProfileTestSupport.texts;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.selvivan.R;
import com.selvivan.StartApp;
import com.selvivan.business.account.fame.BelviRaListActivity;
import com.selvivan.business.account.fame.BelviRaShareActivity;
import com.selvivan.business.account.fame.BelviRaShareEvent;
import com.selvivan.business.account.myprofile.InvoiceTitleListActivity;
import com.selvivan.business.account.myprofile.MyProfileActivity;
import com.selvivan.business.account.preference.MyPreferenceActivity;
import com.selvivan.business.main.MainActivity;
import com.selvivan.framework.util.EventBusUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

/** The React Native pages of the account part open with their props (no JS engine runs: the page shows its name and props). */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ReactPagesTest {
    @Rule
    public final StartApp.Backend backend = new StartApp.Backend();

    private static String page(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    @Test
    public void profileAndPreferencesOpenFromTheAccountTab() throws Exception {
        StartApp.seedMemberSignedIn(backend.store);
        MainActivity main = ProfileTestSupport.openTab("/business/UserCenter");
        View tab = main.presenter.fragmentOf(R.id.cl_account).getView();
        tap(tab.findViewById(R.id.layout_appeal));
        Activity profile = next(main);
        assertTrue(profile instanceof MyProfileActivity);
        assertTrue(page(profile), page(profile).startsWith("MyProfile"));
        assertTrue(page(profile), page(profile).contains("btpRegisterUrl") && page(profile).contains("AccountSetting"));

        tap(tab.findViewById(R.id.layout_preference));
        Activity preference = next(main);
        assertTrue(preference instanceof MyPreferenceActivity);
        assertTrue(page(preference), page(preference).startsWith("MyPreference") && page(preference).contains("param: {"));
    }

    @Test
    public void invoiceTitleBookOpensForTheInvoiceForm() throws Exception {
        StartApp.seedMemberSignedIn(backend.store);
        Activity titles = ProfileTestSupport.open(InvoiceTitleListActivity.class, null);
        assertTrue(page(titles), page(titles).startsWith("FapiaoList") && page(titles).contains("\"source\":\"invoiceFill\""));
    }

    @Test
    public void belviraListAndSharePagesOpenByTheirLinks() throws Exception {
        StartApp.seedMemberSignedIn(backend.store);
        Activity list = ProfileTestSupport.route("slscheme://app/business/BelviRaList");
        assertTrue(list instanceof BelviRaListActivity);
        assertTrue(page(list), page(list).startsWith("BelviRaList") && page(list).contains("profileId"));
        EventBusUtils.postSticky(new BelviRaShareEvent("{\"statusCode\":\"SUCCESS\"}"));
        Activity share = ProfileTestSupport.route("slscheme://app/business/BelviraShare");
        assertTrue(share instanceof BelviRaShareActivity);
        assertTrue(page(share), page(share).contains("result: {\"statusCode\":\"SUCCESS\"}"));
    }
}
