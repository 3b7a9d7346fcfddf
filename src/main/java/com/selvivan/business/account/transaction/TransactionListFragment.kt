/*
 * Shows the user's transaction history in a pull-to-refresh list, limited to a range of months
 * chosen from a drop-down filter. Every refresh calls the presenter with the current range, and
 * the view callbacks showTransactions and finishedRequest fill the adapter and end the refresh.
 * Picking a filter row marks it selected, closes the panel, stores its range and triggers a
 * refresh, so the shared range field is the link between the filter and the loading. Tapping a
 * history row posts the row's JSON as a sticky event and then opens RNTransformer. A refresh also
 * runs when the fragment becomes the visible page or resumes while visible.
 */
package com.selvivan.business.account.transaction

import com.selvivan.R
import android.content.Intent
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

import butterknife.BindView
import butterknife.OnClick

import com.chad.library.adapter.base.BaseQuickAdapter
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.selvivan.business.reward.entrance.transaction.RNTransformer
import com.selvivan.business.reward.entrance.transaction.RNTransformerEvent
import com.selvivan.business.reward.entrance.transaction.bean.TransactionHistoryFilterItem
import com.selvivan.business.reward.entrance.transaction.bean.TransactionHistoryItem
import com.selvivan.business.reward.entrance.widget.TranslucentFilterView
import com.selvivan.framework.mvp.BaseMvpFragment
import com.selvivan.framework.mvp.IPresenter
import com.selvivan.framework.util.EventBusUtils

import app.approval.TransactionHistoryMvpView
import app.approval.TransactionHistoryPresenter
import app.transaction.TransactionFilterAdapter

import com.scwang.smart.refresh.layout.api.RefreshLayout

class TransactionListFragment : BaseMvpFragment(), TransactionHistoryMvpView {
    @BindView(R.id.filterLayout)
    lateinit var mFilterLayout: TranslucentFilterView

    @BindView(R.id.currentFilterLayout)
    lateinit var mCurrentFilterLayout: RelativeLayout

    @BindView(R.id.currentFilterView)
    lateinit var mCurrentFilter: TextView

    @BindView(R.id.filterArrow)
    lateinit var ivFilterArrow: ImageView

    @BindView(R.id.filterList)
    lateinit var mFilterList: ListView

    lateinit var mFilterAdapter: TransactionFilterAdapter

    lateinit var alphaShowAnimation: AlphaAnimation

    private lateinit var animSelectorShow: Animation

    private lateinit var alphaHideAnimation: AlphaAnimation

    private lateinit var animSelectorHide: Animation

    /**
     * Set to false when a panel animation starts and back to true in
     * animationListener.onAnimationEnd, so taps during an animation are ignored rather than
     * starting a second toggle.
     */
    private var toggleEnabled = true

    @BindView(R.id.refreshLayout)
    lateinit var mSmartRefreshLayout: SmartRefreshLayout

    @BindView(R.id.historyList)
    lateinit var mHistoryList: RecyclerView

    @BindView(R.id.emptyView)
    lateinit var tvEmpty: TextView

    lateinit var mAdapter: TransactionHistoryAdapter

    /**
     * Built at construction with this fragment as its view; createPresenter returns this same
     * instance.
     */
    private val presenter = TransactionHistoryPresenter(this)

    /**
     * The number of months to load, always taken from the selected filter item's range: 3 by
     * default and 24 for the second filter.
     */
    private var range = 3 // 3 months ,24 months

    /**
     * Index-aligned with the rows of mFilterList, so a clicked position indexes straight into it.
     */
    private lateinit var filterItems: ArrayList<TransactionHistoryFilterItem>

    override fun createPresenter(): IPresenter<*> {
        return presenter
    }

    override fun createView(inflater: LayoutInflater?): View? {
        return inflater?.inflate(R.layout.transaction_list, null)
    }

    /**
     * If the panel is visible, it fades out, the arrow resets to 0° and the list plays the hide
     * animation; the panel becomes GONE only when alphaHideAnimation ends. If not, the panel is
     * made visible before fading in so the fade can be seen, and the arrow turns 180°.
     */
    private fun toggleFilterLayout() {
        if (!toggleEnabled) {
            return
        }
        val anim = if (mFilterLayout.visibility == View.VISIBLE) {
            mFilterLayout.startAnimation(alphaHideAnimation)
            ivFilterArrow.rotation = 0.0f
            animSelectorHide
        } else {
            animSelectorShow.duration = 300
            ivFilterArrow.rotation = 180.0f
            mFilterLayout.visibility = View.VISIBLE
            mFilterLayout.startAnimation(alphaShowAnimation)
            animSelectorShow
        }
        toggleEnabled = false
        mFilterList.startAnimation(anim)
    }

