/*
 * Drives a voucher hotel-search form. It reads voucher, hotel, night and occupancy settings from
 * the launching intent and shows them. The user then picks dates, guests and, for cross-hotel
 * vouchers, a hotel, each through a child screen started for a result. Results come back in
 * onActivityResult by request code, and guest lists can also arrive as an EventBus RoomSelectList;
 * both paths store the room list and show the first room's counts. The presenter reports room
 * limits through showRoomLimit, and searchHotel packs the stored state into a nested map for the
 * presenter. For cross-hotel vouchers the calendar and guest cards start disabled and are enabled
 * only after a hotel is chosen.
 */
package com.selvivan.business.voucher.search

import app.analytics.VoucherAnalytics
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import butterknife.BindView
import butterknife.OnClick
import com.selvivan.R
import com.selvivan.business.calendar.LimitCalendarActivity
import com.selvivan.business.rooms.RoomSelectActivity
import com.selvivan.business.rooms.RoomSelectBean
import com.selvivan.business.voucher.applicable.ApplicableHotelsActivity
import com.selvivan.business.voucher.applicable.HotelData
import com.selvivan.framework.mvp.BaseMvpActivity
import com.selvivan.framework.mvp.IPresenter
import com.selvivan.framework.util.DateUtils
import com.selvivan.framework.util.JsonUtils
import com.selvivan.framework.util.MessageDialog
import com.selvivan.framework.util.PreferenceUtils
import com.selvivan.framework.view.BGATitleBar
import app.callbacks2.DateFormats
import room.select.RoomSelectList
import org.greenrobot.eventbus.Subscribe
import searchhotel.PageRegistry
import searchhotel.SearchHotelView
import java.util.Date

class SearchHotelActivity : BaseMvpActivity(), SearchHotelView {
    @BindView(R.id.title_bar)
    lateinit var mTitleBar: BGATitleBar

    @BindView(R.id.calendar_card)
    lateinit var mCvSearchCalendar: CardView

    @BindView(R.id.tv_calendar_select)
    lateinit var mTvCalendarSelect: TextView

    @BindView(R.id.tv_calendar_start_day)
    lateinit var mTvCalendarStartDay: TextView

    @BindView(R.id.tv_calendar_start_week)
    lateinit var mTvCalendarStartWeek: TextView

    @BindView(R.id.tv_calendar_start_month)
    lateinit var mTvCalendarStartMonth: TextView

    @BindView(R.id.tv_calendar_night)
    lateinit var mTvCalendarNight: TextView

    @BindView(R.id.tv_hotel_name)
    lateinit var mTvHotelName: TextView

    @BindView(R.id.tv_hotel_rooms)
    lateinit var mTvHotelRooms: TextView

    @BindView(R.id.person_card)
    lateinit var mCvSearchPerson: CardView

    @BindView(R.id.tv_person_adult)
    lateinit var mTvPersonAdult: TextView

    @BindView(R.id.tv_person_adult_unit)
    lateinit var mTvPersonAdultUnit: TextView

    @BindView(R.id.tv_person_child)
    lateinit var mTvPersonChild: TextView

    @BindView(R.id.tv_person_child_unit)
    lateinit var mTvPersonChildUnit: TextView

    @BindView(R.id.search_button)
    lateinit var mBtnSearchHotel: Button

    // Shown when the chosen guests exceed the room limit; confirming opens room selection.
    private val personDialog by lazy(LazyThreadSafetyMode.NONE) {
        // Built on first use only, without synchronization, so it must be touched from the UI
        // thread; the content text is replaced on each showRoomLimit call before showing.
        MessageDialog(
            this,
            null,
            getString(R.string.ok),
            null,
            getString(R.string.str_Update_with_max_rooms)
        ).setListener(object : MessageDialog.ButtonListener() {
            override fun onConfirm() {
                openRoomSelect()
            }
        })
    }

