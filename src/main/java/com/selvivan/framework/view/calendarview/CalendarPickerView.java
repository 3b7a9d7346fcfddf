package com.selvivan.framework.view.calendarview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selvivan.business.calendar.CalendarPriceBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.calendar.CellBinder;
import app.calendar.MonthCellDescriptor;
import app.calendar.MonthDescriptor;
import app.calendar.RangeState;

/**
 * Scrolling list of months from init's first date up to (not including) its last date. A tap on a
 * day selects it: one day in SINGLE mode; in RANGE mode a first tap sets the start, a later day
 * the end, and a third tap starts again. Filters decide which days can be picked, which are
 * disabled (grey) and what price a day shows.
 */
public class CalendarPickerView extends RecyclerView {

    public enum SelectionMode {
        SINGLE, RANGE
    }

    public interface OnDateSelectedListener {
        void onDateSelected(Date date);

        void onDateUnselected(Date date);
    }

    public interface OnInvalidDateSelectedListener {
        void onInvalidDateSelected(Date date);
    }

    public interface DateSelectableFilter {
        boolean isDateSelectable(Date date);
    }

    public interface DatePriceFilter {
        CalendarPriceBean.Price getPrice(Date date);
    }

    /** False marks the day disabled (grey) because it is too close to the first day. */
    public interface DateLeadDayFilter {
        boolean isLeadDayValid(Date date);
    }

    /** Returning true blocks the tap. */
    public interface CellClickInterceptor {
        boolean onCellClicked(Date date);
    }

    /** Returned by init: sets the mode and the first selection. */
    public class FluentInitializer {
        public FluentInitializer inMode(SelectionMode mode) {
            selectionMode = mode;
            clearSelectedDates();
            return this;
        }

        public FluentInitializer withSelectedDate(Date date) {
            List<Date> dates = new ArrayList<>();
            dates.add(date);
            return setSelectedDates(dates);
        }

        /** RANGE mode takes the first and last dates as the range; SINGLE mode the first date. */
        public FluentInitializer setSelectedDates(Collection<Date> dates) {
            List<Date> list = new ArrayList<>();
            for (Date date : dates) {
                if (date != null) {
                    list.add(date);
                }
            }
            if (!list.isEmpty()) {
                boolean started = selectDate(list.get(0), false);
                if (started && selectionMode == SelectionMode.RANGE && list.size() > 1) {
                    Date last = list.get(list.size() - 1);
                    if (dayOf(last) > dayOf(list.get(0)) && last.before(maxDate)) {
                        rangeEnd = startOfDay(last);
                    }
                }
                refresh();
            }
            return this;
        }
    }

    private final List<MonthDescriptor> months = new ArrayList<>();
    private final MonthAdapter adapter = new MonthAdapter();
    private Date minDate;
    private Date maxDate;
    private SelectionMode selectionMode = SelectionMode.SINGLE;
    private Date rangeStart;
    private Date rangeEnd;

    private OnDateSelectedListener dateSelectedListener;
    private OnInvalidDateSelectedListener invalidDateSelectedListener;
    private DateSelectableFilter selectableFilter;
    private DatePriceFilter priceFilter;
    private DateLeadDayFilter leadDayFilter;
    private CellClickInterceptor cellClickInterceptor;
    private CellBinder cellBinder;

    public CalendarPickerView(Context context) {
        this(context, null);
    }

