/*
 * Date-range picker for a hotel stay. It reads the selectable bounds, the current check-in and
 * check-out and the night count from the launching Intent, and shows them in the start and end
 * header views. Unless neither a city nor a hotel code is given, it asks CalendarPricePresenter
 * for per-day prices and stay rules. responseCalendarPriceSuccess turns the reply into a
 * date-keyed lookup, installs price, lead-day and minimum-stay hooks on the CalendarPickerView,
 * and starts it in range mode. The selection listener keeps startDate, endDate and size (nights)
 * in step with the picker, and confirmSelection returns them as the result. dateFormat is assigned
 * in initData before any price request, and every lookup helper keys on it.
 */
package com.selvivan.business.calendar;

import android.content.Intent;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;

import butterknife.BindView;
import butterknife.OnClick;

import com.selvivan.R;
import com.selvivan.framework.mvp.BaseMvpActivity;
import com.selvivan.framework.util.CollectionUtils;
import com.selvivan.framework.util.ConfigManager;
import com.selvivan.framework.util.DateUtils;
import com.selvivan.framework.util.DensityUtils;
import com.selvivan.framework.util.LocaleUtils;
import com.selvivan.framework.util.MessageDialog;
import com.selvivan.framework.util.StringUtils;
import com.selvivan.framework.util.ToastUtils;
import com.selvivan.framework.view.BGATitleBar;
import com.selvivan.framework.view.calendarview.CalendarPickerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import app.analytics.RateAnalytics;
import app.calendar.DefaultCellBinder;

public class CalendarActivity extends BaseMvpActivity implements CalendarPriceView {

    /**
     * Longest stay in nights. A longer selection is rejected by the selection listener, and the
     * number is also filled into the dialog text.
     */
    private static final int MAX_HOTEL_STAY = 90;
    @BindView(R.id.titlebar_calendar)
    BGATitleBar mTitleBar;
    @BindView(R.id.tv_calendar_startday)
    TextView mTvCalendarStartday;
    @BindView(R.id.tv_calendar_startweek)
    TextView mTvCalendarStartweek;
    @BindView(R.id.tv_calendar_startmonth)
    TextView mTvCalendarStartmonth;
    @BindView(R.id.tv_calendar_endday)
    TextView mTvCalendarEndday;
    @BindView(R.id.tv_calendar_endweek)
    TextView mTvCalendarEndweek;
    @BindView(R.id.tv_calendar_endmonth)
    TextView mTvCalendarEndmonth;
    @BindView(R.id.tv_calendar_currency)
    TextView mTvCalendarCurrency;
    @BindView(R.id.lv_calendar_view)
    CalendarPickerView mLvCalendarView;
    @BindView(R.id.btn_calendar_sure)
    Button mBtnCalendarSure;
    @BindView(R.id.tv_calendar_flexible)
    TextView mTvCalendarFlexible;
    @BindView(R.id.cb_calendar_flexible)
    CheckBox mCbCalendarFlexible;
    @BindView(R.id.group_calendar_start)
    Group mGroupCalendarStart;
    @BindView(R.id.group_calendar_end)
    Group mGroupCalendarEnd;
    @BindView(R.id.tv_calendar_startplain)
    TextView mTvCalendarStartplain;
    @BindView(R.id.tv_calendar_endplain)
    TextView mTvCalendarEndplain;

    /**
     * 应用初始化起始日期；
     * 获取数据初始化startDate, endDate, size
     */
    private Date firstDay;
    /**
     * Last selectable day; defaults to one year after firstDay when the Intent gives none.
     */
    private Date endDay;
    private SimpleDateFormat dateFormat;
    /**
     * Check-in date. It is nulled by resetStartDate after "reset", which leaves the confirm button
     * disabled.
     */
    private Date startDate;
    /**
     * Check-out date. When only a check-in is chosen, resetEndDate sets it to the day after
     * startDate.
     */
    private Date endDate;
    /**
     * Number of nights, which is also the count shown on the confirm button.
     */
    private long size;
    private CalendarPricePresenter presenter;
    //为true时不请求价格，也不显示价格相关控件
    private boolean noPrice;

