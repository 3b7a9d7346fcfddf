/*
 * Shows a date picker limited to the dates a calendar request returns, and lets the user pick a
 * stay whose end is the chosen start plus a fixed number of nights. initData reads the stay
 * length, any earlier start and end, and the request parameters from the launching intent, then
 * asks the presenter for the calendar. onCalendarLoaded turns the reply into per-day prices,
 * decides which days can be picked and sets the picker range. startDate, endDate and selectedSize
 * are shared by the selection listener, the labels, the load callback and the OK button, which
 * returns them as the activity result.
 */
package com.selvivan.business.calendar

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.TextView
import app.calendar.DefaultCellBinder
import app.callbacks2.CalendarPresenter
import app.callbacks2.CalendarView
import app.callbacks2.DateFormats
import butterknife.BindView
import butterknife.OnClick
import com.selvivan.R
import com.selvivan.framework.mvp.BaseMvpActivity
import com.selvivan.framework.mvp.IPresenter
import com.selvivan.framework.util.DateUtils
import com.selvivan.framework.util.MessageDialog
import com.selvivan.framework.util.StringFormatUtils
import com.selvivan.framework.view.BGATitleBar
import com.selvivan.framework.view.calendarview.CalendarPickerView
import java.util.Date
import java.util.HashMap
import kotlin.math.floor

/**
 * description： 兑换限制日历查询
 */
class LimitCalendarActivity : BaseMvpActivity(), CalendarView {

  @BindView(R.id.calendarPickerView)
  lateinit var mCalendarPickerView: CalendarPickerView

  @BindView(R.id.btn_limit_ok)
  lateinit var mBtnLimitOk: Button
  @BindView(R.id.titleBar)
  lateinit var mTitleBar: BGATitleBar
  @BindView(R.id.start_week)
  lateinit var mTvLimitStartWeek: TextView
  @BindView(R.id.start_day)
  lateinit var mTvLimitStartDay: TextView
  @BindView(R.id.start_month)
  lateinit var mTvLimitStartMonth: TextView
  @BindView(R.id.startSelect)
  lateinit var mTvLimitStartSelect: TextView
  @BindView(R.id.end_week)
  lateinit var mTvLimitEndWeek: TextView
  @BindView(R.id.end_day)
  lateinit var mTvLimitEndDay: TextView
  @BindView(R.id.end_month)
  lateinit var mTvLimitEndMonth: TextView
  @BindView(R.id.endSelect)
  lateinit var mTvLimitEndSelect: TextView
  @BindView(R.id.currency)
  lateinit var mTvLimitCurrency: TextView
  /**
   * Unlike the other formats this one is not lazy, because it formats the request date and every
   * price-map key. A key matches a picker day only when both go through this same format.
   */
  private val dateFormat = DateFormats.isoDateFormat()
  private val dayFormat by lazy(LazyThreadSafetyMode.NONE) { DateFormats.dayFormat() }
  private val weekFormat by lazy(LazyThreadSafetyMode.NONE) { DateFormats.weekFormatEn() }
  private val monthFormat by lazy(LazyThreadSafetyMode.NONE) { DateFormats.monthFormat() }
  /**
   * Both stay null until a day is picked; updateSelection treats the stay as selected only when
   * both are set.
   */
  private var startDate: Date? = null
  private var endDate: Date? = null
  private var selectedSize = 0

  /**
   * Built on first use and reused across loads; confirming it opens the voucher detail route.
   */
  private val emptyTipsDialog by lazy(LazyThreadSafetyMode.NONE) {
    MessageDialog(this, null, getString(R.string.r_ffffffff_dialog_button_notification), null, null)
        .setListener(VoucherDetailAction())
  }

  private val presenter = CalendarPresenter(this)

  override fun initContentView() {
    setContentView(R.layout.activity_limit_calendar)
  }

  override fun createPresenter(): IPresenter<*> = presenter

