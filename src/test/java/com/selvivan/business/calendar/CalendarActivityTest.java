package com.selvivan.business.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selvivan.R;

import com.selvivan.StartApp;
import com.selvivan.framework.view.calendarview.CalendarCellView;
import com.selvivan.framework.view.calendarview.CalendarPickerView;
import com.selvivan.stub.BackendServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowLooper;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
public class CalendarActivityTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        BackendServer.start();
    }

    @Test
    public void theCalendarOfAHotelShowsItsPricePerDay() throws Exception {
        StartApp.install();
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, 3);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CalendarActivity.class)
                .putExtra("hotelCode", "SHA001").putExtra("startDate", day.getTime());
        day.add(Calendar.DAY_OF_MONTH, 2);
        intent.putExtra("endDate", day.getTime()).putExtra("size", 2L);
        CalendarActivity activity = Robolectric.buildActivity(CalendarActivity.class, intent).setup().get();
        for (int i = 0; i < 5; i++) {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        }
        StartApp.screenshot(activity, "calendar");
        String texts = String.join("\n", StartApp.visibleTexts(activity.getWindow().getDecorView()));
        // The lowest nightly rate of SHA001 (member rate 1150) is each day's price.
        assertTrue(texts, texts.contains("1150"));
    }

    @Test
    public void aStayOverTheLimitKeepsTheCheckInWithOneNight() throws Exception {
        StartApp.install();
        CalendarActivity activity = Robolectric.buildActivity(CalendarActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CalendarActivity.class)).setup().get();
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, 3);
        tapDay(activity, day);
        day.add(Calendar.DAY_OF_MONTH, 100);
        tapDay(activity, day);
        activity.findViewById(R.id.btn_calendar_sure).performClick();
        assertEquals(1L, Shadows.shadowOf(activity).getResultIntent().getLongExtra("size", 0));
    }

    /** Scrolls the calendar to the day's month and taps the day. */
    private static void tapDay(CalendarActivity activity, Calendar day) {
        CalendarPickerView picker = activity.findViewById(R.id.lv_calendar_view);
        String month = new SimpleDateFormat("MMMM yyyy", Locale.getDefault()).format(day.getTime());
        String date = String.valueOf(day.get(Calendar.DAY_OF_MONTH));
        for (int i = 0; i < picker.getAdapter().getItemCount(); i++) {
            picker.scrollToPosition(i);
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            for (int c = 0; c < picker.getChildCount(); c++) {
                ViewGroup holder = (ViewGroup) picker.getChildAt(c);
                if (!month.equals(((TextView) holder.getChildAt(0)).getText().toString())) {
                    continue;
                }
                ViewGroup weeks = (ViewGroup) holder.getChildAt(1);
                for (int w = 0; w < weeks.getChildCount(); w++) {
                    ViewGroup week = (ViewGroup) weeks.getChildAt(w);
                    for (int d = 0; d < week.getChildCount(); d++) {
                        CalendarCellView cell = (CalendarCellView) week.getChildAt(d);
                        if (date.equals(cell.getDayOfMonthTextView().getText().toString())) {
                            cell.performClick();
                            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
                            return;
                        }
                    }
                }
            }
        }
        throw new AssertionError("no day " + date + " in " + month);
    }
}
