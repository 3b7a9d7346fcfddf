/*
 * Shows the cities and hotels a voucher applies to, and hands the hotel the user picks back to the
 * caller. Hotel codes from the launching intent drive a presenter that fills the city list and
 * searches hotel names into a second list as the user types. A side letter bar built from the city
 * titles scrolls the city list. A pending flag plus a scroll listener finish aligning a target
 * that started off screen.
 */
package com.selvivan.business.voucher.applicable

import android.app.Activity
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import com.selvivan.R
import com.selvivan.business.search.view.SideLetterBar
import com.selvivan.business.voucher.applicable.adapter.ApplicableHotelCityListAdapter
import com.selvivan.business.voucher.applicable.adapter.ApplicableHotelNameAdapter
import com.selvivan.framework.mvp.BaseMvpActivity
import com.selvivan.framework.mvp.IPresenter
import com.selvivan.framework.util.JsonUtils
import com.selvivan.framework.util.StringFormatUtils
import voucher.hotel.ApplicableHotelsPresenter
import voucher.hotel.ApplicableHotelsView

class ApplicableHotelsActivity : BaseMvpActivity(), ApplicableHotelsView {

    @BindView(R.id.et_search_keyword)
    lateinit var mEtSearchKeyword: EditText
    @BindView(R.id.tv_cancel_search)
    lateinit var tv_cancel_search: TextView
    @BindView(R.id.iv_search_clear)
    lateinit var mIvSearchClear: ImageView
    @BindView(R.id.rcv_search_result)
    lateinit var mRcvSearchResult: RecyclerView
    @BindView(R.id.rcv_applicable_hotels)
    lateinit var mRcvApplicableHotels: RecyclerView
    @BindView(R.id.slb_applicable_hotels)
    lateinit var mSlbApplicableHotels: SideLetterBar
    @BindView(R.id.tv_search_overlay)
    lateinit var mTvSearchOverlay: TextView
    @BindView(R.id.ll_search_empty)
    lateinit var mLlSearchEmpty: LinearLayout

    /**
     * Built with this activity as its view, and createPresenter hands the same instance to the
     * base class.
     */
    private val hotelPresenter = ApplicableHotelsPresenter(this)

    /**
     * Created at field initialisation and used both as the city list's layout manager and as the
     * source of visible positions in the scroll logic.
     */
    private val cityLayoutManager = LinearLayoutManager(this)
    /**
     * NONE mode fits because these adapters are only touched from UI callbacks.
     */
    private val cityAdapter by lazy(LazyThreadSafetyMode.NONE) { createCityAdapter() }
    private val hotelNameAdapter by lazy(LazyThreadSafetyMode.NONE) { createHotelNameAdapter() }

    private val cityTitles = ArrayList<String>()
    /**
     * Maps a city title to the city list position that the letter bar scrolls to.
     */
    private val cityIndexMap = HashMap<String, Int>()
    /**
     * Set only when a letter targets a city below the last visible row; the scroll listener clears
     * it once scrolling stops.
     */
    private var scrollPending = false
    private var scrollTargetPosition = 0
    /**
     * Stays null when the intent lacks "hotelCodeList"; then neither the city load nor any search
     * runs.
     */
    private var hotelCodes: Array<String>? = null

    override fun createPresenter(): IPresenter<*> = hotelPresenter

    /**
     * Serialises the hotel, null fields included, under "hotelInfo" and closes with RESULT_OK, so
     * the caller must parse that JSON.
     */
    fun returnSelectedHotel(hotelInfo: HotelData) {
        val data = Intent()
        data.putExtra("hotelInfo", JsonUtils.toJsonWithNulls(hotelInfo))
        setResult(Activity.RESULT_OK, data)
        finish()
    }

    private fun createCityAdapter(): ApplicableHotelCityListAdapter {
        return ApplicableHotelCityListAdapter()
    }

    private fun createHotelNameAdapter(): ApplicableHotelNameAdapter {
        // Starts with no data; search results arrive later through setNewData.
        return ApplicableHotelNameAdapter(null, 0)
    }

    /**
     * The adapter always gets the list, but titles and the letter bar are indexed only for a
     * non-empty one.
     */
    override fun onCityListLoaded(cityList: List<CityList>) {
        cityAdapter.setNewData(cityList)
        if (cityList.isNotEmpty()) {
            indexCityTitles(cityList)
        }
    }

    /**
     * An empty result hides the result list and shows the empty-state layout instead.
     */
    override fun onHotelsLoaded(hotelList: List<HotelData>) {
        if (hotelList.isNotEmpty()) {
            showSearchResults()
            hotelNameAdapter.setNewData(hotelList)
        } else {
            mRcvSearchResult.visibility = View.GONE
            mLlSearchEmpty.visibility = View.VISIBLE
        }
    }