  override fun initEvent() {
    mTitleBar.setTitleBarListener(object : BGATitleBar.TitleBarListener2() {
      override fun onClickLeft() {
        onBackPressed()
      }
    })
    mCalendarPickerView.setOnDateSelectedListener(object : CalendarPickerView.OnDateSelectedListener {
      override fun onDateSelected(date: Date) {
        // The end follows from the stay length: picking the 10th with size 3 gives the 13th, and
        // size 0 gives the same day.
        startDate = date
        endDate = DateUtils.addDays(date, selectedSize)
        updateSelection(startDate, endDate)
      }

      override fun onDateUnselected(date: Date) {

      }
    })
  }

  override fun initData() {
    selectedSize = intent.getIntExtra("size", 0)
    startDate = intent.getSerializableExtra("startDate") as Date?
    endDate = intent.getSerializableExtra("endDate") as Date?
    updateSelection(startDate, endDate)
    // api request
    val calendarStartDate =
      intent.getSerializableExtra("calendarStart") as Date
    // The calendarStart extra must be present, since the non-null cast above fails without it.
    // nights sends the same stay length used for end dates, and spaces are stripped from the
    // voucher id.
    presenter.fetchCalendar(
        mapOf(
            "fromDate" to DateUtils.formatDate(calendarStartDate, dateFormat),
            "hotelCode" to intent.getStringExtra("hotelCode"),
            "nights" to selectedSize,
            "rateCode" to intent.getStringExtra("rateCode"),
            "voucherId" to intent.getStringExtra("prepaidVoucherId")?.replace(" ", ""),
            "dealCode" to intent.getStringExtra("dealCode"),
        ),
    )
  }

  /**
   * showLoading is ignored, so every request shows the loading dialog until finishedRequest
   * dismisses it.
   */
  override fun prepareRequest(showLoading: Boolean) {
    showLoadingDialog()
  }

  override fun finishedRequest() {
    dismissLoadingDialog()
  }

  /**
   * If either date is null, every label is cleared, the select hints reappear and OK is disabled.
   */
  private fun updateSelection(startDate: Date?, endDate: Date?) {
    val selected = startDate != null && endDate != null
    mTvLimitStartDay.text = if (selected) DateUtils.formatDate(startDate, dayFormat) else ""
    mTvLimitStartWeek.text = if (selected) DateUtils.formatDate(startDate, weekFormat) else ""
    mTvLimitStartMonth.text = if (selected) DateUtils.formatDate(startDate, monthFormat) else ""
    mTvLimitEndDay.text = if (selected) DateUtils.formatDate(endDate, dayFormat) else ""
    mTvLimitEndWeek.text = if (selected) DateUtils.formatDate(endDate, weekFormat) else ""
    mTvLimitEndMonth.text = if (selected) DateUtils.formatDate(endDate, monthFormat) else ""
    mTvLimitStartSelect.visibility = if (selected) View.GONE else View.VISIBLE
    mTvLimitEndSelect.visibility = if (selected) View.GONE else View.VISIBLE
    mBtnLimitOk.isEnabled = selected
    mBtnLimitOk.text = if (selected) {
      // With size 3 the label is the OK text, a line break and "(3 " plus the night string; sizes
      // of 1 or less use the other night string.
      getString(R.string.r_ffffffff_dialog_button_notification_ok) + "\n(" + selectedSize + " " + getString(
          if (selectedSize > 1) R.string.r_ffffffff_hotels_list_filter_night else R.string.r_ffffffff_hotels_list_filter_night_abbreviation
      ) + ")"
    } else {
      getString(R.string.r_ffffffff_dialog_button_notification_ok)
    }
  }

