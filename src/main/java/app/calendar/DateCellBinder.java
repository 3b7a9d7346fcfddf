package app.calendar;

import com.selvivan.framework.view.calendarview.CalendarCellView;

import java.util.Date;

/**
 * Fills one calendar cell for a date.
 */
public interface DateCellBinder {

    /**
     * Binds the given date to the cell view.
     */
    void bindDate(CalendarCellView cellView, Date date);

}