    /**
     * The same instance is returned from createPresenter and used by searchHotel, so both share
     * one presenter.
     */
    private val presenter = PageRegistry(this)
    private val dayFormat by lazy(LazyThreadSafetyMode.NONE) { DateFormats.dayFormat() }
    private val weekFormat by lazy(LazyThreadSafetyMode.NONE) { DateFormats.dateTimeFormat() }
    private val monthFormat by lazy(LazyThreadSafetyMode.NONE) { DateFormats.monthFormat() }

    private var nightNum = 0
    private var adultNum = 1
    private var childNum = 0
    private var roomNum = 1
    /**
     * Per-room guest cap passed to room selection as "max_per"; falls back to 3 when the intent
     * gives none or gives 0.
     */
    private var maxRoomOccupancy = 3
    private var hotelCode: String? = null
    private var rateCode: String? = null
    private var searchType: String? = null
    private var prepaidVoucherId: String? = null
    private var dealCode: String? = null
    private var crossVoucher: Boolean = false
    private var showPlan: Boolean? = null
    private var checkInDate: Date? = null
    private var checkOutDate: Date? = null
    /**
     * Set only by applyTimeZone, so openCalendar must not run before initData or a later hotel
     * pick has assigned it.
     */
    lateinit var mHotelTodayDate: Date
    private val canSearch = true
    /**
     * Starts as one room with 1 adult and 0 children, because adultNum and childNum are declared,
     * and so initialized, above this line.
     */
    private var peopleConditions =
        arrayListOf<RoomSelectBean>(RoomSelectBean(adultNum, childNum))
    private var childrenPlanDinner: String? = null
    private var extraFeeNote: String? = null

    override fun createPresenter(): IPresenter<*> {
        return presenter
    }

    override fun initToolbar() {
        setContentView(R.layout.activity_searchhotel)
    }

    override fun initView() {

        updatePersonText(adultNum, childNum)
    }

    /**
     * Writes to bound views, so the layout from initToolbar must already be inflated and bound.
     */
    override fun initData() {
        dealCode = intent.getStringExtra("dealCode")
        crossVoucher = intent.getBooleanExtra("isCrossVoucher", false)
        var hotelName = intent.getStringExtra("hotelName")
        // A cross-hotel voucher has no fixed hotel yet, so the date and guest cards stay disabled
        // until a hotel comes back under request 1005.
        if (crossVoucher) {
            hotelName = getString(R.string.voucher_all_hotels)
            mTvHotelName.setTextColor(ContextCompat.getColor(this, R.color.white))
            setCalendarEnabled(false)
            setPersonEnabled(false)
        }

        mTvHotelName.text = hotelName

        // A non-numeric value makes toInt throw. For example, "3" shows "3" plus the plural rooms
        // text and sets roomNum to 3, while "0", "1" or no extra show "1" plus the singular text
        // and set roomNum to 1.
        val intRoomNum = intent.getStringExtra("roomNum")?.toInt() ?: 1
        if (intRoomNum > 1) {
            mTvHotelRooms.text = intRoomNum.toString() + getString(R.string.searchhotel_rooms)
            roomNum = intRoomNum
        } else {
            mTvHotelRooms.text = "1" + getString(R.string.searchhotel_room)
            roomNum = 1
        }

        // 0 or 1 night takes the singular suffix, and 2 or more takes the plural one.
        nightNum = intent.getIntExtra("nightNum", 0)
        mTvCalendarNight.text =
            if (nightNum > 1) nightNum.toString() + getString(R.string.searchhotel_nights) else nightNum.toString() + getString(
                R.string.searchhotel_night
            )

        applyTimeZone(intent.getStringExtra("timeZone"))
        rateCode = intent.getStringExtra("rateCode")
        hotelCode = intent.getStringExtra("hotelCode")
        // For example, no extra or "0" both give 3, while "4" gives 4; a non-numeric value makes
        // toInt throw.
        maxRoomOccupancy = intent.getStringExtra("maxRoomOccupancy")?.toInt() ?: 3
        if (maxRoomOccupancy == 0) {
            maxRoomOccupancy = 3
        }
        searchType = intent.getStringExtra("searchType")
        prepaidVoucherId = intent.getStringExtra("prepaidVoucherId")
        showPlan = intent.getBooleanExtra("showPlan", false)
        childrenPlanDinner = intent.getStringExtra("childrenPlanDinner")
        extraFeeNote = intent.getStringExtra("extraFeeNote")
        VoucherAnalytics.trackVoucherSearchInitiated()
    }

