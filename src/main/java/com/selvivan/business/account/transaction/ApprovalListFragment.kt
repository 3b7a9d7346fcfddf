/*
 * Shows paged approval records in a RecyclerView inside a SmartRefreshLayout, with a drop-down
 * filter that picks the period range. Refresh, load-more, resume, becoming visible and enabled
 * Flag events all end in presenter.queryRecordList(range, page). The presenter answers through
 * prepareRequest, setLoadingState and showApprovalList. showApprovalList replaces or appends rows
 * and stores the next page in pageIndex. Tapping a row queries that record by id, and
 * showApprovalData opens the result on another route. The filter open and close is blocked by
 * canToggleFilter while its animations run.
 */
package com.selvivan.business.account.transaction

import android.view.LayoutInflater
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.AdapterView
import android.widget.ImageView
import android.widget.ListView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.approval.ApprovalListMvpView
import app.approval.ApprovalListPresenter
import app.transaction.TransactionFilterAdapter
import butterknife.BindView
import butterknife.OnClick
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.selvivan.R
import com.selvivan.business.reward.entrance.transaction.bean.TransactionHistoryFilterItem
import com.selvivan.business.reward.entrance.widget.TranslucentFilterView
import com.selvivan.framework.mvp.BaseMvpFragment
import com.selvivan.framework.mvp.IPresenter
import model.flag.Flag
import org.greenrobot.eventbus.Subscribe
import com.alibaba.android.arouter.launcher.ARouter

class ApprovalListFragment : BaseMvpFragment(), ApprovalListMvpView {
    @BindView(R.id.current_filter)
    lateinit var mCurrentFilter: TextView

    @BindView(R.id.current_filter_layout)
    lateinit var mCurrentFilterLayout: RelativeLayout

    @BindView(R.id.iv_filter_arrow)
    lateinit var ivFilterArrow: ImageView

    @BindView(R.id.filter_layout)
    lateinit var mFilterLayout: TranslucentFilterView

    @BindView(R.id.filter_list)
    lateinit var mFilterList: ListView

    @BindView(R.id.smart_refresh_layout)
    lateinit var mSmartRefreshLayout: SmartRefreshLayout

    @BindView(R.id.rcv_history_list)
    lateinit var mRcvHistoryList: RecyclerView

    private lateinit var mHeaderView: View

    /* filter data */ lateinit var filterItems: ArrayList<TransactionHistoryFilterItem>
    private lateinit var mFilterAdapter: TransactionFilterAdapter
    /**
     * This is the range of the selected filter item (3 or 24, as set in initData), sent as the
     * first argument of every list query.
     */
    private var range = 0

    private lateinit var alphaShowAnimation: AlphaAnimation
    private lateinit var alphaHideAnimation: AlphaAnimation
    private lateinit var animSelectorShow: Animation
    private lateinit var animSelectorHide: Animation
    /**
     * This is false while a show or hide animation runs; animationListener sets it back when an
     * animation ends, so taps made in between are ignored.
     */
    private var canToggleFilter = true
    private lateinit var mAdapter: ApprovalListAdapter
    /**
     * This is the page that load-more asks for next; showApprovalList sets it to pageNum + 1, so
     * after page 1 arrives it is 2.
     */
    private var pageIndex = 1
    private val presenter = ApprovalListPresenter(this)

    @BindView(R.id.tv_empty)
    lateinit var tvEmpty: TextView

    /**
     * The direction comes from the current visibility. Hiding fades the layout out and slides the
     * list up, and the layout becomes GONE only when alphaHideAnimation ends. Showing makes the
     * layout VISIBLE first, so the fade-in can be seen.
     */
    private fun toggleFilter() {
        if (!canToggleFilter) return
        val visibility = mFilterLayout.visibility
        val isShow = visibility == View.VISIBLE
        val animation: Animation
        if (isShow) {
            animation = animSelectorHide
            mFilterLayout.startAnimation(alphaHideAnimation)
            ivFilterArrow.rotation = 0f
        } else {
            animation = animSelectorShow
            animation.duration = 300
            ivFilterArrow.rotation = 180f
            mFilterLayout.visibility = View.VISIBLE
            mFilterLayout.startAnimation(alphaShowAnimation)
        }
        // This is set back to true in animationListener.onAnimationEnd.
        canToggleFilter = false
        mFilterList.startAnimation(animation)
    }

