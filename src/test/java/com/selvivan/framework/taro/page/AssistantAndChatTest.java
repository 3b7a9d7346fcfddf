package com.selvivan.framework.taro.page;

import static com.selvivan.StartApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.selvivan.R;
import com.selvivan.StartApp;
import com.selvivan.business.hoteldetail.HotelDetailActivity;
import com.selvivan.framework.dsbridge.WebPagesTest;
import com.selvivan.framework.dsbridge.chat.ChatWebViewActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.LooperMode;

import java.time.LocalDate;

/** The AI assistant page and the floating button that opens a hotel's live chat. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class AssistantAndChatTest {
    @Rule
    public final StartApp.Backend backend = new StartApp.Backend();

    private static String texts(Activity activity) {
        return String.join("\n", StartApp.visibleTexts(activity.getWindow().getDecorView()));
    }

    private static EditText input(View root) {
        if (root instanceof EditText) {
            return (EditText) root;
        }
        for (int i = 0; root instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) root).getChildCount(); i++) {
            EditText found = input(((android.view.ViewGroup) root).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void theAssistantAnswersWithTheHotelsOfTheCityAsked() throws Exception {
        StartApp.returningUser();
        Activity top = StartApp.launch("slscheme://app/business/TaroPage");
        assertEquals(TaroHomeActivity.class, top.getClass());
        View page = top.getWindow().getDecorView();
        input(page).setText("Any rooms in Shanghai next week?");
        WebPagesTest.withText(page, top.getString(R.string.send)).performClick();
        waitFor(() -> texts(top).contains("Selvivan Shanghai Pudong, 88 Century Avenue"));
        String shown = texts(top);
        assertTrue(shown, shown.contains("Selvivan Shanghai Bund, 1 Zhongshan East Road"));
        assertTrue(shown, shown.contains("Selvivan Shanghai Pudong, 88 Century Avenue"));
        assertTrue(shown, !shown.contains("Singapore"));
    }

    @Test
    public void theHotelsChatButtonOpensItsLiveChat() throws Exception {
        StartApp.install();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HotelDetailActivity.class).putExtra("hotelCode", "SIN001")
                .putExtra("checkInDate", LocalDate.now().plusDays(25).toString()).putExtra("checkOutDate", LocalDate.now().plusDays(27).toString())
                .putExtra("roomNum", "1").putExtra("adultNum", "2").putExtra("childNum", "0");
        HotelDetailActivity detail = Robolectric.buildActivity(HotelDetailActivity.class, intent).setup().get();
        View chat = detail.findViewById(R.id.chat_view);
        waitFor(() -> StartApp.visibleTexts(detail.getWindow().getDecorView()).contains("Selvivan Singapore Marina"));
        assertTrue(chat.isShown());
        chat.findViewById(R.id.iv_chat).performClick();
        Intent opened = Shadows.shadowOf(detail).getNextStartedActivity();
        assertEquals(ChatWebViewActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("https://chat.example.com/hotels/SIN001?pageName=SIN001", opened.getStringExtra("url"));

        // A hotel without a live chat shows no button.
        intent.putExtra("hotelCode", "SHA001");
        HotelDetailActivity other = Robolectric.buildActivity(HotelDetailActivity.class, intent).setup().get();
        waitFor(() -> StartApp.visibleTexts(other.getWindow().getDecorView()).contains("Selvivan Shanghai Bund"));
        assertTrue(!other.findViewById(R.id.chat_view).isShown());
    }
}