    /**
     * Reused for every label build; updateSureButton clears it first.
     */
    private final SpannableStringBuilder spannableBuilder = new SpannableStringBuilder();
    private final StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
    private final AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(DensityUtils.dpToPx(12));
    @BindView(R.id.fl_calendar_min_days)
    View mFlCalendarMinDays;
    @BindView(R.id.tv_calendar_min_days)
    TextView mTvCalendarMinDays;
    /**
     * Created on first use and then reused, so the max-stay dialog is never built twice.
     */
    private MessageDialog messageDialog;

    @Override
    public CalendarPricePresenter createPresenter() {
        presenter = new CalendarPricePresenter(this);
        return presenter;
    }

    @Nullable
    private CalendarPriceBean.Price getPriceForDate(Map<String, CalendarPriceBean.Price> lookup, Date date) {
        return lookup.get(DateUtils.formatDate(date, dateFormat));
    }

    /**
     * A date passes only if it lies at least leadDay days after firstDay. The per-date lead day
     * wins over the every-day default. For example, with leadDay 3, a date 2 days after firstDay
     * fails (3 <= 2 is false) and a date 3 days after passes. A leadDay of 0 or less sets no
     * limit.
     */
    private boolean isLeadDayValid(Map<String, CalendarPriceBean.Price> lookup, CalendarPriceBean.CalendarDate calendarDate, Date date) {
        CalendarPriceBean.Price price = lookup.get(DateUtils.formatDate(date, dateFormat));
        int leadDay = price == null ? calendarDate.getLeadDayInEveryDay() : price.getLeadDay();
        if (leadDay <= 0) {
            return true;
        }
        long dateAfterDays = DateUtils.getDaysBetween(firstDay, date);
        return leadDay <= dateAfterDays;
    }

    /**
     * Only dates that the picker reports as disabled get the toast.
     */
    private void showInvalidDateToast(Date date) {
        if (mLvCalendarView.isDateDisabled(date)) {
            ToastUtils.showShortRes(R.string.activity_calendar_min_days);
        }
    }

    /**
     * Called on each cell click; returning true blocks it. With exactly one date selected,
     * invalidList holds the days that are too close to that date to be a check-out under the
     * minimum stay. Any other selection count drops the list and lets the click through.
     */
    private boolean interceptCellClick(List<String> invalidList, Map<String, CalendarPriceBean.Price> lookup, CalendarPriceBean.CalendarDate calendarDate, Date date) {
        int selectedSize = mLvCalendarView.getSelectedDatesSize();
        if (selectedSize == 1) {
            Date selectedDate = mLvCalendarView.getSelectedDates().get(0);
            String selectedDateStr = DateUtils.formatDate(selectedDate, dateFormat);
            String targetDateStr = DateUtils.formatDate(date, dateFormat);

            // A click on a different date is blocked only when that date is in the too-close list.
            if (!selectedDateStr.equalsIgnoreCase(targetDateStr)) {
                return invalidList.contains(targetDateStr);
            }
            // A click on the selected date itself rebuilds the list from that date's own minimum
            // stay, falling back to the every-day default.
            invalidList.clear();
            CalendarPriceBean.Price priceData = lookup.get(selectedDateStr);
            int minStay = priceData == null ? calendarDate.getMinStayThroughInEveryDay() : priceData.getMinStayThrough();
            // Adds the days 1 to minStay-1 after the date. For example, minStay 3 blocks the next
            // two days, so the earliest check-out is three nights later. With minStay of 1 or
            // less, the list stays empty.
            for (int i = 1; i < minStay; i++) {
                String invalidDateStr = DateUtils.formatDate(DateUtils.addDays(date, i), dateFormat);
                invalidList.add(invalidDateStr);
            }
            scheduleMinDaysView(minStay);
        } else if (!invalidList.isEmpty()) {
            invalidList.clear();
        }
        return false;
    }