    override fun initEvent() {
        mTitleBar.setListener(object : BGATitleBar.TitleBarListener2() {
            override fun onLeftClick() {
                onBackPressed()
            }

        })
    }

    override fun isEventBusEnabled(): Boolean = true

    /**
     * Same handling as request 1004: a null or empty list is ignored, otherwise the list is kept
     * and only the first room's adult and child counts are displayed.
     */
    @Subscribe
    fun onEvent(roomSelectList: RoomSelectList) {
        roomSelectList.rooms?.takeIf { it.isNotEmpty() }?.let {
            peopleConditions = it
            adultNum = it[0].adultNum
            childNum = peopleConditions[0].childNum
            updatePersonText(adultNum, childNum)
        }
    }

    @OnClick(
        R.id.cv_search_calendar,
        R.id.cv_search_person,
        R.id.btn_search_hotel,
        R.id.cl_search_hotel_click
    )

    /**
     * Routes the four bound click targets; the hotel-list target does nothing unless the voucher
     * is cross-hotel.
     */
    fun clickView(view: View) {
        when (view.id) {
            R.id.cv_search_calendar -> openCalendar()
            R.id.cv_search_person -> openRoomSelect()
            R.id.btn_search_hotel -> searchHotel()
            R.id.cl_search_hotel_click -> openApplicableHotels()
        }
    }

    /**
     * Disabled cards get the second colour resource and stop taking clicks.
     */
    private fun setCardEnabled(view: CardView, enabled: Boolean) {
        val color = if (enabled) R.color.color_FFFFFF else R.color.color_2E2019
        view.setCardBackgroundColor(ContextCompat.getColor(this, color))
        view.isEnabled = enabled
    }

    private fun setCalendarEnabled(enabled: Boolean) {
        setCardEnabled(mCvSearchCalendar, enabled)
    }

    private fun setPersonEnabled(enabled: Boolean) {
        setCardEnabled(mCvSearchPerson, enabled)
    }

    /**
     * Stores the zone under "city_time_zone" before computing today's date through
     * DateUtils.toCityTime; the result becomes the calendar's start date.
     */
    private fun applyTimeZone(timeZone: String?) {
        PreferenceUtils.getInstance().putStringAsync("city_time_zone", timeZone)
        mHotelTodayDate = DateUtils.toCityTime(
            DateUtils.getDateAfterDays(0)
        )
    }

    private fun updatePersonText(adult: Int, child: Int) {
        mTvPersonAdult.text = adult.toString()
        mTvPersonChild.text = child.toString()
        // More than one adult selects the adultss resource; 0 or 1 selects adults.
        mTvPersonAdultUnit.text = getString(
            if (adult > 1) R.string.booking_hotel_adultss
            else R.string.booking_hotel_adults
        )
        // Only exactly one child takes the singular resource, so 0 children reads as plural.
        mTvPersonChildUnit.text = getString(
            if (child != 1) R.string.booking_hotel_children
            else R.string.booking_hotel_child
        )
    }

    /**
     * Existing start and end dates are sent only when set, so a first visit opens with no
     * preselection.
     */
    fun openCalendar() {
        val intent =
            Intent(this, LimitCalendarActivity::class.java)
        intent.putExtra("calendarStart", mHotelTodayDate)
        if (checkInDate != null) intent.putExtra("startDate", checkInDate)
        if (checkOutDate != null) intent.putExtra("endDate", checkOutDate)
        intent.putExtra("hotelCode", hotelCode)
        intent.putExtra("size", nightNum)
        intent.putExtra("rateCode", rateCode)
        intent.putExtra("prepaidVoucherId", prepaidVoucherId)
        intent.putExtra("dealCode", dealCode)
        intent.putExtra("isCrossVoucher", crossVoucher)
        startActivityForResult(intent, 1003)
    }

