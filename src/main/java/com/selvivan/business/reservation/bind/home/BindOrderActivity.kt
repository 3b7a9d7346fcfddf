/*
 * Provides a screen for finding a reservation either by hotel plus stay dates or by a confirmation
 * number, chosen with two tabs that switch the visible input group and the `type` string. Hotel,
 * calendar and login pickers are opened for results, and their replies fill `selectedHotel`,
 * `checkInDate`, `checkOutDate`, `roomCount` and `timeZone`. The search button validates the
 * active group, then sends a query map through `fapiaoPresenter`; `prepareRequest` and
 * `finishedRequest` show and hide a loading dialog around it. A reply reaches `showMessage`, which
 * either shows a popup or posts the raw response as a sticky event and opens the bind list with
 * the same query values.
 */
package com.selvivan.business.reservation.bind.home

import app.analytics.ReservationBindTracking
import android.app.Activity
import android.content.Intent
import android.graphics.Typeface
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import butterknife.BindView
import butterknife.OnClick
import com.alibaba.android.arouter.facade.annotation.Route
import com.google.android.material.tabs.TabLayout
import com.selvivan.R
import com.selvivan.R as R2
import com.selvivan.business.account.login.LoginActivity
import com.selvivan.business.calendar.CalendarActivity
import com.selvivan.business.common.hotel.HotelNameListActivity
import com.selvivan.business.common.hotel.SuggestResult
import com.selvivan.business.reservation.bind.list.BindListActivity
import com.selvivan.business.reservation.bind.model.BindSearchBean
import com.selvivan.business.reservation.bind.model.BindSearchEvent
import com.selvivan.framework.mvp.BaseMvpActivity
import com.selvivan.framework.mvp.IPresenter
import com.selvivan.framework.util.DateUtils
import com.selvivan.framework.util.EventBusUtils
import com.selvivan.framework.util.JsonUtils
import com.selvivan.framework.util.KeyboardUtils
import com.selvivan.framework.util.LocaleUtils
import com.selvivan.framework.util.MessageDialog
import com.selvivan.framework.util.StringUtils
import com.selvivan.framework.view.BGATitleBar
import com.selvivan.framework.widget.LineEditText
import com.selvivan.framework.widget.LineTextView
import app.core.AccountManager
import app.invoice.fapiao.FapiaoListPresenter
import app.invoice.fapiao.FapiaoListView
import java.text.SimpleDateFormat
import java.util.Date

@Route(path = "/business/BindOrder")
class BindOrderActivity : BaseMvpActivity(), FapiaoListView {

    /**
     * Passes this activity as the view, so presenter results come back through `showMessage`,
     * `prepareRequest` and `finishedRequest`; `createPresenter` hands the same instance to the
     * base class.
     */
    private val fapiaoPresenter = FapiaoListPresenter(this)

    @BindView(R2.id.titleBarBind)
    lateinit var mTitleBarBind: BGATitleBar

    @BindView(R2.id.tabLayout_bind)
    lateinit var mTabLayoutBind: TabLayout

    @BindView(R2.id.tv_bind_hotel_name)
    lateinit var mTvBindHotelName: LineTextView

    @BindView(R2.id.tv_bind_date)
    lateinit var mTvBindDate: LineTextView

    @BindView(R2.id.clBindDate)
    lateinit var mCLBindDate: View

    @BindView(R2.id.et_bind_confirm_no)
    lateinit var mEtBindConfirmNo: LineEditText

    @BindView(R2.id.cl_bind_hotel)
    lateinit var mClBindHotel: View

    @BindView(R2.id.ll_bind_confirm)
    lateinit var mLlBindConfirm: View

    @BindView(R2.id.tv_empty_name)
    lateinit var mTvEmptyName: TextView

    @BindView(R2.id.tv_empty_date)
    lateinit var mTvEmptyDate: TextView

    @BindView(R2.id.tv_empty_no)
    lateinit var mTvEmptyNo: TextView

    @BindView(R2.id.tv_start_day)
    lateinit var mTvStartDay: TextView

    @BindView(R2.id.tv_start_week)
    lateinit var mTvStartWeek: TextView

    @BindView(R2.id.tv_start_month)
    lateinit var mTvStartMonth: TextView

    @BindView(R2.id.tv_end_day)
    lateinit var mTvEndDay: TextView

    @BindView(R2.id.tv_end_week)
    lateinit var mTvEndWeek: TextView

    @BindView(R2.id.tv_end_month)
    lateinit var mTvEndMonth: TextView

    @BindView(R2.id.tv_nights)
    lateinit var mTvNights: TextView

