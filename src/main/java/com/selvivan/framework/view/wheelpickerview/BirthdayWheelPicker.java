/*
 * Builds a three-wheel birthday picker whose years run from 100 years back up to the date exactly
 * minAge years ago. The year and month listeners rebuild the month and day lists so the latest
 * selectable date stays at that cutoff, and updateDays sizes the day wheel for the chosen month.
 * initData computes the range and the starting selection from the minAge and maxAge attributes.
 * getSelectDate turns the wheel positions into a yyyy-MM-dd code and a display label, and the
 * layout and label order differ for Arabic.
 */
package com.selvivan.framework.view.wheelpickerview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.ArrayMap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selvivan.R;
import com.selvivan.framework.util.LocaleUtils;
import com.selvivan.framework.util.LogUtils;

import java.text.DecimalFormat;
import java.text.Format;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

public class BirthdayWheelPicker extends FrameLayout {

    public WheelPicker yearPicker;
    public WheelPicker monthPicker;
    public WheelPicker dayPicker;

    /**
     * 最小年份
     */
    public int minYear;
    /**
     * 最大年份
     */
    public int maxYear;
    /**
     * 最大月份
     */
    public int maxMonth;
    /**
     * 最大天数
     */
    public int maxDay;
    /**
     * 最小年龄
     */
    public int minAge;
    /**
     * 最大年龄
     */
    public int maxAge;

    /**
     * 年/月/日列表
     */
    public final List<String> yearList = new ArrayList<>();
    /**
     * Full month labels from the month_array resource, as a fixed-size list. For the last allowed
     * year, a leading sublist of it is handed to the month wheel instead.
     */
    public final List<String> monthList;
    /**
     * Refilled by updateDays with one two-digit label per day of the chosen month. It starts as 31
     * null placeholders so the day wheel has a size before initData runs.
     */
    public final List<String> dayList = new ArrayList<>(31);
    /**
     * 数字转换格式为 00
     */
    public final Format twoDigitFormat = new DecimalFormat("00");

    public BirthdayWheelPicker(@NonNull Context context) {
        this(context, null);
    }