    public CalendarPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context));
        setAdapter(adapter);
    }

    // ---- setup ----

    public FluentInitializer init(Date minDate, Date maxDate) {
        this.minDate = startOfDay(minDate);
        this.maxDate = startOfDay(maxDate);
        months.clear();
        Calendar month = Calendar.getInstance();
        month.setTime(this.minDate);
        month.set(Calendar.DAY_OF_MONTH, 1);
        SimpleDateFormat titleFormat = new SimpleDateFormat("MMMM yyyy", Locale.getDefault());
        while (month.getTime().before(this.maxDate)) {
            Date first = month.getTime();
            months.add(new MonthDescriptor(month.get(Calendar.MONTH), month.get(Calendar.YEAR), first, titleFormat.format(first)));
            month.add(Calendar.MONTH, 1);
        }
        rangeStart = null;
        rangeEnd = null;
        refresh();
        return new FluentInitializer();
    }

    public void setCustomDayView(CellBinder binder) {
        cellBinder = binder;
        refresh();
    }

    public void setOnDateSelectedListener(OnDateSelectedListener listener) {
        dateSelectedListener = listener;
    }

    public void setOnInvalidDateSelectedListener(OnInvalidDateSelectedListener listener) {
        invalidDateSelectedListener = listener;
    }

    public void setDateSelectableFilter(DateSelectableFilter filter) {
        selectableFilter = filter;
        refresh();
    }

    public void setDatePriceFilter(DatePriceFilter filter) {
        priceFilter = filter;
        refresh();
    }

    public void setDateLeadDayFilter(DateLeadDayFilter filter) {
        leadDayFilter = filter;
        refresh();
    }

    public void setCellClickInterceptor(CellClickInterceptor interceptor) {
        cellClickInterceptor = interceptor;
    }

    // ---- selection ----

    /** RANGE mode with both ends: every day from start to end; otherwise the selected day. */
    public List<Date> getSelectedDates() {
        List<Date> dates = new ArrayList<>();
        if (rangeStart == null) {
            return dates;
        }
        Calendar day = Calendar.getInstance();
        day.setTime(rangeStart);
        Date last = rangeEnd == null ? rangeStart : rangeEnd;
        while (!day.getTime().after(last)) {
            dates.add(day.getTime());
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
        return dates;
    }

    public int getSelectedDatesSize() {
        return getSelectedDates().size();
    }

    public boolean isDateDisabled(Date date) {
        return leadDayFilter != null && !leadDayFilter.isLeadDayValid(date);
    }

    public void clearSelections() {
        rangeStart = null;
        rangeEnd = null;
        refresh();
    }

    /** Drops the end of a range, keeping its start. */
    public void clearSelectedRange() {
        rangeEnd = null;
        refresh();
    }

    public void clearSelectedDates() {
        clearSelections();
    }

    /** Selects the day as a new start (SINGLE: the day) and scrolls to its month. */
    public boolean selectDate(Date date, boolean smoothScroll) {
        return selectDate(date, smoothScroll, false);
    }

    /** As {@link #selectDate(Date, boolean)}; notify also tells the date-selected listener. */
    public boolean selectDate(Date date, boolean smoothScroll, boolean notify) {
        if (date == null || minDate == null || date.before(minDate) || !date.before(maxDate)) {
            return false;
        }
        rangeStart = startOfDay(date);
        rangeEnd = null;
        refresh();
        int monthIndex = monthIndexOf(rangeStart);
        if (monthIndex >= 0) {
            if (smoothScroll) {
                smoothScrollToPosition(monthIndex);
            } else {
                scrollToPosition(monthIndex);
            }
        }
        if (notify && dateSelectedListener != null) {
            dateSelectedListener.onDateSelected(rangeStart);
        }
        return true;
    }

    private void onCellClicked(Date date) {
        if (cellClickInterceptor != null && cellClickInterceptor.onCellClicked(date)) {
            return;
        }
        if (!isSelectable(date) || isDateDisabled(date)) {
            if (invalidDateSelectedListener != null) {
                invalidDateSelectedListener.onInvalidDateSelected(date);
            }
            return;
        }
        Date oldStart = rangeStart;
        if (selectionMode == SelectionMode.RANGE && rangeStart != null && rangeEnd == null && date.after(rangeStart)) {
            rangeEnd = date;
        } else {
            if (oldStart != null && dateSelectedListener != null && !oldStart.equals(date)) {
                dateSelectedListener.onDateUnselected(oldStart);
            }
            rangeStart = date;
            rangeEnd = null;
        }
        refresh();
        if (dateSelectedListener != null) {
            dateSelectedListener.onDateSelected(date);
        }
    }

    // ---- helpers ----

    private boolean isSelectable(Date date) {
        return minDate != null && !date.before(minDate) && date.before(maxDate)
                && (selectableFilter == null || selectableFilter.isDateSelectable(date));
    }

    private static Date startOfDay(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    private static long dayOf(Date date) {
        return startOfDay(date).getTime();
    }

    private int monthIndexOf(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        for (int i = 0; i < months.size(); i++) {
            MonthDescriptor month = months.get(i);
            if (month.getYear() == calendar.get(Calendar.YEAR) && month.getCalendarMonth() == calendar.get(Calendar.MONTH)) {
                return i;
            }
        }
        return -1;
    }

    private void refresh() {
        adapter.notifyDataSetChanged();
    }

    private MonthCellDescriptor describe(Date date, boolean currentMonth) {
        Date today = startOfDay(new Date());
        boolean selected = false;
        RangeState rangeState = RangeState.NONE;
        if (currentMonth && rangeStart != null) {
            if (date.equals(rangeStart)) {
                selected = true;
                rangeState = rangeEnd == null ? RangeState.NONE : RangeState.FIRST;
            } else if (rangeEnd != null && date.equals(rangeEnd)) {
                selected = true;
                rangeState = RangeState.LAST;
            } else if (rangeEnd != null && date.after(rangeStart) && date.before(rangeEnd)) {
                selected = true;
                rangeState = RangeState.MIDDLE;
            }
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        MonthCellDescriptor cell = new MonthCellDescriptor(date, currentMonth, currentMonth && isSelectable(date), selected,
                date.equals(today), false, calendar.get(Calendar.DAY_OF_MONTH), rangeState,
                currentMonth && priceFilter != null ? priceFilter.getPrice(date) : null,
                currentMonth && isDateDisabled(date));
        cell.setInRange(rangeState == RangeState.MIDDLE);
        return cell;
    }

    // ---- months ----

    private class MonthAdapter extends RecyclerView.Adapter<MonthHolder> {
        @Override
        public int getItemCount() {
            return months.size();
        }

        @NonNull
        @Override
        public MonthHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new MonthHolder(parent.getContext());
        }

        @Override
        public void onBindViewHolder(@NonNull MonthHolder holder, int position) {
            holder.bind(months.get(position));
        }
    }

    private class MonthHolder extends RecyclerView.ViewHolder {
        private final TextView title;
        private final LinearLayout weeks;
        private CellBinder boundBinder;

        MonthHolder(Context context) {
            super(new LinearLayout(context));
            LinearLayout root = (LinearLayout) itemView;
            root.setOrientation(LinearLayout.VERTICAL);
            root.setLayoutParams(new RecyclerView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            title = new TextView(context);
            title.setGravity(Gravity.CENTER);
            title.setTypeface(Typeface.DEFAULT_BOLD);
            int padding = dp(12);
            title.setPadding(0, padding, 0, padding);
            root.addView(title);
            weeks = new LinearLayout(context);
            weeks.setOrientation(LinearLayout.VERTICAL);
            root.addView(weeks);
        }

        void bind(MonthDescriptor month) {
            title.setText(month.getLabel());
            if (boundBinder != cellBinder) {
                weeks.removeAllViews();
                boundBinder = cellBinder;
            }
            Calendar day = Calendar.getInstance();
            day.setTime(month.getDate());
            day.add(Calendar.DAY_OF_MONTH, -((day.get(Calendar.DAY_OF_WEEK) - day.getFirstDayOfWeek() + 7) % 7));
            int weekCount = 0;
            while (weekCount == 0 || day.get(Calendar.MONTH) == month.getCalendarMonth()) {
                LinearLayout week = weekCount < weeks.getChildCount() ? (LinearLayout) weeks.getChildAt(weekCount) : newWeek();
                week.setVisibility(VISIBLE);
                for (int i = 0; i < 7; i++) {
                    Date date = day.getTime();
                    bindCell((CalendarCellView) week.getChildAt(i), describe(date, day.get(Calendar.MONTH) == month.getCalendarMonth()));
                    day.add(Calendar.DAY_OF_MONTH, 1);
                }
                weekCount++;
            }
            for (int i = weekCount; i < weeks.getChildCount(); i++) {
                weeks.getChildAt(i).setVisibility(GONE);
            }
        }

        private LinearLayout newWeek() {
            LinearLayout week = new LinearLayout(getContext());
            week.setOrientation(LinearLayout.HORIZONTAL);
            for (int i = 0; i < 7; i++) {
                CalendarCellView cell = new CalendarCellView(getContext());
                cell.setMinimumHeight(dp(48));
                if (cellBinder != null) {
                    cellBinder.bindCell(cell);
                }
                if (cell.getDayOfMonthTextView() == null) {
                    TextView dayText = new TextView(getContext());
                    dayText.setDuplicateParentStateEnabled(true);
                    cell.addView(dayText);
                    cell.setDayOfMonthTextView(dayText);
                }
                week.addView(cell, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            }
            weeks.addView(week);
            return week;
        }

        private void bindCell(CalendarCellView cell, MonthCellDescriptor descriptor) {
            boolean shown = descriptor.isCurrentMonth();
            cell.setStates(descriptor.isSelectable(), shown, descriptor.today, descriptor.isHighlighted(), descriptor.getRangeState());
            cell.setSelected(descriptor.isSelected());
            cell.getDayOfMonthTextView().setText(shown ? String.valueOf(descriptor.getValue()) : "");
            TextView priceView = cell.getTvDayOfMonthPrice();
            if (priceView != null) {
                CalendarPriceBean.Price price = descriptor.getPrice();
                priceView.setText(price == null || price.getPriceDisplay() == null ? "" : price.getPriceDisplay());
            }
            boolean enabled = descriptor.isSelectable() && !descriptor.isDisabled();
            int textColor = descriptor.isSelected() && descriptor.getRangeState() != RangeState.MIDDLE ? Color.WHITE
                    : enabled ? Color.BLACK : Color.LTGRAY;
            cell.getDayOfMonthTextView().setTextColor(textColor);
            cell.getDayOfMonthTextView().setTypeface(descriptor.today ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            if (priceView != null) {
                priceView.setTextColor(textColor);
            }
            cell.setBackgroundColor(!descriptor.isSelected() ? Color.TRANSPARENT
                    : descriptor.getRangeState() == RangeState.MIDDLE ? 0xFFF2EBE3 : 0xFF8C6A4A);
            if (shown) {
                Date date = descriptor.getDate();
                cell.setOnClickListener(v -> onCellClicked(date));
            } else {
                cell.setOnClickListener(null);
                cell.setClickable(false);
            }
        }
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }
}