    companion object {
        @JvmStatic
        fun onRefresh(fragment: TransactionListFragment, it: RefreshLayout) {
            fragment.presenter.loadTransactions(fragment.range)
        }

        @JvmStatic
        fun onHistoryItemClick(
            fragment: TransactionListFragment,
            adapter: BaseQuickAdapter<*, *>,
            view: View,
            position: Int
        ) {
            // The cast assumes the adapter holds TransactionHistoryItem rows. The event is posted
            // sticky before the activity starts, so it is still there when RNTransformer
            // subscribes.
            val transactionHistoryItem = adapter.getItem(position) as TransactionHistoryItem
            val transactionItemJSON = transactionHistoryItem.transactionItemJson
            EventBusUtils.postSticky(RNTransformerEvent(transactionItemJSON))
            fragment.startActivity(Intent(fragment.context, RNTransformer::class.java))
        }

        @JvmStatic
        fun onFilterItemClick(
            fragment: TransactionListFragment,
            parent: AdapterView<*>,
            itemView: View,
            position: Int,
            id: Long
        ) {
            // The order matters because onRefresh reads range. For example, clicking position 1
            // shows the last_24_month label, closes the panel, sets range to 24 and then refreshes
            // with 24.
            fragment.updateFilterSelection(position)
            fragment.toggleFilterLayout()
            fragment.range = fragment.filterItems[position].range
            fragment.mSmartRefreshLayout.autoRefresh()
        }
    }

    private fun updateFilterSelection(position: Int) {
        mCurrentFilter.text = filterItems[position].filterCondition
        // Leaves exactly one item selected, the clicked one, and redraws the list so the mark
        // moves.
        filterItems.forEachIndexed { index, value -> value.setSelected(index == position) }
        mFilterAdapter.notifyDataSetChanged()
    }

    override fun initViewsAfter() {
        super.initViewsAfter()

        initAnimations()

        mSmartRefreshLayout.setOnRefreshListener { onRefresh(this, it) }
        // Paging is off, so every refresh replaces the whole list in one load.
        mSmartRefreshLayout.setEnableLoadMore(false)
    }

    override fun initData() {

        mAdapter = TransactionHistoryAdapter()
        val manager = LinearLayoutManager(context)
        manager.orientation = LinearLayoutManager.VERTICAL
        // 列表
        mHistoryList.adapter = mAdapter
        mHistoryList.layoutManager = manager

        mAdapter.setOnItemClickListener { adapter: BaseQuickAdapter<*, *>, view: View, position: Int ->
            onHistoryItemClick(
                this,
                adapter,
                view,
                position
            )
        }

         animSelectorShow = AnimationUtils.loadAnimation(context, R.anim.menu_alpha_show)
        animSelectorShow.setAnimationListener(animationListener)

         animSelectorHide = AnimationUtils.loadAnimation(context, R.anim.menu_alpha_hide)
        animSelectorHide.setAnimationListener(animationListener)

        // filter
        mFilterList.setOnItemClickListener { parent, itemView, position, id ->
            onFilterItemClick(
                this,
                parent,
                itemView,
                position,
                id
            )
        }

        mFilterAdapter = TransactionFilterAdapter(context)
        filterItems = arrayListOf()
        // The second argument is the initial selected flag and the third is the range in months;
        // only the first item starts selected.
        filterItems.add(TransactionHistoryFilterItem(getString(R.string.last_3_month), true, 3))
        filterItems.add(TransactionHistoryFilterItem(getString(R.string.last_24_month), false, 24))
        mFilterAdapter.setData(filterItems)
        mFilterList.adapter = mFilterAdapter

        mCurrentFilter.text = filterItems.get(0).filterCondition
        // Keeps the starting range consistent with the preselected 3-month item.
        range = filterItems[0].range
    }

    private val animationListener =
        object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {}

            // animSelectorShow, animSelectorHide and alphaHideAnimation all share this listener,
            // so the end of any of them re-enables toggling. While the panel closes, both hide
            // animations end and each sets the flag, but only the fade-out's end hides the panel.
            override fun onAnimationEnd(animation: Animation) {

                toggleEnabled = true

                if (alphaHideAnimation == animation) {
                    mFilterLayout.visibility = View.GONE
                }
            }

            override fun onAnimationRepeat(animation: Animation) {}
        }
    override fun prepareRequest(showLoading: Boolean) {
    }

    /**
     * Ends the refresh indicator after every request.
     */
    override fun finishedRequest() {
        mSmartRefreshLayout.finishRefresh()
    }

    override fun showTransactions(items: List<TransactionHistoryItem>?, timeRange: Int) {
        mAdapter.setNewData(items)
        // A null or empty result shows the empty view and hides nothing else; any other result
        // hides the empty view.
        tvEmpty.visibility = if (!items.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    /**
     * Both fades last 300ms. Only the fade-out has the listener, because its end is where the
     * panel is removed.
     */
    private fun initAnimations() {

        alphaShowAnimation = AlphaAnimation(0.0f, 1.0f).apply {
            duration = 300
        }

        alphaHideAnimation = AlphaAnimation(1.0f, 0.0f).apply {
            setAnimationListener(animationListener)
            duration = 300
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // The pager can call this before the view exists, and at that point the bound views are
        // not yet available.
        if (view == null) {
            return
        }

        if (isVisibleToUser) {
            mHistoryList.scrollToPosition(0)
            mSmartRefreshLayout.autoRefresh()
        } else {
            // When the page is hidden, any refresh or load-more still running is stopped.
            mSmartRefreshLayout.finishRefresh()
            mSmartRefreshLayout.finishLoadMore()
        }
    }

    @OnClick(R.id.current_filter_layout)
    fun onClick(view: View) {
        when (view.id) {
            R.id.current_filter_layout -> toggleFilterLayout()
        }
    }

    override fun onResume() {
        super.onResume()
        // Only the page the user currently sees reloads on resume; it scrolls back to the top and
        // refreshes.
        if (userVisibleHint) {
            mHistoryList.smoothScrollToPosition(0)
            mSmartRefreshLayout.autoRefresh()
        }
    }
}
