package com.selvivan.business.reservation.search;

import static com.selvivan.StartApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.selvivan.R;
import com.selvivan.StartApp;
import com.selvivan.business.orderdetial.OrderDetailActivity;
import com.selvivan.business.reservation.bind.home.BindOrderActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class SearchOrderActivityTest {

    @Rule
    public final StartApp.Backend backend = new StartApp.Backend();

    private static SearchOrderActivity search(String confirmationNo, String lastName) throws Exception {
        SearchOrderActivity activity = Robolectric.buildActivity(SearchOrderActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.etOrderNo)).setText(confirmationNo);
        ((EditText) activity.findViewById(R.id.etOrderName)).setText(lastName);
        activity.findViewById(R.id.btnOrderSearch).performClick();
        return activity;
    }

    private static String dialogTexts() {
        return ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing() ? ""
                : String.join("\n", StartApp.visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView()));
    }

    @Test
    public void wrongLastNameFindsNothing() throws Exception {
        SearchOrderActivity activity = search("C100004", "Wong");
        waitFor(() -> dialogTexts().contains("No booking found"));
        assertTrue(dialogTexts(), dialogTexts().contains("No booking found"));
        assertNull(Shadows.shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void rightLastNameOpensTheReservation() throws Exception {
        SearchOrderActivity activity = search("C100004", "lin");
        waitFor(() -> Shadows.shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), next.getComponent().getClassName());
        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class, next).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        String texts = String.join("\n", StartApp.visibleTexts(detail.getWindow().getDecorView()));
        assertTrue(texts, texts.contains("C100004"));
    }

    @Test
    public void emptyConfirmationNumberIsRefusedBeforeSending() throws Exception {
        SearchOrderActivity activity = search("", "Lin");
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(android.view.View.VISIBLE, activity.findViewById(R.id.tvEmptyNo).getVisibility());
        assertNull(Shadows.shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void signedInMemberGoesOnToAddTheReservation() throws Exception {
        StartApp.seedMemberSignedIn(backend.store);

        SearchOrderActivity activity = Robolectric.buildActivity(SearchOrderActivity.class).setup().get();
        assertEquals("Lin", ((EditText) activity.findViewById(R.id.etOrderName)).getText().toString());
        activity.findViewById(R.id.flOrderBind).performClick();
        waitFor(() -> Shadows.shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(BindOrderActivity.class.getName(), next.getComponent().getClassName());
    }
}