    public BirthdayWheelPicker(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BirthdayWheelPicker(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater.from(context).inflate(LocaleUtils.isArabic() ? R.layout.view_birthday_wheel_picker_ar : R.layout.view_birthday_wheel_picker, this);
        yearPicker = findViewById(R.id.year_picker);
        monthPicker = findViewById(R.id.month_picker);
        dayPicker = findViewById(R.id.day_picker);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BirthdayPickerStyle);
        // Read from attribute indexes 0 and 1 of BirthdayPickerStyle, defaulting to 18 and 30.
        // minAge sets the latest selectable birth date, and maxAge sets the initially selected
        // year.
        minAge = a.getInt(0, 18);
        maxAge = a.getInt(1, 30);
        a.recycle();

        yearPicker.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelPicker picker, Object data, int position) {
                int year = minYear + position;
                // Read before the month list is replaced, so it is the previously selected month.
                // If that lies past maxMonth, updateDays still caps the days because it tests
                // month >= maxMonth.
                int month = monthPicker.getCurrentItemPosition();
                if(year == maxYear) {
                    List<String> monthList = BirthdayWheelPicker.this.monthList.subList(0, maxMonth + 1); // toIndex 取值范围：1-12，所以+1
                    monthPicker.setData(monthList);
                }else{
                    monthPicker.setData(BirthdayWheelPicker.this.monthList);
                }
                updateDays(year, month);
            }
        });

        monthPicker.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelPicker picker, Object data, int position) {
                int year = minYear + yearPicker.getCurrentItemPosition();
                int month = position;
                updateDays(year, month);
            }
        });

        monthList = Arrays.asList(getResources().getStringArray(R.array.month_array));
        monthPicker.setData(monthList);

        for (int i=0;i<31;i++){
            dayList.add(null);
        }
        dayPicker.setData(dayList);

        initData();
    }

    /**
     * 获取已选日期
     */
    public Map<String, String> getSelectDate() {
        Map<String, String> map = new ArrayMap<>();
        // Positions are 0-based, so +1 gives the calendar month and day. Year position 30, month
        // position 0 and day position 8 give minYear+30 followed by -01-09.
        String code = minYear + yearPicker.getCurrentItemPosition() + "-" +
                twoDigitFormat.format(monthPicker.getCurrentItemPosition()+1) + "-" +
                twoDigitFormat.format(dayPicker.getCurrentItemPosition()+1);
        StringBuilder show = new StringBuilder();
        // Labels are joined with no separator in year-month-day order; in Arabic they run day,
        // month, year with spaces between.
        if(!LocaleUtils.isArabic()) {
            show.append(yearPicker.getData().get(yearPicker.getCurrentItemPosition()));
            show.append(monthPicker.getData().get(monthPicker.getCurrentItemPosition()));
            show.append(dayPicker.getData().get(dayPicker.getCurrentItemPosition()));
        }else{
            show.append(dayPicker.getData().get(dayPicker.getCurrentItemPosition()));
            show.append(" ");
            show.append(monthPicker.getData().get(monthPicker.getCurrentItemPosition()));
            show.append(" ");
            show.append(yearPicker.getData().get(yearPicker.getCurrentItemPosition()));
        }

        map.put("birthdayCode", code);
        map.put("birthdayShow", show.toString());
        return map;
    }

    /**
     * 是否已停止滑动
     */
    public boolean isIdle() {
        // A null picker makes this true, as do three idle wheels.
        return yearPicker == null || monthPicker == null || dayPicker == null
                || (yearPicker.isIdle() && monthPicker.isIdle() && dayPicker.isIdle());
    }

    /** Same as {@link #isIdle()}: the selected date can be read. */
    public boolean isSelectionFinished() {
        return isIdle();
    }

    /** Same as {@link #isIdle()}: the selected date can be read. */
    public boolean isSelectionValid() {
        return isIdle();
    }

    /**
     * 初始化数据
     */
    public void initData() {
        yearList.clear();
        int curYear = Calendar.getInstance().get(Calendar.YEAR);
        // The year list spans from 100 years back up to the year that was minAge years ago.
        // maxMonth stays 0-based, as Calendar.MONTH returns it.
        minYear = curYear - 100;
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.YEAR, -minAge);
        maxYear = cal.get(Calendar.YEAR);
        maxMonth = cal.get(Calendar.MONTH);
        maxDay = cal.get(Calendar.DAY_OF_MONTH);
        String year = getResources().getString(R.string.year);
        for (int i=minYear;i<=maxYear;i++) {
            yearList.add(i + year);
        }
        yearPicker.setData(yearList);

        //初始化_当前年龄
        if (maxAge < 0) {
            // A negative maxAge selects the latest allowed date: the last year, the month list cut
            // at maxMonth, and the last day position.
            yearPicker.setSelectedItemPosition(yearList.size() - 1, false);
            monthPicker.setData(monthList.subList(0, maxMonth + 1));
            monthPicker.setSelectedItemPosition(maxMonth, false);
            dayPicker.setSelectedItemPosition(dayList.size() - 1, false);
        } else if (maxAge > 100) {
            // A maxAge above 100 selects the earliest year in the list.
            yearPicker.setSelectedItemPosition(0, false);
        } else {
            // Rounds the current year down to a multiple of 5 before subtracting maxAge, but never
            // goes below minYear. If the current year ends in 7 and maxAge is 30, the selected
            // year is 32 years back.
            curYear = curYear - curYear % 5;
            int maxYear = Math.max(curYear - maxAge, minYear);
            yearPicker.setSelectedItemPosition(yearList.indexOf(maxYear + year), false);
        }
        // Fills the day wheel for the starting selection, replacing the placeholders.
        updateDays(minYear + yearPicker.getCurrentItemPosition(), monthPicker.getCurrentItemPosition());
    }

    public final void updateDays(int year, int month) {
        int day;
        //获得当前year年month月的最大天数
        if(year == maxYear && month >= maxMonth){
            day = maxDay;
        }else {
            Calendar cal = Calendar.getInstance();
            // clear() drops today's fields so only year and month decide the maximum. Month is
            // 0-based, so a leap year with month 1 gives 29.
            cal.clear();
            cal.set(Calendar.YEAR, year);
            cal.set(Calendar.MONTH, month);
            day = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
        }
        String d = getResources().getString(R.string.day);
        dayList.clear();
        // Labels run from 01 up to day, each with the localized day suffix, and the new list
        // replaces the wheel data on each call.
        for(int i=1;i<=day;i++){
            String dString = twoDigitFormat.format(i);
            dayList.add(dString + d);
        }
        dayPicker.setData(dayList);
        LogUtils.debug("==========日期: " + year + "/" + month);
    }
}
