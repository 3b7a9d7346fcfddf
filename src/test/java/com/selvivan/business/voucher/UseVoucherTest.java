package com.selvivan.business.voucher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selvivan.R;
import com.selvivan.StartApp;
import com.selvivan.business.calendar.LimitCalendarActivity;
import com.selvivan.business.hoteldetail.HotelDetailActivity;
import com.selvivan.business.voucher.applicable.ApplicableHotelsActivity;
import com.selvivan.business.voucher.free.FreeVoucherActivity;
import com.selvivan.business.voucher.search.SearchHotelActivity;
import com.selvivan.framework.view.calendarview.CalendarCellView;
import com.selvivan.framework.view.calendarview.CalendarPickerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.time.DayOfWeek;
import java.time.LocalDate;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class UseVoucherTest {
    @Rule
    public final StartApp.Backend backend = new StartApp.Backend();

    /** The calendar's cell of this day (the months are laid out from the one of today). */
    private static View cell(CalendarPickerView picker, LocalDate day) {
        for (int i = 0; i < picker.getChildCount(); i++) {
            View month = picker.getChildAt(i);
            LocalDate first = LocalDate.now().withDayOfMonth(1).plusMonths(picker.getChildAdapterPosition(month));
            if (first.getMonth() == day.getMonth()) {
                View found = dayCell((ViewGroup) month, String.valueOf(day.getDayOfMonth()));
                if (found != null) {
                    return found;
                }
            }
        }
        throw new AssertionError("no cell for " + day);
    }

    private static View dayCell(ViewGroup group, String day) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof CalendarCellView && day.contentEquals(((CalendarCellView) child).getDayOfMonthTextView().getText())) {
                return child;
            }
            if (child instanceof ViewGroup && !(child instanceof CalendarCellView)) {
                View found = dayCell((ViewGroup) child, day);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void usingAVoucherFindsItsHotelsLimitsTheDatesAndOpensTheHotelWithIt() throws Exception {
        StartApp.seedMemberSignedIn(backend.store);
        FreeVoucherActivity detail = VoucherDetailTest.openDetail(0, "One night in a Deluxe King");
        VoucherTestSupport.tap(detail.getWindow().getDecorView(), "Book now");
        SearchHotelActivity search = VoucherTestSupport.next(SearchHotelActivity.class);
        View searchScreen = search.getWindow().getDecorView();
        assertFalse(search.findViewById(R.id.cv_search_calendar).isEnabled());

        // A voucher of two hotels: the member picks one of them.
        VoucherTestSupport.tap(searchScreen, search.getString(R.string.voucher_all_hotels));
        ShadowActivity.IntentForResult[] request = new ShadowActivity.IntentForResult[1];
        ApplicableHotelsActivity hotels = VoucherTestSupport.nextForResult(search, ApplicableHotelsActivity.class, request);
        StartApp.waitFor(() -> VoucherTestSupport.findText(hotels.getWindow().getDecorView(), "Selvivan Shanghai Pudong") != null);
        assertTrue(VoucherTestSupport.texts(hotels.getWindow().getDecorView()).contains("Selvivan Shanghai Bund"));
        VoucherTestSupport.tap(hotels.getWindow().getDecorView(), "Selvivan Shanghai Pudong");
        VoucherTestSupport.returnResult(search, request[0], hotels);
        assertTrue(search.findViewById(R.id.cv_search_calendar).isEnabled());

        // The calendar opens only the days the voucher allows: no arrival on a Saturday.
        search.findViewById(R.id.cv_search_calendar).performClick();
        VoucherTestSupport.idle();
        LimitCalendarActivity calendar = VoucherTestSupport.nextForResult(search, LimitCalendarActivity.class, request);
        CalendarPickerView picker = calendar.findViewById(R.id.calendarPickerview);
        LocalDate saturday = LocalDate.now().plusDays(2).with(java.time.temporal.TemporalAdjusters.nextOrSame(DayOfWeek.SATURDAY));
        cell(picker, saturday).performClick();
        VoucherTestSupport.idle();
        assertFalse(calendar.findViewById(R.id.btn_limit_ok).isEnabled());
        cell(picker, saturday.plusDays(1)).performClick();
        VoucherTestSupport.idle();
        calendar.findViewById(R.id.btn_limit_ok).performClick();
        VoucherTestSupport.returnResult(search, request[0], calendar);

        search.findViewById(R.id.btn_search_hotel).performClick();
        StartApp.waitFor(() -> org.robolectric.Shadows.shadowOf(search).peekNextStartedActivityForResult() != null);
        Intent hotel = org.robolectric.Shadows.shadowOf(search).getNextStartedActivityForResult().intent;
        assertEquals(HotelDetailActivity.class.getName(), hotel.getComponent().getClassName());
        assertEquals("SHA002", hotel.getStringExtra("hotelCode"));
        assertEquals("voucher", hotel.getStringExtra("rateFilterType"));
        assertEquals(saturday.plusDays(1) + " 00:00:00", hotel.getStringExtra("checkInDate"));
        HotelDetailActivity detailPage = org.robolectric.Robolectric.buildActivity(HotelDetailActivity.class, hotel).setup().get();
        VoucherTestSupport.idle();
        assertTrue(VoucherTestSupport.texts(detailPage.getWindow().getDecorView()).contains("Selvivan Shanghai Pudong"));
        assertEquals("RN7003-0001", detailPage.prepaidVoucherId);
    }
}
