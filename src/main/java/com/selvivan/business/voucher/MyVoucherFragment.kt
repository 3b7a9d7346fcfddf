/*
 * Lists vouchers in a RecyclerView inside a SmartRefreshLayout, with each subclass supplying the
 * adapter. The lazy MyVoucherPresenter is given to the base class and answers through the
 * MyVoucherView methods: showVouchers fills the list and advances pageIndex, while finishRefresh
 * and hideLoading close a load. Item clicks are tracked, then routed by voucher class to a detail
 * screen. Several callbacks cast mActivity, so the host must be a MyVoucherActivity.
 */
package com.selvivan.business.voucher

import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.selvivan.business.voucher.adapter.MyVoucherRecycleAdapter
import com.selvivan.framework.mvp.BaseMvpFragment
import com.selvivan.framework.mvp.IPresenter
import app.core.business.voucher.MyVoucherPresenter
import app.core.business.voucher.MyVoucherView
import app.core.framework.analytics.event.VoucherTracker
import com.alibaba.android.arouter.launcher.ARouter
import kotlin.LazyThreadSafetyMode

/**
 * 我的优惠券
 */
abstract class MyVoucherFragment : BaseMvpFragment(), MyVoucherView {
    @BindView(R.id.srl_refresh)
    lateinit var mSmartRefreshLayout: SmartRefreshLayout

    @BindView(R.id.rv_myVoucher)
    lateinit var mRecyclerView: RecyclerView

    @BindView(R.id.tv_voucher_empty)
    lateinit var mTvVoucherEmpty: View

    /**
     * Assigned in initView; initListener reads it, so initView must run first or the lateinit
     * access throws.
     */
    private lateinit var mAdapter: MyVoucherRecycleAdapter
    val handler = Handler()

    /**
     * An unsynchronised lazy instance built with this fragment as its view; createPresenter
     * returns this same object.
     */
    val mPresenter: MyVoucherPresenter by lazy(LazyThreadSafetyMode.NONE) { MyVoucherPresenter(this) }

    var pageIndex = 0

    var loaded = false

    override fun initView() {
        super.initView()
        mAdapter = createAdapter()
        val layoutManager = LinearLayoutManager(mActivity)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        mRecyclerView.adapter = mAdapter
        mRecyclerView.layoutManager = layoutManager
    }

    override fun initListener() {
        super.initListener()
        // A null item still sends a tracker event, with all fields null, and opens no screen.
        mAdapter.setOnItemClickListener { _, _, position ->
            val voucherSummary = mAdapter.getItem(position)
            /**
             * 统计埋点
             */
            VoucherTracker.track(
                voucherSummary?.dealCode,
                voucherSummary?.voucherClass,
                voucherSummary?.orderId,
                voucherSummary?.voucherTypeEn
            )
            // Upper-casing makes the match case-insensitive, so "award" opens VoucherDetail; a
            // null or unknown class opens nothing, and free and chargeable vouchers share one
            // route.
            when (voucherSummary?.voucherClass?.toUpperCase()) {
                /**
                 * 奖励券
                 */
                "AWARD" -> {
                    ARouter.getInstance().build("/business/VoucherDetail")
                        .withString("orderId", voucherSummary?.orderId)
                        .navigation()
                }
                /**
                 * 免费券和收费券
                 */
                "FREE", "CHARGEABLE" -> {
                    ARouter.getInstance().build("/business/FreeVoucherDetail")
                        .withString("orderId", voucherSummary?.orderId)
                        .navigation()
                }
            }
        }
    }

    /**
     * Only true reaches the activity; false changes nothing, so the activity hears of an end only
     * through hideLoading.
     */
    override fun setLoading(loading: Boolean) {
        if (loading) {
            loaded = true
            (mActivity as MyVoucherActivity).onVoucherLoadStart()
        }
    }

    override fun hideLoading() {
        loaded = false
        (mActivity as MyVoucherActivity).onVoucherLoadEnd()
    }

    abstract fun createAdapter(): MyVoucherRecycleAdapter

    public override fun createPresenter(): IPresenter<*>? {
        return mPresenter
    }

    /**
     * Page 0 replaces the adapter's items and any later page appends. With totalCount 25 and 10
     * items per page, after page 0 the adapter holds 10 < 25, so J(false); after page 2 it holds
     * 25, so J(true) and pageIndex becomes 3.
     */
    override fun showVouchers(voucherData: Data, page: Int) {
        // A zero total shows the empty view and calls I(false); a nonzero total with a list calls
        // I(true).
        if (voucherData.totalCount == 0) {
            mTvVoucherEmpty.visibility = View.VISIBLE
            mRecyclerView.visibility = View.GONE
            mSmartRefreshLayout.I(false)
        } else {
            mTvVoucherEmpty.visibility = View.GONE
            mRecyclerView.visibility = View.VISIBLE
            val voucherSummaryList = voucherData.voucherSummaryList ?: return
            if (page > 0) {
                mAdapter.addData(voucherSummaryList)
            } else {
                mAdapter.setNewData(voucherSummaryList)
            }
            mSmartRefreshLayout.I(true)
            // Counts every item accumulated so far, not just this page, against the server total.
            if (mAdapter.data.size < voucherData.totalCount) {
                mSmartRefreshLayout.J(false)
            } else {
                mSmartRefreshLayout.J(true)
            }
            pageIndex = page + 1
        }
    }

    override fun finishRefresh() {
        mSmartRefreshLayout.y()
        mSmartRefreshLayout.t()
    }

    override fun initData() {
        super.initData()
        // Only a page visible at creation calls r() here; the others wait for
        // setUserVisibleHint(true).
        if (userVisibleHint) {
            mSmartRefreshLayout.r()
        }
    }

    override fun inflateView(inflater: LayoutInflater): View {
        return inflater.inflate(R.layout.act_my_voucher, null, false)
    }

    /**
     * Pending handler work is dropped before the superclass tears the view down.
     */
    override fun onDestroyView() {
        /**
         * 清除未执行的回调和消息
         */
        handler.removeCallbacksAndMessages(null)
        super.onDestroyView()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        /**
         * 未关联Activity时不处理
         */
        if (mActivity == null) {
            return
        }

        if (isVisibleToUser) {
            mRecyclerView.scrollToPosition(0)
            mSmartRefreshLayout.r()
        } else {
            // The same y and t pair that finishRefresh calls, after which the activity is told
            // this page is hidden.
            mSmartRefreshLayout.y()
            mSmartRefreshLayout.t()
            (mActivity as MyVoucherActivity).onVoucherPageHidden()
        }
    }
}
