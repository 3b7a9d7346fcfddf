package com.selvivan.framework.reactnative;

import androidx.annotation.Keep;

/**
 * Calendar entry that the React page asks to add; dates are day strings.
 */
@Keep
public class CalendarModel {
    private String title;
    private String note;
    private String location;
    private String startDate;
    private String endDate;
    private boolean allDay;

    public String getTitle() {
        return title;
    }

    public String getNote() {
        return note;
    }

    public String getLocation() {
        return location;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public boolean getAllDay() {
        return allDay;
    }
}
