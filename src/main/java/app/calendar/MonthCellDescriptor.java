package app.calendar;

import com.selvivan.business.calendar.CalendarPriceBean;

import java.util.Date;

/**
 * Descriptor for date cells in the calendar.
 */
public class MonthCellDescriptor {

    /**
     * The date this cell represents
     */
    public final Date date;
    public final int value;
    /**
     * True if cell is part of the month being displayed, false if it's a cell used to pad the
     * calendar
     */
    public final boolean currentMonth;
    /**
     * True if the cell should be marked as the current date
     */
    public final boolean today;
    /**
     * True if the cell is currently selected
     */
    public boolean selected;
    /**
     * True if the cell is enabled and clickable
     */
    public final boolean selectable;
    /**
     * 是否不可用 灰色
     */
    public final boolean disabled;
    /**
     * True if the cell should be marked as important
     */
    public boolean highlighted;
    /**
     * Range state of an already selected date range.
     */
    public RangeState rangeState;
    /**
     * Is cell within currently selected range
     */
    public boolean inRange;

    /**
     * Stored exactly as passed; this class never rejects a null price.
     */
    public final CalendarPriceBean.Price price;

    /**
     * The argument order differs from the field order. inRange is not taken here and starts false.
     */
    public MonthCellDescriptor(Date date,
                        boolean currentMonth,
                        boolean selectable,
                        boolean selected,
                        boolean today,
                        boolean highlighted,
                        int value,
                        RangeState rangeState,
                        CalendarPriceBean.Price price,
                        boolean disabled) {
        this.date = date;
        this.currentMonth = currentMonth;
        this.selectable = selectable;
        this.highlighted = highlighted;
        this.selected = selected;
        this.today = today;
        this.value = value;
        this.rangeState = rangeState;
        this.price = price;
        this.disabled = disabled;
    }

    public Date getDate() {
        return date;
    }

    public CalendarPriceBean.Price getPrice() {
        return price;
    }

    public RangeState getRangeState() {
        return rangeState;
    }

    /**
     * The range state and selection can change after construction; the date and month flags
     * cannot.
     */
    public void setRangeState(RangeState rangeState) {
        this.rangeState = rangeState;
    }

    public boolean isInRange() {
        return inRange;
    }

    /**
     * Only this setter changes inRange; the constructor leaves it at its default of false.
     */
    public void setInRange(boolean inRange) {
        this.inRange = inRange;
    }

    public int getValue() {
        return value;
    }

    public boolean isCurrentMonth() {
        return currentMonth;
    }

    public boolean isHighlighted() {
        return highlighted;
    }

    public boolean isDisabled() {
        return disabled;
    }

    public boolean isSelectable() {
        return selectable;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * price, disabled and inRange are left out of this text.
     */
    @Override
    public String toString() {
        return "MonthCellDescriptor{"
                + "date="
                + date
                + ", value="
                + value
                + ", isCurrentMonth="
                + currentMonth
                + ", isSelected="
                + selected
                + ", isToday="
                + today
                + ", isSelectable="
                + selectable
                + ", isHighlighted="
                + highlighted
                + ", rangeState="
                + rangeState
                + '}';
    }

}
