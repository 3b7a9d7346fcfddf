package app.calendar;

import java.util.Date;

/**
 * Descriptor for the calendar month title cells
 */
public class MonthDescriptor {

    /**
     * Field used to store the date of the month
     */
    public final Date date;
    /**
     * Field used to store the month name of the month
     */
    public String label;
    /**
     * Field used to store the index of the month
     */
    public final int calendarMonth;
    /**
     * Field used to store the year of the month
     */
    public final int year;

    /**
     * The arguments are month, then year, date and label. label is the only field that can change
     * later.
     */
    public MonthDescriptor(int calendarMonth, int year, Date date, String label) {
        this.calendarMonth = calendarMonth;
        this.year = year;
        this.date = date;
        this.label = label;
    }

    public Date getDate() {
        return date;
    }

    public String getLabel() {
        return label;
    }

    public int getCalendarMonth() {
        return calendarMonth;
    }

    public int getYear() {
        return year;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    /**
     * The date is left out, and calendarMonth appears under the key calendar_month_item.
     */
    @Override
    public String toString() {
        return "MonthDescriptor{"
                + "label='"
                + label
                + '\''
                + ", calendar_month_item="
                + calendarMonth
                + ", year="
                + year
                + '}';
    }

}