    /**
     * Shows the minimum-stay banner, disables confirm, and labels the button with the minimum
     * night count.
     */
    private void showMinDays(int minStay) {
        if (mFlCalendarMinDays == null) {
            return;
        }
        mFlCalendarMinDays.setVisibility(View.VISIBLE);
        mTvCalendarMinDays.setText(String.format(getString(R.string.activity_calendar_select_minStay), minStay));
        mBtnCalendarSure.setEnabled(false);
        updateSureButton(minStay);
    }

    /**
     * Hides the banner, re-enables confirm, and resets the label to 1 night.
     */
    private void hideMinDays() {
        if (mFlCalendarMinDays == null) {
            return;
        }
        mFlCalendarMinDays.setVisibility(View.GONE);
        mBtnCalendarSure.setEnabled(true);
        updateSureButton(1);
    }

    /**
     * Routes the confirm, reset, reset-to-start and flexible-rate clicks.
     */
    @OnClick({R.id.btn_calendar_sure, R.id.tv_calendar_reset, R.id.tv_calendar_reset_plain, R.id.tv_calendar_flexible})
    public void changeTab(View view) {
        switch (view.getId()) {
            default:
                break;
            case R.id.btn_calendar_sure:
                confirmSelection();
                break;
            case R.id.tv_calendar_reset:
                clearAll();
                break;
            case R.id.tv_calendar_reset_plain:
                restoreStartDate();
                break;
            case R.id.tv_calendar_flexible:
                // Tapping the text toggles the checkbox. The new state is stored under
                // calendar_price_backup, which initView reads back on the next launch. Analytics
                // is tracked only when the box turns on.
                mCbCalendarFlexible.setChecked(!mCbCalendarFlexible.isChecked());
                ConfigManager.getInstance().putBooleanAsync("calendar_price_backup", mCbCalendarFlexible.isChecked());
                if (mCbCalendarFlexible.isChecked()) {
                    RateAnalytics.trackFlexibleRateTick();
                }
            break;
        }
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        noPrice = intent.getBooleanExtra("no_price", false);

        // Today in city time is the fallback for firstDay and for a missing or stale check-in.
        Date today = DateUtils.toCityTime(DateUtils.getDateAfterDays(0));
        if (noPrice) {
            mCbCalendarFlexible.setVisibility(View.GONE);
            mTvCalendarFlexible.setVisibility(View.GONE);
        } else {
            mCbCalendarFlexible.setVisibility(View.VISIBLE);
            mTvCalendarFlexible.setVisibility(View.VISIBLE);
        }

        Date initFirstDay = (Date) intent.getSerializableExtra("calendarFirstDay");
        if (initFirstDay != null) {
            firstDay = initFirstDay;
        } else {
            firstDay = today;
        }

        Date initEndDay = (Date) intent.getSerializableExtra("calendarEndDay");
        if (initEndDay != null) {
            endDay = initEndDay;
        } else {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(firstDay);
            calendar.add(Calendar.YEAR, 1);
            endDay = calendar.getTime();
        }

        size = intent.getLongExtra("size", 1);
        startDate = (Date) intent.getSerializableExtra("startDate");
        endDate = (Date) intent.getSerializableExtra("endDate");
        // If either date is missing, or firstDay is at least one day after startDate, the stay
        // falls back to today through tomorrow, 1 night.
        if (startDate == null || endDate == null) {
            startDate = today;
            endDate = DateUtils.toCityTime(DateUtils.getDateAfterDays(1));
            size = 1;
        } else if (DateUtils.getDaysBetween(startDate, firstDay) >= 1) {
            startDate = today;
            endDate = DateUtils.toCityTime(DateUtils.getDateAfterDays(1));
            size = 1;
        }

        Locale locale = LocaleUtils.getLocale();
        SimpleDateFormat dayFormat = new SimpleDateFormat("dd", locale);
        SimpleDateFormat weekFormat = new SimpleDateFormat(LocaleUtils.getWeekdayPattern(), locale);
        SimpleDateFormat monthFormat = new SimpleDateFormat("MMM", locale);
        // The lookup keys must match the date strings of the price list, so this pattern must stay
        // yyyy-MM-dd.
        dateFormat = new SimpleDateFormat("yyyy-MM-dd", locale);
        mTvCalendarStartday.setText(DateUtils.formatDateUpper(startDate, dayFormat));
        mTvCalendarStartweek.setText(DateUtils.formatDateUpper(startDate, weekFormat));
        mTvCalendarStartmonth.setText(DateUtils.formatDateUpper(startDate, monthFormat));

        mTvCalendarEndday.setText(DateUtils.formatDateUpper(endDate, dayFormat));
        mTvCalendarEndweek.setText(DateUtils.formatDateUpper(endDate, weekFormat));
        mTvCalendarEndmonth.setText(DateUtils.formatDateUpper(endDate, monthFormat));

        updateSureButton(size);
        mBtnCalendarSure.setEnabled(true);
        mLvCalendarView.setOnDateSelectedListener(new CalendarPickerView.OnDateSelectedListener() {
            @Override
            public void onDateSelected(Date date) {
                mBtnCalendarSure.setEnabled(true);
                List<Date> selectedDates = mLvCalendarView.getSelectedDates();
                // Nights are the selected date count minus one. A lone check-in gives 0, and a
                // range of 4 dates gives 3.
                size = selectedDates.size() - 1;
                // A single date is a new check-in; the end header goes back to its placeholder and
                // the default check-out is the next day.
                if (size < 1) {
                    startDate = date;
                    mTvCalendarStartday.setText(dayFormat.format(date).toUpperCase());
                    mTvCalendarStartmonth.setText(monthFormat.format(date).toUpperCase());
                    mTvCalendarStartweek.setText(weekFormat.format(date).toUpperCase());
                    mGroupCalendarStart.setVisibility(View.VISIBLE);
                    mTvCalendarStartplain.setVisibility(View.GONE);
                    resetEndDate();
                    // When only one day separates the new check-in from endDay, confirm is
                    // disabled.
                    if (DateUtils.getDaysBetween(startDate, endDay) == 1) {
                        mBtnCalendarSure.setEnabled(false);
                    }
                } else if (size > MAX_HOTEL_STAY) {
                    showMaxStayDialog();
                    mLvCalendarView.clearSelections();
                    mLvCalendarView.selectDate(startDate, false, false);
                    resetEndDate();
                } else {
                    endDate = date;
                    mTvCalendarEndday.setText(dayFormat.format(date).toUpperCase());
                    mTvCalendarEndmonth.setText(monthFormat.format(date).toUpperCase());
                    mTvCalendarEndweek.setText(weekFormat.format(date).toUpperCase());
                    updateSureButton(size);
                    mGroupCalendarEnd.setVisibility(View.VISIBLE);
                    mTvCalendarEndplain.setVisibility(View.GONE);
                }
            }

            @Override
            public void onDateUnselected(Date date) {
            }
        });

        String cityName = intent.getStringExtra("city");
        String hotelCode = intent.getStringExtra("hotelCode");
        // With neither a city nor a hotel code, no request is sent, and the calendar is built at
        // once without prices or stay rules.
        if (StringUtils.isBlank(cityName) && StringUtils.isBlank(hotelCode)) {
            responseCalendarPriceSuccess(null);
        } else {
            Map<String, Object> params = new HashMap<>();
            // A hotel code takes priority; the city is sent only when the code is blank.
            if (StringUtils.isBlank(hotelCode)) {
                params.put("city", cityName);
            } else {
                params.put("hotelCode", hotelCode);
            }
            params.put("startDate", DateUtils.formatDate(firstDay, dateFormat));
            params.put("userCurrency", ConfigManager.getInstance().getString("default_currency"));
            params.put("excludePrice", noPrice);
            params.put("includeMinStay", true);
            params.put("rateCodeList", intent.getStringArrayListExtra("rateCodeList"));
            presenter.requestPrices(params);
        }
    }