    private fun openApplicableHotels() {
        if (!crossVoucher) return
        val intent = Intent(this, ApplicableHotelsActivity::class.java)
        // Forwards the hotel code list from the intent that launched this screen, not from any
        // state kept here.
        intent.putStringArrayListExtra("hotelCodeList", getIntent().getStringArrayListExtra("hotelCodeList"))
        startActivityForResult(intent, 1005)
    }

    private fun openRoomSelect() {
        val intent =
            Intent(this, RoomSelectActivity::class.java)
        // Passes the current rooms so the selector starts from what the user already chose.
        intent.putParcelableArrayListExtra("peopleCondition", peopleConditions)
        intent.putExtra("max_per", maxRoomOccupancy)
        intent.putExtra("from_voucher", true)
        intent.putExtra("childrenPlanDinner", childrenPlanDinner)
        intent.putExtra("showPlan", showPlan)
        intent.putExtra("extraFeeNote", extraFeeNote)
        intent.putExtra("onlineRedeemMaxRoomMsg", getIntent().getStringExtra("onlineRedeemMaxRoomMsg"))
        startActivityForResult(intent, 1004)
    }

    /**
     * Only the check-in date is displayed, in three formats; the check-out date is kept but not
     * shown. It also enables the search button.
     */
    private fun refreshCalendarText() {
        mTvCalendarSelect.visibility = View.GONE
        mTvCalendarStartDay.text = DateUtils.formatDate(checkInDate, dayFormat)
        mTvCalendarStartWeek.text = DateUtils.formatDate(checkInDate, weekFormat)
        mTvCalendarStartMonth.text = DateUtils.formatDate(checkInDate, monthFormat)
        mBtnSearchHotel.isEnabled = true
    }

    /**
     * Used after a new hotel is picked: old dates may not suit it, so they are dropped, the
     * calendar card is re-enabled and searching is blocked until new dates arrive.
     */
    private fun clearCalendarSelection() {
        checkInDate = null
        checkOutDate = null
        mTvCalendarStartDay.text = ""
        mTvCalendarStartWeek.text = ""
        mTvCalendarStartMonth.text = ""
        mTvCalendarSelect.visibility = View.VISIBLE
        setCalendarEnabled(true)
        mBtnSearchHotel.isEnabled = false
    }

    /**
     * Replaces the whole room list with a single default room, so any extra rooms chosen earlier
     * are discarded.
     */
    private fun resetPersonSelection() {
        adultNum = 1
        childNum = 0
        updatePersonText(adultNum, childNum)
        peopleConditions = arrayListOf(RoomSelectBean(adultNum, childNum))
    }

    override fun showRoomLimit(
        maxRooms: Int,
        hasExceededMax: Boolean,
        errMsg: String?
    ) {
        // A value of 0 or less keeps the current cap.
        if (maxRooms > 0) {
            maxRoomOccupancy = maxRooms
        }
        // When the guests exceed the cap, the selection falls back to 1 adult and 0 children, and
        // the dialog shows errMsg; confirming it reopens room selection with that default room.
        if (hasExceededMax) {
            resetPersonSelection()
            updatePersonText(adultNum, childNum)
            personDialog.setContentText(errMsg).show()
        }
    }

    override fun showLoading() {
        showLoadingDialog()
    }

    override fun finishedRequest() {
        dismissLoadingDialog()
    }