    @OnClick(R.id.current_filter_layout)
    fun onClick(v: View) {
        if (v.id == R.id.current_filter_layout) {
            toggleFilter()
        }
    }

    private fun initAnimations() {
        alphaShowAnimation = AlphaAnimation(0.0f, 1.0f)
        alphaShowAnimation.duration = 300
        alphaHideAnimation = AlphaAnimation(1.0f, 0.0f)
        alphaHideAnimation.setAnimationListener(animationListener)
        alphaHideAnimation.duration = 300
    }

    /**
     * This listener is shared by alphaHideAnimation and both slide animations. Any of them ending
     * re-enables toggling, but only the end of the alpha hide sets the layout to GONE.
     */
    private val animationListener: Animation.AnimationListener = object : Animation.AnimationListener {
        override fun onAnimationStart(animation: Animation) {}
        override fun onAnimationEnd(animation: Animation) {
            canToggleFilter = true
            if (animation === alphaHideAnimation) {
                mFilterLayout.visibility = View.GONE
            }
        }

        override fun onAnimationRepeat(animation: Animation) {}
    }

    /**
     * Puts the tapped item's text in the header, marks only that item as selected and redraws the
     * list; for example, index 1 sets item 0 to false and item 1 to true.
     */
    private fun selectFilter(index: Int) {
        mCurrentFilter.text = filterItems[index].filterCondition
        val size = filterItems.size
        var i = 0
        while (i < size) {
            val selected = index == i
            filterItems[i].isSelected = selected
            i++
        }
        mFilterAdapter.notifyDataSetChanged()
    }

    /**
     * Builds the adapter with an empty-state header, a vertical layout manager, the slide
     * animations and two filter options. The first option starts selected, so range starts at 3.
     */
    override fun initData() {
        mAdapter = ApprovalListAdapter()
        val inflater = LayoutInflater.from(context)
        // The header stays attached; updateEmptyHeader only switches its visibility.
        mHeaderView = inflater.inflate(R.layout.item_approval_list_empty, null)
        mAdapter.setHeaderView(mHeaderView)
        val layoutManager = LinearLayoutManager(context)
        layoutManager.orientation = RecyclerView.VERTICAL
        mRcvHistoryList.adapter = mAdapter
        mRcvHistoryList.layoutManager = layoutManager
        animSelectorShow = AnimationUtils.loadAnimation(context, R.anim.anim_from_top_to_center)
        animSelectorShow.setAnimationListener(animationListener)
        animSelectorHide = AnimationUtils.loadAnimation(context, R.anim.anim_from_center_to_top)
        animSelectorHide.setAnimationListener(animationListener)
        // The steps run in this order: mark the selection, close the drop-down, then refresh, so
        // the new query uses the new range.
        mFilterList.setOnItemClickListener { _: AdapterView<*>?, _: View, i: Int, _: Long ->
            selectFilter(i)
            toggleFilter()
            // range is updated before mSmartRefreshLayout.autoRefresh() is called.
            range = filterItems[i].range
            mSmartRefreshLayout.autoRefresh()
        }
        mFilterAdapter = TransactionFilterAdapter(context)
        filterItems = ArrayList()
        filterItems.add(TransactionHistoryFilterItem(getString(R.string.approval_last_three_month), true, 3))
        filterItems.add(TransactionHistoryFilterItem(getString(R.string.approval_last_year), false, 24))
        mFilterAdapter.setData(filterItems)
        mFilterList.adapter = mFilterAdapter
        range = filterItems[0].range
        mCurrentFilter.text = filterItems[0].filterCondition

    }

    override fun isEventBusEnabled(): Boolean = true

    @Subscribe
    fun onEvent(flag: Flag?) {
        if (flag != null && flag.isEnabled) {
            presenter.queryRecordList(range, 1)
        }
    }

