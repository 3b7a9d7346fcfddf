/*
 * Fills a calendar cell with a day-of-month TextView styled by CalendarDate and, when showPrice is
 * true, a second TextView styled by CalendarPrice, registering each view with the cell through its
 * setters.
 */
package app.calendar;

import android.view.ContextThemeWrapper;
import android.widget.TextView;

import com.selvivan.R;
import com.selvivan.framework.view.calendarview.CalendarCellView;

/**
 * 默认Cell自定义
 */
public class DefaultCellBinder implements CellBinder {

    /**
     * Whether a price text view is added to each cell.
     */
    public boolean showPrice;

    /**
     * Default Constructor.
     */
    public DefaultCellBinder() {
    }

    public DefaultCellBinder(boolean showPrice) {
        this.showPrice = showPrice;
    }

    @Override
    public void bindCell(CalendarCellView cellView) {
        TextView tvDayOfMonth = new TextView(new ContextThemeWrapper(cellView.getContext(), R.style.CalendarDate));
        // Duplicating the parent's state lets the text style follow the cell's drawable states,
        // such as selected or pressed, rather than the TextView's own.
        tvDayOfMonth.setDuplicateParentStateEnabled(true);
        cellView.addView(tvDayOfMonth);
        cellView.setDayOfMonthTextView(tvDayOfMonth);
        // With the no-argument constructor showPrice stays false, so only the date view is added.
        if (showPrice) {
            TextView tvDayOfMonthPrice = new TextView(new ContextThemeWrapper(cellView.getContext(), R.style.CalendarPrice));
            tvDayOfMonthPrice.setDuplicateParentStateEnabled(true);
            cellView.addView(tvDayOfMonthPrice);
            cellView.setTvDayOfMonthPrice(tvDayOfMonthPrice);
        }
    }

}