    private fun searchHotel() {
        // The check-in and check-out dates are formatted by formatDateStartOfDay; dest is the
        // displayed hotel name, which is the all-hotels text for a cross-hotel voucher until a
        // hotel is chosen.
        val query = mapOf(
            "hotelEntryQuery" to mapOf(
                "adultNum" to adultNum.toString(),
                "childNum" to childNum.toString(),
                "hotelCode" to hotelCode,
                "checkInDate" to DateUtils.formatDateStartOfDay(checkInDate),
                "checkOutDate" to DateUtils.formatDateStartOfDay(checkOutDate),
                "roomNum" to roomNum,
                "rateCodeList" to rateCode,
                "rateFilterType" to "voucher",
                "peopleCondition" to peopleConditions,
                "dest" to mTvHotelName.text.toString().trim(),
                "bizType" to "SPECIAL_ROOM_SUITE",
                "type" to searchType,
                "prepaidVoucherId" to prepaidVoucherId,
                "currency" to PreferenceUtils.getInstance().getString("default_currency"),
                "openHeroRecommend" to true,
                "taxModel" to "EXCLUDED",
                "isCrossVoucher" to crossVoucher,
                "dealCode" to dealCode
            )
        )

        val searchHotelEntry = mapOf(
            "service" to "hotelEntryService.searchHotel(hotelEntryQuery)",
            "query" to query
        )

        // Analytics are recorded after the request is handed off, whatever the presenter does with
        // it.
        presenter.requestSearch(searchHotelEntry)
        VoucherAnalytics.trackVoucherFindHotelClick()
    }

    override fun getContext(): Context = this

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled results and results without data leave all state unchanged.
        if (resultCode != Activity.RESULT_OK || data == null) return
        when (requestCode) {
            1003 -> {
                // Both extras are cast straight to Date, so the calendar must return them
                // together.
                checkInDate = data.getSerializableExtra("startDate") as Date
                checkOutDate = data.getSerializableExtra("endDate") as Date
                refreshCalendarText()
            }

            1005 -> {
                // If the hotel info cannot be parsed, returns before anything is reset, so the
                // previous selection survives.
                val hotelData = JsonUtils.fromJson(
                    data.getStringExtra("hotelInfo"),
                    HotelData::class.java
                ) ?: return
                clearCalendarSelection()
                resetPersonSelection()
                setPersonEnabled(true)
                // No value falls back to 3, but unlike in initData a value of 0 is kept.
                maxRoomOccupancy = hotelData.maxRoomOccupancy?.toInt() ?: 3
                hotelCode = hotelData.hotelCode
                mTvHotelName.text = hotelData.hotel
                mTvHotelName.setTextColor(
                    ContextCompat.getColor(
                        this,
                        R.color.color_exclusive_premium
                    )
                )
                // Today's date is recomputed for the new hotel's zone, so the next calendar
                // opening starts from it.
                applyTimeZone(hotelData.timeZone)
                showPlan = hotelData.showNonStandardPolicy
                childrenPlanDinner = hotelData.childrenPlanDinner
                extraFeeNote = hotelData.extraFeeNote
            }

            1004 -> {
                // A null or empty list is ignored, so the previous rooms and counts stay.
                data.getParcelableArrayListExtra<RoomSelectBean>("peopleCondition")?.takeIf { it.isNotEmpty() }
                    ?.let {
                        peopleConditions = it
                        adultNum = it[0].adultNum
                        childNum = peopleConditions[0].childNum
                        updatePersonText(adultNum, childNum)
                    }
            }

            104 -> {
                val newCheckInDate = data.getStringExtra("checkInDate")
                val newCheckOutDate = data.getStringExtra("checkOutDate")
                // Both strings must be non-null and non-empty, or the result is ignored.
                if (newCheckInDate?.isNotEmpty() == true && newCheckOutDate?.isNotEmpty() == true) {
                    val inDate = DateUtils.parseDate(newCheckInDate)
                    val outDate = DateUtils.parseDate(newCheckOutDate)
                    // The dates are replaced and redrawn only when getDaysBetween reports a
                    // nonzero gap for either date; if both match the current dates, nothing
                    // changes.
                    if (DateUtils.getDaysBetween(checkInDate, inDate) != 0L || DateUtils.getDaysBetween(checkOutDate, outDate) != 0L) {
                        checkInDate = inDate
                        checkOutDate = outDate
                        refreshCalendarText()
                    }
                }
            }
        }
    }
}