    /**
     * Built once on first use; `showMessage` reuses it and skips `show()` while it is already
     * visible, so repeated replies do not stack dialogs.
     */
    private val messageDialog: MessageDialog by lazy(LazyThreadSafetyMode.NONE) {
        MessageDialog(this, null, getString(R.string.ok), null, null)
    }
    /**
     * The three formatters are created lazily without locking and shared by `updateDateViews` to
     * split each date into day, weekday and month text in the current locale.
     */
    private val dayFormat by lazy(LazyThreadSafetyMode.NONE) { SimpleDateFormat("dd", LocaleUtils.getLocale()) }
    private val weekdayFormat by lazy(LazyThreadSafetyMode.NONE) { SimpleDateFormat(LocaleUtils.getWeekdayPattern(), LocaleUtils.getLocale()) }
    private val monthFormat by lazy(LazyThreadSafetyMode.NONE) { SimpleDateFormat("MMM", LocaleUtils.getLocale()) }

    /**
     * Holds either "ORDER_INFO" or "CONFIRMATION_NO"; set by the tab listener and read by both the
     * search click and `openBindList` to pick the query shape.
     */
    private var type = "ORDER_INFO"
    var selectedHotel: SuggestResult? = null

    private var checkInDate: Date? = null
    private var checkOutDate: Date? = null
    private var roomCount: Long? = null
    /**
     * UTC offset used to compute the calendar's date range in hotel-local time; starts at "+8", is
     * replaced by a picked hotel's zone and is reset to "+8" after a login result.
     */
    private var timeZone: String = "+8"

    override fun createPresenter(): IPresenter<*> = fapiaoPresenter

    override fun showMessage(response: String?) {
        // Unparseable JSON returns early, and only status 0 is acted on; any other status falls
        // through the `when` with no feedback.
        val bean = JsonUtils.fromJson(response, BindSearchBean::class.java) ?: return
        val data = bean.data

        when (bean.status) {
            0 -> {
                if (data == null) return
                // A non-empty popup message means the search is answered with a message instead of
                // results, so the list screen is not opened.
                if (data.popupMessage.isNullOrEmpty().not()) {
                    if (!messageDialog.isShowing) {
                        messageDialog.setContentText(data.popupMessage).show()
                    }
                } else {
                    // Posted sticky so the list activity, started right after, can still receive
                    // the response once it registers.
                    EventBusUtils.postSticky(BindSearchEvent(response))
                    openBindList()
                }
            }
        }
    }

