/*
 * Lets the user search hotels by name and returns the chosen one to the calling screen. At start
 * it asks SuggestPresenter for suggestions with an empty keyword. Typing non-blank text shows the
 * mFlHnlEmpty overlay and asks again with that keyword. Replies arrive through showSuggestions,
 * which fills mRecyclerView, and showResults, which fills mRvResult. Both lists keep only entries
 * of type "HOTEL", and tapping a row in either list sends that entry back under the extra
 * "select_hotel" with RESULT_OK.
 */
package com.selvivan.business.common.hotel

import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.OnClick
import com.selvivan.framework.mvp.BaseMvpActivity
import com.selvivan.framework.mvp.IPresenter
import com.selvivan.framework.util.KeyboardUtils
import com.selvivan.framework.util.StringFormatUtils
import com.selvivan.framework.view.BGATitleBar
import suggest.SuggestPresenter
import suggest.SuggestView
import com.selvivan.R

class HotelNameListActivity : BaseMvpActivity(), SuggestView {

    private lateinit var mAdapter: HotelNameListAdapter

    /**
     * Stays null until getResultAdapter first runs, which happens on the first showResults call.
     */
    private var resultAdapter: HotelNameListAdapter? = null

    /**
     * Reused for every request and cleared before each fill, so keyWord is the only entry sent.
     */
    private val searchParams = HashMap<String, Any>()

    @BindView(R.id.title_bar_hnl)
    lateinit var mTitleBarBind: BGATitleBar

    @BindView(R.id.et_hnl_search)
    lateinit var mEtHnlSearch: EditText

    @BindView(R.id.iv_hnl_close)
    lateinit var mIvHnlClose: ImageView

    @BindView(R.id.fl_hnl_empty)
    lateinit var mFlHnlEmpty: View

    @BindView(R.id.rv_result)
    lateinit var mRvResult: RecyclerView

    @BindView(R.id.recycler_view_hnl)
    lateinit var mRecyclerView: RecyclerView

    @BindView(R.id.tv_hnl_empty)
    lateinit var mTvHnlEmpty: View

    /**
     * Built at field initialization with this activity as its SuggestView, so createPresenter
     * hands out the same instance the activity calls directly.
     */
    private val presenter = SuggestPresenter(this)

    override fun createPresenter(): IPresenter<*> {
        return presenter
    }

    @OnClick(R.id.iv_hnl_close)
    fun clickView(view: View) {
        if (view.id == R.id.iv_hnl_close) {
            KeyboardUtils.hideKeyboard(this)
            // Clearing the text fires afterTextChanged with blank content, which hides the overlay
            // and the close icon.
            mEtHnlSearch.setText("")
        }
    }

    override fun initData() {
        searchParams.clear()
        // The empty keyword loads an initial suggestion list before the user types anything.
        searchParams["keyWord"] = ""
        presenter.requestSuggest(searchParams)
    }

    override fun initEvent() {
        mTitleBarBind.getLeftCtv().setOnClickListener {
            onBackPressed()
        }
        mEtHnlSearch.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                val content = s.toString().trim()
                // Blank input, for example "   " trimmed to "", hides the overlay and sends no
                // request. The icon becomes INVISIBLE rather than GONE, so it keeps its layout
                // space. The last results stay in the hidden list.
                if (StringFormatUtils.isBlank(content)) {
                    mFlHnlEmpty.visibility = View.GONE
                    mIvHnlClose.visibility = View.INVISIBLE
                } else {
                    mFlHnlEmpty.visibility = View.VISIBLE
                    mIvHnlClose.visibility = View.VISIBLE
                    searchParams.clear()
                    searchParams["keyWord"] = content
                    presenter.requestSuggest(searchParams)
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
        // Requires initView to have run first, because mAdapter is lateinit. The !! throws if the
        // entry at position is null.
        mAdapter.setOnItemClickListener { _, _, position ->
            val result = mAdapter.data[position]!!
            returnResult(result)
        }
        // Intercepts clicks on the overlay
        mFlHnlEmpty.setOnClickListener {
        }
    }

    override fun finishedRequest() {
        dismissLoadingDialog()
    }

    override fun showResults(data: SuggestData) {
        // filter yields null when resultList is null. isNullOrEmpty covers both that case and a
        // list with no HOTEL entries, and either way mTvHnlEmpty replaces the list.
        val resultList = data.resultList?.filter {
            "HOTEL" == it.type
        }
        if (resultList.isNullOrEmpty()) {
            mTvHnlEmpty.visibility = View.VISIBLE
            mRvResult.visibility = View.GONE
        } else {
            mTvHnlEmpty.visibility = View.GONE
            mRvResult.visibility = View.VISIBLE
        }
        getResultAdapter().setNewData(resultList)
    }

    override fun showSuggestions(data: SuggestData) {
        // Unlike showResults, this also drops entries whose hotelCode is null or empty. From
        // [HOTEL with hotelCode "", HOTEL with "A1", CITY], only the "A1" entry stays.
        mAdapter.setNewData(data.resultList?.filter {
            "HOTEL" == it.type && !it.hotelCode.isNullOrEmpty()
        })
    }

    override fun initView() {
        val layoutManager = LinearLayoutManager(this)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        mAdapter = HotelNameListAdapter()
        mRecyclerView.adapter = mAdapter
        mRecyclerView.layoutManager = layoutManager
    }

    /**
     * returnResult also exits through here, so the keyboard is hidden on that path too.
     */
    override fun onBackPressed() {
        KeyboardUtils.hideKeyboard(this)
        super.onBackPressed()
    }

    /**
     * When showLoading is false no dialog is shown; finishedRequest dismisses it in either case.
     */
    override fun prepareRequest(showLoading: Boolean) {
        if (showLoading) {
            showLoadingDialog()
        }
    }

    override fun initToolbar() {
        setContentView(R.layout.act_hotel_name_list)
    }

    /**
     * Wires mRvResult and its item click listener only on the first call. Later calls return the
     * same adapter.
     */
    fun getResultAdapter(): HotelNameListAdapter {
        if (null == resultAdapter) {
            val layoutManager = LinearLayoutManager(this)
            layoutManager.orientation = LinearLayoutManager.VERTICAL
            resultAdapter = HotelNameListAdapter()
            mRvResult.adapter = resultAdapter
            mRvResult.layoutManager = layoutManager
            resultAdapter?.setOnItemClickListener { _, _, position ->
                val result = resultAdapter!!.data[position]!!
                returnResult(result)
            }
        }
        return resultAdapter!!
    }

    fun returnResult(result: SuggestResult) {
        val intent = Intent()
        intent.putExtra("select_hotel", result)
        // The result is set before onBackPressed finishes the activity, so the caller receives the
        // hotel with RESULT_OK.
        setResult(RESULT_OK, intent)
        onBackPressed()
    }
}
