/*
 * Moves a chosen check-in and check-out so that they meet the lead-day and minimum-stay rules in a
 * CalendarDate. adjustDateRange indexes the per-day prices by date string and reads the rules for
 * the current start date. If the start is too soon, it scans forward from today for the first
 * allowed start, then fixes the stay length. It changes the passed DateValidBean in place.
 */
package com.selvivan.business.calendar;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.selvivan.framework.util.CollectionUtils;
import com.selvivan.framework.util.DateUtils;
import com.selvivan.framework.util.StringUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 检查日期范围是否符合条件，否则调整日期范围
 */
public class DateValidUtils {

    /**
     * Formats dates into the same yyyy-MM-dd keys that the Price entries use. Because it is
     * static, every call shares it.
     */
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    public static void adjustDateRange(@NonNull CalendarPriceBean.CalendarDate calendarDate, DateValidBean dateBean) {
        List<CalendarPriceBean.Price> priceList = calendarDate.getPriceList();
        Map<String, CalendarPriceBean.Price> priceMap = new HashMap<>();
        if (!CollectionUtils.isEmpty(priceList)) {
            // A later entry with the same date replaces an earlier one.
            for (CalendarPriceBean.Price price : priceList) {
                String date = price.getDate();
                if (StringUtils.isBlank(date)) {
                    continue;
                }
                priceMap.put(date, price);
            }
        }
        Date today = dateBean.getToday();
        Date startDate = dateBean.getStartDate();
        Date endDate;

        int leadDayInEveryDay = calendarDate.getLeadDayInEveryDay();
        int minStayThroughInEveryDay = calendarDate.getMinStayThroughInEveryDay();
        String startDateStr = DateUtils.formatDate(startDate, dateFormat);
        CalendarPriceBean.Price startPrice = priceMap.get(startDateStr);
        if (startPrice != null) {
            leadDayInEveryDay = startPrice.getLeadDay();
            minStayThroughInEveryDay = startPrice.getMinStayThrough();
        }
        // A lead day of 0 means there is no lead rule. Example, if getDaysBetween counts whole
        // days: lead 3 with the start one day after today gives 3 > 1, so the scan runs. Today and
        // the next two days fail, and three days on passes because 3 > 3 is false.
        if (leadDayInEveryDay != 0 && leadDayInEveryDay > DateUtils.getDaysBetween(today, startDate)) {
            // 开始日期不满足条件（提前预定天数），从今天开始往后循环查找满足条件的日期
            dateBean.setStartDate(today);
            // At most 365 candidates are tried. If none passes, the start is left 365 days after
            // today and the end and nights are not changed.
            for (int i = 0; i < 365; i++) {
                startDate = dateBean.getStartDate();
                startDateStr = DateUtils.formatDate(startDate, dateFormat);
                startPrice = priceMap.get(startDateStr);
                // The defaults are read again for each candidate so that one day's override does
                // not carry into the next.
                leadDayInEveryDay = calendarDate.getLeadDayInEveryDay();
                minStayThroughInEveryDay = calendarDate.getMinStayThroughInEveryDay();
                if (startPrice != null) {
                    leadDayInEveryDay = startPrice.getLeadDay();
                    minStayThroughInEveryDay = startPrice.getMinStayThrough();
                }
                if (leadDayInEveryDay != 0 && leadDayInEveryDay > DateUtils.getDaysBetween(today, startDate)) {
                    // 继续往后找
                    dateBean.setStartDate(DateUtils.addDays(startDate, 1));
                } else {
                    // 满足条件：检查入住时长，不满足条件调整，然后结束循环
                    int nights = (int) DateUtils.getDaysBetween(dateBean.getStartDate(), dateBean.getEndDate());
                    // Nights are recomputed from the moved start and the caller's end before the
                    // checks below.
                    dateBean.setNights(nights);
                    if (minStayThroughInEveryDay > 1) {
                        if (nights < minStayThroughInEveryDay) {
                            // The end becomes the start plus the minimum; for example, a minimum
                            // of 2 with 1 night moves the end to two days after the start.
                            endDate = DateUtils.addDays(dateBean.getStartDate(), minStayThroughInEveryDay);
                            dateBean.setNights(minStayThroughInEveryDay);
                            dateBean.setEndDate(endDate);
                        }
                    } else if (nights < 1) {
                        // minStayThroughInEveryDay <= 1
                        endDate = DateUtils.addDays(dateBean.getStartDate(), 1);
                        dateBean.setNights(1);
                        dateBean.setEndDate(endDate);
                    }
                    break;
                }
            }
        } else if (minStayThroughInEveryDay > 1) {
            if (dateBean.getNights() < minStayThroughInEveryDay) {
                endDate = DateUtils.addDays(dateBean.getStartDate(), minStayThroughInEveryDay);
                dateBean.setNights(minStayThroughInEveryDay);
                dateBean.setEndDate(endDate);
            }
        }
    }

    @Keep
    public static class DateValidBean {
        private Date today;
        private Date startDate;
        private Date endDate;
        private int nights;

        public Date getEndDate() {
            return endDate;
        }

        public int getNights() {
            return nights;
        }

        public Date getStartDate() {
            return startDate;
        }

        public Date getToday() {
            return today;
        }

        public DateValidBean setEndDate(Date endDate) {
            this.endDate = endDate;
            return this;
        }

        public DateValidBean setNights(int nights) {
            this.nights = nights;
            return this;
        }

        public DateValidBean setStartDate(Date startDate) {
            this.startDate = startDate;
            return this;
        }

        public DateValidBean setToday(Date today) {
            this.today = today;
            return this;
        }
    }
}