    /**
     * Builds a two-line label: the bold confirm text, then "(N nights)" at 12dp. clear() also
     * drops the spans of the previous call, so the reused span objects are attached again each
     * time.
     */
    private void updateSureButton(long size) {
        spannableBuilder.clear();
        spannableBuilder.append(getText(R.string.activity_calendar_sure));
        spannableBuilder.setSpan(boldSpan, 0, spannableBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableBuilder.append("\n");
        // The small span starts at the newline, so the line break takes the small size too.
        int startPos = spannableBuilder.length() - 1;
        spannableBuilder.append("(")
                .append(String.valueOf(size)).append(" ")
                .append(getString(size > 1 ? R.string.hotel_rate_package_adj_captial : R.string.hotel_rate_package_night_captial))
                .append(")");
        spannableBuilder.setSpan(sizeSpan, startPos, spannableBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mBtnCalendarSure.setText(spannableBuilder);
    }

    /**
     * Posted to the banner's queue, so the change runs after the current click has been handled.
     */
    private void scheduleMinDaysView(int minDays) {
        if (minDays > 1) {
            mFlCalendarMinDays.post(() -> showMinDays(minDays));
        } else {
            mFlCalendarMinDays.post(() -> hideMinDays());
        }
    }

    @Override
    public void initEvent() {
        mTitleBar.setTitleBarListener(new BGATitleBar.TitleBarListener2() {
            @Override
            public void onBackClick() {
                CalendarActivity.this.onBackPressed();
            }
        });
    }

    /**
     * Sets the default one-night check-out but leaves the end header showing its placeholder.
     * Without a check-in, only the views change.
     */
    private void resetEndDate() {
        mGroupCalendarEnd.setVisibility(View.GONE);
        mTvCalendarEndplain.setVisibility(View.VISIBLE);
        if (startDate == null) {
            return;
        }
        endDate = DateUtils.addDays(startDate, 1);
        size = 1;
        updateSureButton(size);
    }

    /**
     * Nulls the check-in and disables confirm until a new date is picked; the label loses its
     * night count.
     */
    private void resetStartDate() {
        mGroupCalendarStart.setVisibility(View.GONE);
        mTvCalendarStartplain.setVisibility(View.VISIBLE);
        mBtnCalendarSure.setText(getText(R.string.activity_calendar_sure));
        startDate = null;
        mBtnCalendarSure.setEnabled(false);
    }

    /**
     * Keeps the check-in and drops the check-out.
     */
    private void restoreStartDate() {
        mLvCalendarView.clearSelections();
        if (startDate != null) {
            mLvCalendarView.selectDate(startDate, true);
        }
        resetEndDate();
    }

    @Override
    public void finishedRequest() {
        dismissLoadingDialog();
    }

    /**
     * resetEndDate runs while startDate is still set, so endDate becomes the next day before
     * resetStartDate nulls the check-in.
     */
    private void clearAll() {
        mLvCalendarView.clearSelections();
        mLvCalendarView.clearSelectedRange();
        resetEndDate();
        resetStartDate();
    }

    /**
     * Returns the nights and both dates to the caller, and stores both dates as history in the
     * background.
     */
    private void confirmSelection() {
        Intent intent = new Intent();
        intent.putExtra("size", size);
        intent.putExtra("startDate", startDate);
        intent.putExtra("endDate", endDate);
        ConfigManager.getInstance().putStringAsync("calendar_start_history",
                DateUtils.formatDefaultDateTime(startDate));
        ConfigManager.getInstance().putStringAsync("calendar_end_history",
                DateUtils.formatDefaultDateTime(endDate));
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void initView() {
        mGroupCalendarEnd.setVisibility(View.VISIBLE);
        mTvCalendarEndplain.setVisibility(View.GONE);
        mGroupCalendarStart.setVisibility(View.VISIBLE);
        mTvCalendarStartplain.setVisibility(View.GONE);
        // Restores the flexible-rate choice saved by changeTab.
        mCbCalendarFlexible.setChecked(ConfigManager.getInstance().getBoolean("calendar_price_backup"));
    }

    /**
     * Shows the dialog only if it is not already on screen, so repeated over-long picks do not
     * stack it.
     */
    private void showMaxStayDialog() {
        if (messageDialog == null) {
            String content = String.format(getString(R.string.activity_calendar_max_stay), MAX_HOTEL_STAY);
            messageDialog = new MessageDialog(CalendarActivity.this, "", getText(R.string.text_ok_capitial).toString(), "", content);
        }
        if (!messageDialog.isShowing()) {
            messageDialog.show();
        }
    }

    @Override
    public void initToolbar() {
        setContentView(R.layout.activity_calendar);
    }

    @Override
    public void prepareRequest(boolean showLoading) {
        if (showLoading) {
            showLoadingDialog();
        }
    }

    @Override
    public void responseCalendarPriceSuccess(@Nullable CalendarPriceBean.CalendarDate calendarDate) {
        if (calendarDate != null) {
            // Prices with a blank date are skipped, and for a duplicate date the later entry
            // replaces the earlier.
            Map<String, CalendarPriceBean.Price> lookup = new TreeMap<>();
            List<CalendarPriceBean.Price> priceList = calendarDate.getPriceList();
            if (!CollectionUtils.isEmpty(priceList)) {
                for (CalendarPriceBean.Price price : priceList) {
                    String date = price.getDate();
                    if (StringUtils.isBlank(date)) {
                        continue;
                    }
                    lookup.put(date, price);
                }
            }

            mLvCalendarView.setDatePriceFilter(date -> getPriceForDate(lookup, date));
            mLvCalendarView.setDateLeadDayFilter(date -> isLeadDayValid(lookup, calendarDate, date));
            mLvCalendarView.setOnInvalidDateSelectedListener(date -> showInvalidDateToast(date));
            List<String> invalidList = new ArrayList<>();
            // This list is captured by the interceptor and shared by all clicks until the next
            // response replaces it.
            mLvCalendarView.setCellClickInterceptor(date -> interceptCellClick(invalidList, lookup, calendarDate, date));

            if (noPrice) {
                mTvCalendarCurrency.setVisibility(View.GONE);
            } else {
                mTvCalendarCurrency.setVisibility(View.VISIBLE);
                mTvCalendarCurrency.setText(String.format("%s %s. %s",
                        getString(R.string.all_price_avg_night),
                        ConfigManager.getInstance().getString("default_currency"),
                        getString(R.string.text_calendar_price_tax_tip)));
            }

            // On load, only the banner is shown for the preselected check-in; the confirm button's
            // state is left as it is.
            if (startDate != null && endDate != null) {
                CalendarPriceBean.Price priceData = lookup.get(DateUtils.formatDate(startDate, dateFormat));
                int minStay = priceData == null ? calendarDate.getMinStayThroughInEveryDay() : priceData.getMinStayThrough();
                if (minStay > 1) {
                    mFlCalendarMinDays.setVisibility(View.VISIBLE);
                    mTvCalendarMinDays.setText(String.format(getString(R.string.activity_calendar_select_minStay), minStay));
                }
            }
        }
        // Cells show prices only when the reply holds a non-empty price list.
        boolean hasCalendarPrice = calendarDate != null && !CollectionUtils.isEmpty(calendarDate.getPriceList());
        mLvCalendarView.setCustomDayView(new DefaultCellBinder(hasCalendarPrice));
        // Selectable days run from firstDay to endDay, with the current stay preselected as a
        // range.
        mLvCalendarView.init(this.firstDay, endDay)
                .inMode(CalendarPickerView.SelectionMode.RANGE)
                .setSelectedDates(Arrays.asList(startDate, endDate));
    }
}
