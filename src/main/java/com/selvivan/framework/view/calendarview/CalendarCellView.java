package com.selvivan.framework.view.calendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvivan.R;

import app.calendar.RangeState;

/**
 * One day of the calendar. A CellBinder adds its text views; the picker sets the states, which
 * drawable selectors can read through the tsquare_state_* attributes.
 */
public class CalendarCellView extends LinearLayout {
    private static final int[] STATE_SELECTABLE = {R.attr.tsquare_state_selectable};
    private static final int[] STATE_CURRENT_MONTH = {R.attr.tsquare_state_current_month};
    private static final int[] STATE_TODAY = {R.attr.tsquare_state_today};
    private static final int[] STATE_HIGHLIGHTED = {R.attr.tsquare_state_highlighted};
    private static final int[] STATE_RANGE_FIRST = {R.attr.tsquare_state_range_first};
    private static final int[] STATE_RANGE_MIDDLE = {R.attr.tsquare_state_range_middle};
    private static final int[] STATE_RANGE_LAST = {R.attr.tsquare_state_range_last};

    private TextView dayOfMonthTextView;
    private TextView tvDayOfMonthPrice;
    private boolean selectable;
    private boolean currentMonth;
    private boolean today;
    private boolean highlighted;
    private RangeState rangeState = RangeState.NONE;

    public CalendarCellView(Context context) {
        this(context, null);
    }

    public CalendarCellView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
    }

    public void setDayOfMonthTextView(TextView textView) {
        dayOfMonthTextView = textView;
    }

    public TextView getDayOfMonthTextView() {
        return dayOfMonthTextView;
    }

    public void setTvDayOfMonthPrice(TextView textView) {
        tvDayOfMonthPrice = textView;
    }

    public TextView getTvDayOfMonthPrice() {
        return tvDayOfMonthPrice;
    }

    void setStates(boolean selectable, boolean currentMonth, boolean today, boolean highlighted, RangeState rangeState) {
        this.selectable = selectable;
        this.currentMonth = currentMonth;
        this.today = today;
        this.highlighted = highlighted;
        this.rangeState = rangeState == null ? RangeState.NONE : rangeState;
        refreshDrawableState();
    }

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        int[] state = super.onCreateDrawableState(extraSpace + 5);
        if (selectable) {
            mergeDrawableStates(state, STATE_SELECTABLE);
        }
        if (currentMonth) {
            mergeDrawableStates(state, STATE_CURRENT_MONTH);
        }
        if (today) {
            mergeDrawableStates(state, STATE_TODAY);
        }
        if (highlighted) {
            mergeDrawableStates(state, STATE_HIGHLIGHTED);
        }
        if (rangeState == RangeState.FIRST) {
            mergeDrawableStates(state, STATE_RANGE_FIRST);
        } else if (rangeState == RangeState.MIDDLE) {
            mergeDrawableStates(state, STATE_RANGE_MIDDLE);
        } else if (rangeState == RangeState.LAST) {
            mergeDrawableStates(state, STATE_RANGE_LAST);
        }
        return state;
    }
}