    /**
     * Uses the mAdapter created in initData. Refresh always asks for page 1, while load-more asks
     * for pageIndex.
     */
    override fun initViewsAfter() {
        super.initViewsAfter()
        initAnimations()
        //列表的item触发
        mAdapter.setOnItemClickListener { _, _, position ->
            mAdapter.getItem(position)?.let {
                // Rows without a recordId do nothing when tapped.
                it.recordId?.let { recordId ->
                    presenter.queryRecordById(mapOf("recordId" to recordId))
                }
            }
        }
        mSmartRefreshLayout.setOnRefreshListener {
            presenter.queryRecordList(range, 1)
        }
        mSmartRefreshLayout.setOnLoadMoreListener {
            presenter.queryRecordList(range, pageIndex)
        }
    }

    override fun onResume() {
        super.onResume()
        // The reload only happens while the fragment is marked visible. autoRefresh fires the
        // refresh listener, which loads page 1.
        if (userVisibleHint){
            (mRcvHistoryList.scrollToPosition(0))
            updateEmptyHeader(true)
            mSmartRefreshLayout.autoRefresh()
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // The hint can arrive before the view exists, when the bound views cannot be used yet.
        if (view == null) {
            return
        }
        if (isVisibleToUser) {
            (mRcvHistoryList.scrollToPosition(0))
            updateEmptyHeader(true)
            mSmartRefreshLayout.autoRefresh()
        } else {
            // Leaving view stops any running refresh or load-more indicator.
            mSmartRefreshLayout.finishRefresh()
            mSmartRefreshLayout.finishLoadMore()
        }
    }

    override fun createPresenter(): IPresenter<*> {
        return presenter
    }

    override fun createView(inflater: LayoutInflater?): View? {
        return inflater?.inflate(R.layout.fragment_approval_list, null)
    }

    override fun prepareRequest(showLoading: Boolean) {
        if (showLoading) {
            showLoadingDialog()
        }
    }

    override fun setLoadingState(arrived: Boolean) {
        // A true value only closes the loading dialog; a false value only ends the refresh and
        // load-more indicators.
        if (arrived) {
            dismissLoadingDialog()
        } else {
            mSmartRefreshLayout.finishRefresh()
            mSmartRefreshLayout.finishLoadMore()
        }
    }

    override fun showApprovalList(data: ApprovalListData?, pageNum: Int) {
        // A null or zero total empties the list, turns off load-more and shows the empty header.
        // For example, with a total of 25, page 1 with 10 rows replaces the data; since 10 < 25
        // more remain, and pageIndex becomes 2. Page 3 with 5 rows appends them; 25 is not below
        // 25, so no more data is flagged, and pageIndex becomes 4.
        val totalSize = data?.totalSize ?: 0
        if (totalSize == 0) {
            mAdapter.setNewData(null)
            mSmartRefreshLayout.setEnableLoadMore(false)
            updateEmptyHeader(true)
            return
        }
        // A nonzero total with a missing or empty list leaves the current rows and pageIndex as
        // they are.
        val list = data?.authorizationRecordVoList ?: return
        if (list.isNullOrEmpty()) return
        updateEmptyHeader(false)
        if (pageNum>1){
            mAdapter.addData(list)
        }else{
            mAdapter.setNewData(list)
        }
        mSmartRefreshLayout.setEnableLoadMore(true)
        if (mAdapter.data.size < totalSize) {
            mSmartRefreshLayout.setNoMoreData(false)
        } else {
            mSmartRefreshLayout.setNoMoreData(true)
        }
        pageIndex = pageNum + 1
    }

    private fun updateEmptyHeader(show: Boolean) {
        // The header shows only when asked to and the adapter holds no rows; show = false always
        // hides it.
        val isEmpty = mAdapter.data.size == 0
        mHeaderView.visibility = if (show && isEmpty) View.VISIBLE else View.GONE
    }

    override fun showApprovalData(data: ApprovalData?) {
        // The record is passed as the serializable extra "approvalData", null included.
        ARouter.getInstance().build("/business/RedeemAuthRequest").withSerializable("approvalData", data).navigation()
    }

}