    @OnClick(R2.id.tv_bind_date, R2.id.tv_bind_hotel_name, R2.id.sbtn_search)
    fun clickView(view: View) {
        when (view.id) {
            R.id.tv_bind_hotel_name -> {
                startPageForResult(HotelNameListActivity::class.java, 5001)
            }

            R.id.tv_bind_date -> {
                openCalendar()
            }

            // Searching needs a logged-in user; otherwise login opens with request code 1060,
            // whose result clears hotel and dates instead of resuming the search.
            R.id.sbtn_search -> {
                if (AccountManager.getInstance().userEnv.isLogin) {
                    if (type == "ORDER_INFO") {
                        submitOrderInfo()
                    } else {
                        submitConfirmationNo()
                    }
                } else {
                    startPageForResult(LoginActivity::class.java, 1060)
                }
            }

            else -> {}
        }
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // On each touch-down that `KeyboardUtils.isShouldHideInput` accepts, the keyboard is
        // hidden and focus cleared; losing focus also triggers the confirmation-number check in
        // `initEvent`.
        if (ev.action == MotionEvent.ACTION_DOWN && KeyboardUtils.isShouldHideInput(this, ev)) {
            KeyboardUtils.hideSoftInput(this)
            currentFocus?.clearFocus()
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun initEvent() {
        mTitleBarBind.leftCtv.setOnClickListener {
            onBackPressed()
        }

        mTabLayoutBind.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            // Tab 0 shows the hotel/date group and sets the type to "ORDER_INFO"; any other
            // position shows the confirmation-number group and sets it to "CONFIRMATION_NO".
            override fun onTabSelected(tab: TabLayout.Tab) {
                (tab.customView as? TextView)?.let {
                    it.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                }

                if (tab.position == 0) {
                    mClBindHotel.visibility = View.VISIBLE
                    mLlBindConfirm.visibility = View.GONE
                    type = "ORDER_INFO"
                } else {
                    mClBindHotel.visibility = View.GONE
                    mLlBindConfirm.visibility = View.VISIBLE
                    type = "CONFIRMATION_NO"
                }
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {

            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                (tab.customView as? TextView)?.let {
                    it.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                }
            }
        })

        // Validates when the field loses focus, so the red line and empty tip appear as soon as
        // the user leaves a blank field.
        mEtBindConfirmNo.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                validateConfirmationNo(mEtBindConfirmNo, mTvEmptyNo)
            }
        }
    }

    override fun finishedRequest() {
        dismissLoadingDialog()
    }

    override fun initView() {
        // ✅ Tab 1: Hotel Info
        val hotelInfoTab = mTabLayoutBind.newTab().apply {
            setCustomView(R.layout.item_tab_title)
            text = getString(R.string.bind_tab_hotel_info)
        }

        // ✅ Tab 2: Confirmation No
        val confirmationNoTab = mTabLayoutBind.newTab().apply {
            setCustomView(R.layout.item_tab_title)
            text = getString(R.string.bind_tab_confirmation_no)
        }

        // ✅ Add both tabs to TabLayout
        mTabLayoutBind.addTab(hotelInfoTab)
        mTabLayoutBind.addTab(confirmationNoTab)

        // ✅ Set default selected state (first tab selected, default text colors)
        (hotelInfoTab.customView as? TextView)?.apply {
            setTextColor(mTabLayoutBind.tabTextColors)
            typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        }
        (confirmationNoTab.customView as? TextView)?.apply {
            setTextColor(mTabLayoutBind.tabTextColors)
        }

        ReservationBindTracking.trackFindReservationPage()
    }

    override fun initToolbar() {
        setContentView(R.layout.activity_bind_order)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            if (data != null) {
                when (requestCode) {
                    5001 -> {
                        // The hotel name is shown only when the picked hotel has a non-empty hotel
                        // code; otherwise the field is blanked and `validateHotelName` marks it
                        // empty.
                        selectedHotel = data.getParcelableExtra("select_hotel")
                        val str = if (selectedHotel?.hotelCode.isNullOrEmpty()) "" else selectedHotel?.hotel ?: ""
                        mTvBindHotelName.text = str
                        validateHotelName(mTvBindHotelName, mTvEmptyName)
                        // 判断时区是否切换，如果时区不同则必须清空日期
                        val curTimeZone = selectedHotel?.timeZone ?: timeZone
                        if (timeZone != curTimeZone) {
                            timeZone = curTimeZone
                            clearDate()
                        }
                    }

                    1060 -> {
                        // After a login result everything that depends on the previous session's
                        // choices is reset, including the offset back to "+8".
                        timeZone = "+8"
                        clearDate()
                        clearHotel()
                    }

                    1050-> {
                        // Both dates may come back null; the date field is then flagged empty. A
                        // missing "size" extra defaults `roomCount` to 1.
                        checkInDate = data.getSerializableExtra("startDate") as Date?
                        checkOutDate = data.getSerializableExtra("endDate") as Date?
                        roomCount = data.getLongExtra("size", 1)
                        updateDateViews(checkInDate, checkOutDate)
                        validateDate(mTvBindDate, mTvEmptyDate, checkInDate == null || checkOutDate == null)
                    }

                }
            }
        }
    }

    override fun onBackPressed() {
        KeyboardUtils.hideSoftInput(this)
        super.onBackPressed()
    }

    override fun prepareRequest(morePager: Boolean) {
        showLoadingDialog()
    }

    /**
     * Reads the trimmed text before validating; a blank value stops here with the tip shown, and
     * the tracking call runs only after a request is sent.
     */
    private fun submitConfirmationNo() {
        val confirmationNo = mEtBindConfirmNo.text.toString().trim()
        val showEmptyTip = validateConfirmationNo(mEtBindConfirmNo, mTvEmptyNo)
        if (showEmptyTip) return

        fapiaoPresenter.loadFapiaoByQuery(mapOf(
            "type" to "CONFIRMATION_NO",
            "confirmationNo" to confirmationNo
        ))

        ReservationBindTracking.trackFindConfNoClick()
    }

    /**
     * Checks the hotel first and returns on failure, so the date tip is not refreshed until a
     * hotel has been chosen.
     */
    private fun submitOrderInfo() {
        val showHotelError = validateHotelName(mTvBindHotelName, mTvEmptyName)
        if (showHotelError) return

        val showDateError = validateDate(mTvBindDate, mTvEmptyDate, checkInDate == null || checkOutDate == null)
        if (showDateError) return


        fapiaoPresenter.loadFapiaoByQuery(mapOf(
            "type" to "ORDER_INFO",
            "hotelCode" to selectedHotel?.hotelCode,
            "checkInDate" to DateUtils.formatDateYmd(checkInDate),
            "checkOutDate" to DateUtils.formatDateYmd(checkOutDate)
        ))

        ReservationBindTracking.trackFindHotelInfoClick()
    }

    /**
     * Returns true when the trimmed text is blank, meaning "show the error"; it also toggles the
     * red or black line and the tip, so calling it has visible side effects.
     */
    private fun validateConfirmationNo(confirmNoView: LineEditText, emptyTipView: TextView): Boolean {
        val isEmpty = StringUtils.isBlank(confirmNoView.text.toString().trim())
        if (isEmpty) {
            confirmNoView.setLineColor(R.color.shangrila_red)
            emptyTipView.visibility = View.VISIBLE
        } else {
            confirmNoView.setLineColor(R.color.classicBlack)
            emptyTipView.visibility = View.GONE
        }
        return isEmpty
    }

    private fun validateHotelName(hotelNameView: LineTextView, emptyTipView: TextView): Boolean {
        val isEmpty = StringUtils.isBlank(hotelNameView.text.toString().trim())
        if (isEmpty) {
            hotelNameView.setLineColor(R.color.shangrila_red)
            emptyTipView.visibility = View.VISIBLE
        } else {
            hotelNameView.setLineColor(R.color.classicBlack)
            emptyTipView.visibility = View.GONE
        }
        return isEmpty
    }

    /**
     * Unlike the other two checks, emptiness is decided by the caller, which passes true when
     * either stay date is null.
     */
    private fun validateDate(dateView: LineTextView, emptyTipView: TextView, isEmpty: Boolean): Boolean {
        if (isEmpty) {
            dateView.setLineColor(R.color.shangrila_red)
            emptyTipView.visibility = View.VISIBLE
        } else {
            dateView.setLineColor(R.color.classicBlack)
            emptyTipView.visibility = View.GONE
        }
        return isEmpty
    }

    /**
     * Clears the hint and shows the split date block; the nights label uses `roomCount` as the
     * count, e.g. 3 gives "3" plus the plural string and 1 gives the singular.
     */
    private fun updateDateViews(startDate: Date?, endDate: Date?) {
        mTvBindDate.setHint("")
        mCLBindDate.visibility = View.VISIBLE
        mTvStartDay.text = DateUtils.formatDate(startDate, dayFormat)
        mTvStartWeek.text = DateUtils.formatDate(startDate, weekdayFormat)
        mTvStartMonth.text = DateUtils.formatDate(startDate, monthFormat)
        mTvEndDay.text = DateUtils.formatDate(endDate, dayFormat)
        mTvEndWeek.text = DateUtils.formatDate(endDate, weekdayFormat)
        mTvEndMonth.text = DateUtils.formatDate(endDate, monthFormat)
        val nightStr = String.format("%s %s", roomCount, if ((roomCount ?: 0L) > 1L) getText(R.string.calendar_nights) else getText(R.string.calendar_night))
        mTvNights.text = nightStr
    }

    /**
     * Hides the date block, restores the hint and drops both dates and the count, so the next
     * calendar opening falls back to today and tomorrow.
     */
    private fun clearDate() {
        mTvBindDate.setHint(R.string.bind_hotel_date_hint)
        mCLBindDate.visibility = View.GONE
        checkInDate = null
        checkOutDate = null
        roomCount = null
    }

    private fun clearHotel() {
        mTvBindHotelName.text = ""
        selectedHotel = null
    }

    /**
     * Rebuilds the intent extras from the current fields and tab type rather than from the sent
     * query, with dates formatted the same way as in `submitOrderInfo`.
     */
    private fun openBindList() {
        val intent = Intent(this, BindListActivity::class.java)
        intent.putExtra("type", type)
        if (type == "ORDER_INFO") {
            intent.putExtra("hotelCode", selectedHotel?.hotelCode)
            intent.putExtra("checkInDate", DateUtils.formatDateYmd(checkInDate))
            intent.putExtra("checkOutDate", DateUtils.formatDateYmd(checkOutDate))
        } else {
            intent.putExtra("confirmationNo", mEtBindConfirmNo.text.toString().trim())
        }
        startActivity(intent)
    }

    private fun openCalendar() {
        /*用户选择日期范围主要是酒店当地时间*/
        val today = DateUtils.toTimeZone(DateUtils.getDateAfterDays(0), timeZone)
        // The selectable range runs from today to 181 days ahead, both shifted into the hotel's
        // offset.
        val latest = DateUtils.toTimeZone(DateUtils.getDateAfterDays(181), timeZone)
        val calendarIntent = Intent(this, CalendarActivity::class.java)
        calendarIntent.putExtra("calendarFirstDay", today)
        calendarIntent.putExtra("calendarEndDay", latest)
        // 初始化日历上选定的起始时间
        if (this.checkInDate != null && this.checkOutDate != null) {
            calendarIntent.putExtra("startDate", this.checkInDate)
            calendarIntent.putExtra("endDate", this.checkOutDate)
        } else {
            calendarIntent.putExtra("startDate", today)
            calendarIntent.putExtra("endDate", DateUtils.toTimeZone(DateUtils.getDateAfterDays(1), timeZone))
        }
        // Passes the current count, which is null before any date is chosen; the result comes back
        // with request code 1050.
        calendarIntent.putExtra("size", roomCount)
        calendarIntent.putExtra("no_price", true)
        startActivityForResult(calendarIntent, 1050)
    }
}
