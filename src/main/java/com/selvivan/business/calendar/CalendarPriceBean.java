/*
 * Holds the parsed calendar price response. CalendarDate carries default booking rules plus a
 * per-day Price list, and each Price overrides those rules for its own date. The model passes the
 * CalendarDate to the view after JSON parsing, and DateValidUtils reads these values to shift a
 * chosen stay. The status the model checks comes from BaseModel.
 */
package com.selvivan.business.calendar;

import androidx.annotation.Keep;

import com.selvivan.framework.mvp.BaseModel;

import java.util.List;

@Keep
public class CalendarPriceBean extends BaseModel {
    private CalendarDate data;

    public CalendarDate getData() {
        return data;
    }

    public void setData(CalendarDate data) {
        this.data = data;
    }

    @Keep
    public static class CalendarDate {
        /**
         * Default lead days and minimum stay, which DateValidUtils uses for any start date without
         * its own Price entry.
         */
        private int leadDayInEveryDay;
        private int minStayThroughInEveryDay;
        private String timeZone;

        private List<Price> priceList;

        public int getLeadDayInEveryDay() {
            return leadDayInEveryDay;
        }

        public int getMinStayThroughInEveryDay() {
            return minStayThroughInEveryDay;
        }

        public List<Price> getPriceList() {
            return priceList;
        }

        public String getTimeZone() {
            return timeZone;
        }

        public void setLeadDayInEveryDay(int leadDayInEveryDay) {
            this.leadDayInEveryDay = leadDayInEveryDay;
        }

        public void setMinStayThroughInEveryDay(int minStayThroughInEveryDay) {
            this.minStayThroughInEveryDay = minStayThroughInEveryDay;
        }

        public void setPriceList(List<Price> priceList) {
            this.priceList = priceList;
        }

        public void setTimeZone(String timeZone) {
            this.timeZone = timeZone;
        }
    }

    @Keep
    public static class Price {
        /**
         * DateValidUtils matches this against dates formatted as yyyy-MM-dd and skips entries
         * whose date is blank.
         */
        private String date;
        private int leadDay;
        private int minStayArrival;
        private int minStayThrough;
        private boolean minimumPrice;
        private String priceDisplay;

        public String getDate() {
            return date;
        }

        public int getLeadDay() {
            return leadDay;
        }

        public int getMinStayArrival() {
            return minStayArrival;
        }

        /**
         * Returns the larger of the two minimums, so an arrival minimum of 3 with a through
         * minimum of 2 yields 3. DateValidUtils enforces this value as the stay length.
         */
        public int getMinStayThrough() {
            return Math.max(minStayArrival, minStayThrough);
        }

        public boolean getMinimumPrice() {
            return minimumPrice;
        }

        public String getPriceDisplay() {
            return priceDisplay;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public void setLeadDay(int leadDay) {
            this.leadDay = leadDay;
        }

        public void setMinStayArrival(int minStayArrival) {
            this.minStayArrival = minStayArrival;
        }

        public void setMinStayThrough(int minStayThrough) {
            this.minStayThrough = minStayThrough;
        }

        public void setMinimumPrice(boolean minimumPrice) {
            this.minimumPrice = minimumPrice;
        }

        public void setPriceDisplay(String priceDisplay) {
            this.priceDisplay = priceDisplay;
        }
    }
}
