package app.calendar;

import com.selvivan.framework.view.calendarview.CalendarCellView;

/**
 * 绑定Cell视图
 */
public interface CellBinder {

    /**
     * 绑定Cell中的TextView
     */
    void bindCell(CalendarCellView cellView);

}