  /**
   * Maps each returned date string to a price cell. A key with a null value is a pickable day
   * without a price; a date with no key cannot be picked.
   */
  override fun onCalendarLoaded(data: Data) {
    val prices = HashMap<String, CalendarPriceBean.Price?>()
    val notMinimumPrice = getString(R.string.r_ffffffff_calendar_not_minium_price)
    var currency: String? = null
    data.availabilityDates?.forEach { date ->
      if (date.date.isNullOrEmpty()) return@forEach
      val surchargePrice = date.surchargePrice
      if (surchargePrice?.amount == null) {
        prices[date.date!!] = null
      } else {
        // Keeps the first non-empty currency seen among priced days.
        if (currency.isNullOrEmpty()) {
          currency = surchargePrice.currency
        }
        val bean = CalendarPriceBean.Price()
        // Positive surcharges are flagged and shown rounded down with a plus sign, so 1234.7 gives
        // +1234 with grouping. Zero or negative amounts show the not-minimum text instead.
        bean.setMinimumPrice(surchargePrice.amount!! > 0)
        bean.setPriceDisplay(
            if (surchargePrice.amount!! > 0) "+" + StringFormatUtils.formatIntWithGrouping(
                floor(surchargePrice.amount!!.toDouble())
                    .toInt()
            ) else notMinimumPrice
        )
        prices[date.date!!] = bean
      }
    }
    // The currency line appears only when some priced day had a currency; its last line depends on
    // the isCrossVoucher extra.
    if (currency.isNullOrEmpty()) {
      mTvLimitCurrency.visibility = View.GONE
    } else {
      mTvLimitCurrency.visibility = View.VISIBLE
      mTvLimitCurrency.text = String.format(
          "%s: %s\n%s",
          getString(R.string.r_ffffffff_calendar_cost),
          currency,
          if (intent.getBooleanExtra("isCrossVoucher", false)) {
            getString(R.string.r_ffffffff_cross_brand_calendar_cross_discount)
          } else {
            getString(R.string.r_ffffffff_cross_brand_calendar_origin_discount)
          }
      )
    }
    if (prices.isNotEmpty()) {
      mCalendarPickerView.setCustomDayView(DefaultCellBinder(true))
      // Both filters look a day up by its formatted key, so a date is pickable exactly when it is
      // in the map.
      mCalendarPickerView.setDateSelectableFilter { date -> prices.containsKey(DateUtils.formatDate(date, dateFormat)) }
      mCalendarPickerView.setDatePriceFilter { date -> prices[DateUtils.formatDate(date, dateFormat)] }
    } else {
      mCalendarPickerView.setDateSelectableFilter { false }
      // The isShowing check keeps repeated empty loads from showing the tip again while it is
      // already on screen.
      if (!emptyTipsDialog.isShowing) {
        emptyTipsDialog.setContentText(data.emptyTips)
            .show()
      }
    }
    val calendarStartDate =
      intent.getSerializableExtra("calendarStart") as Date
    // The range starts at calendarStart and runs dateRange plus one days, with dateRange
    // defaulting to 180, so a null dateRange ends 181 days after the start.
    val calendarEndDate =
      DateUtils.addDays(calendarStartDate, (data.dateRange ?: 180) + 1)
    val holderBuilder = mCalendarPickerView
        .init(
            calendarStartDate,
            calendarEndDate
        )
        .inMode(CalendarPickerView.SelectionMode.SINGLE)
    val selectedStart = startDate
    // An earlier start is reselected only if it is still a pickable day; otherwise the stored stay
    // is dropped and the labels reset.
    if (selectedStart != null && prices.containsKey(DateUtils.formatDate(selectedStart, dateFormat))) {
      holderBuilder.withSelectedDate(selectedStart)
    } else {
      startDate = null
      endDate = null
      updateSelection(startDate, endDate)
    }
  }

  @OnClick(R.id.btn_limit_ok, R.id.cl_limit_bottom)
  fun clickView(clickedView: View) {
    when (clickedView.id) {
      R.id.btn_limit_ok -> {
        // Returns the stay under the same keys initData reads.
        val intent = Intent().apply {
          putExtra("startDate", startDate)
          putExtra("endDate", endDate)
          putExtra("size", selectedSize)
        }
        setResult(Activity.RESULT_OK, intent)
        finish()
      }
      R.id.cl_limit_bottom -> {
        // Clears the picker's own selection as well as the stored dates, so the two stay in step.
        mCalendarPickerView.clearSelectedDates()
        startDate = null
        endDate = null
        updateSelection(startDate, endDate)
      }
    }
  }
}