    override fun prepareRequest(refresh: Boolean) {
        showLoadingDialog()
    }

    override fun initData() {
        hotelCodes = intent.getStringArrayListExtra("hotelCodeList")
                ?.toTypedArray()
        hotelCodes?.let { hotelPresenter.loadCityList(it) }
    }

    override fun initToolbar() {
        setContentView(R.layout.activity_applicable_hotels)
    }

    override fun initEvent() {
        tv_cancel_search.setOnClickListener { finish() }

        mEtSearchKeyword.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }

            // Runs on every edit. Blank text hides the whole search UI; otherwise each change
            // issues a new search, provided hotel codes exist.
            override fun afterTextChanged(s: Editable) {
                val str = s.toString()
                if (StringFormatUtils.isBlank(str)) {
                    hideSearchResults()
                } else {
                    mIvSearchClear.visibility = View.VISIBLE
                    hotelCodes?.apply {
                        hotelPresenter.searchHotels(str, this)
                    }
                }
            }
        })

        mIvSearchClear.setOnClickListener {
            mEtSearchKeyword.text.clear()
            // Clearing the text already triggers the blank branch above; this also drops the old
            // results from the adapter.
            hotelNameAdapter.setNewData(null)
            hideSearchResults()
        }
        mRcvApplicableHotels.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Once a long smooth scroll settles, align the target city to the top
                if (scrollPending && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    scrollPending = false
                    // Converts the adapter position into a child index. For example, target 30
                    // with first visible 25 gives child 5, and scrolling by that child's top moves
                    // it to the top edge.
                    val targetOffset = scrollTargetPosition - cityLayoutManager.findFirstVisibleItemPosition()
                    if (targetOffset >= 0 && targetOffset < mRcvApplicableHotels.childCount) {
                        val view = mRcvApplicableHotels.getChildAt(targetOffset)
                        mRcvApplicableHotels.smoothScrollBy(0, view.top)
                    }
                }
            }
        })
    }

    override fun finishedRequest() {
        dismissLoadingDialog()
    }

    /**
     * Only non-null titles are collected, in list order, and they become the letters shown on the
     * side bar.
     */
    private fun indexCityTitles(cityLists: List<CityList?>) {
        for (item in cityLists) {
            item?.cityTitle?.apply {
                cityTitles.add(this)
            }
        }
        // Maps each title to the position of its city in cityLists, which is used as the adapter
        // position to scroll to.
        cityTitles.forEach { title ->
            cityIndexMap[title] = cityLists.indexOfLast { it?.cityTitle == title }
        }
        mSlbApplicableHotels.setLetterList(cityTitles)
        mSlbApplicableHotels.setOverlay(mTvSearchOverlay)
        mSlbApplicableHotels.setOnLetterChangedListener { selectedLetter ->
            val targetIndex = cityIndexMap[selectedLetter] ?: -1
            scrollToCityIndex(targetIndex)
        }
    }

    override fun initView() {
        cityLayoutManager.orientation = LinearLayoutManager.VERTICAL
        mRcvApplicableHotels.layoutManager = cityLayoutManager
        mRcvApplicableHotels.adapter = cityAdapter

        val searchResultLayoutManager = LinearLayoutManager(this)
        searchResultLayoutManager.orientation = LinearLayoutManager.VERTICAL
        mRcvSearchResult.layoutManager = searchResultLayoutManager
        mRcvSearchResult.adapter = hotelNameAdapter
    }

    private fun hideSearchResults() {
        mRcvSearchResult.visibility = View.GONE
        mIvSearchClear.visibility = View.GONE
        mLlSearchEmpty.visibility = View.GONE
    }

    private fun showSearchResults() {
        mRcvSearchResult.visibility = View.VISIBLE
        mLlSearchEmpty.visibility = View.GONE
    }

    /**
     * Chooses a scroll by where the target sits relative to the visible range. Take visible rows
     * 10 to 15: target 4 scrolls straight to it, and target 12 scrolls by the top of child 2.
     * Target 40 scrolls until it appears at the bottom, then sets the flag so the listener can
     * lift it to the top.
     */
    private fun scrollToCityIndex(targetIndex: Int) {
        scrollTargetPosition = targetIndex
        val firstVisibleItem = cityLayoutManager.findFirstVisibleItemPosition()
        val lastVisibleItem = cityLayoutManager.findLastVisibleItemPosition()
        if (targetIndex <= firstVisibleItem) {
            mRcvApplicableHotels.smoothScrollToPosition(targetIndex)
        } else if (targetIndex <= lastVisibleItem) {
            val view = mRcvApplicableHotels.getChildAt(targetIndex - firstVisibleItem) ?: return
            mRcvApplicableHotels.smoothScrollBy(0, view.top)
        } else {
            mRcvApplicableHotels.smoothScrollToPosition(targetIndex)
            scrollPending = true
        }
    }
}
