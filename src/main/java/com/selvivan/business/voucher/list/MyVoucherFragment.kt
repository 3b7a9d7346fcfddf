/*
 * Shows one tab of vouchers in a pull-to-refresh list, with subclasses supplying the adapter. Page
 * results arrive through showVouchers, which shows the empty view when the total is zero, and
 * otherwise replaces or appends rows and records the next page number. Row clicks are tracked and
 * routed to a detail screen by voucher class. Visibility and selection changes are reported to the
 * hosting MyVoucherActivity.
 */
package com.selvivan.business.voucher.list

import android.os.Handler
import android.view.LayoutInflater
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView

import com.alibaba.android.arouter.launcher.ARouter
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.selvivan.R
import com.selvivan.business.voucher.list.adapter.MyVoucherRecycleAdapter
import com.selvivan.business.voucher.mvp.MyVoucherPresenter
import com.selvivan.business.voucher.mvp.MyVoucherView
import com.selvivan.framework.analytics.voucher.VoucherTracker
import com.selvivan.framework.mvp.BaseMvpFragment
import com.selvivan.framework.mvp.IPresenter

import kotlin.LazyThreadSafetyMode

abstract class MyVoucherFragment : BaseMvpFragment(), MyVoucherView  {

    @BindView(R.id.recyclerView)
    lateinit var mRecyclerView: RecyclerView

    @BindView(R.id.smartRefreshLayout)
    lateinit var mSmartRefreshLayout: SmartRefreshLayout

    @BindView(R.id.txt_voucher_empty)
    lateinit var mTvVoucherEmpty : View

    val handler = Handler()
    /**
     * NONE skips locking, so the first access must come from a single thread.
     */
    private val presenter: MyVoucherPresenter by lazy(LazyThreadSafetyMode.NONE) { MyVoucherPresenter(this) }
    var loaded = false
    /**
     * Next page to request: showVouchers sets it to the received page plus one, so page 0 gives 1.
     */
    var pageNumber = 0

    private lateinit var mAdapter: MyVoucherRecycleAdapter

    /**
     * mAdapter is lateinit, so initListener and showVouchers throw if they run before initView has
     * called this.
     */
    abstract fun createAdapter() : MyVoucherRecycleAdapter

    override fun onFragmentResume() {
        super.onFragmentResume()
        if (userVisibleHint){
            mSmartRefreshLayout.r();
        }
    }

    override fun createPresenter(): IPresenter<*> = presenter

    override fun initListener() {
        super.initListener()
        mAdapter.setOnItemClickListener { _, _, position ->
            val voucherSummary = mAdapter.getItem(position)

            // getItem yields a nullable item, so tracking may receive nulls.
            VoucherTracker.trackVoucherClick(voucherSummary?.dealCode, voucherSummary?.voucherClass,
                voucherSummary?.orderId,  voucherSummary?.voucherTypeEn)
            // Upper-casing makes the match case-insensitive, so "free" routes like "FREE". A null
            // or unlisted class navigates nowhere.
            when (voucherSummary?.voucherClass?.toUpperCase()) {
                "CHARGEABLE", "FREE" -> {
                    ARouter.getInstance().build("/business/FreeVoucherDetail")
                        .withString("orderId", voucherSummary.orderId)
                        .navigation()
                }
                "AWARD" -> {
                    ARouter.getInstance().build("/business/VoucherDetail")
                        .withString("orderId", voucherSummary.orderId)
                        .navigation()
                }
            }
        }
    }

    override fun initView() {
        super.initView()
        mAdapter = createAdapter()
        val layoutManager = LinearLayoutManager(mActivity)
        layoutManager.orientation = RecyclerView.VERTICAL
        mRecyclerView.adapter = mAdapter
        mRecyclerView.layoutManager = layoutManager
    }

    /**
     * 恢复刷新状态
     */
    override fun stopRefreshing() {
        mSmartRefreshLayout.y()
        mSmartRefreshLayout.t()
    }

    /**
     * 返回数据
     */
    override fun showVouchers(voucherData: Data,page: Int) {
        // A zero total leaves pageNumber and the adapter's rows unchanged.
        if (voucherData.totalCount == 0) {
            mTvVoucherEmpty.visibility = View.VISIBLE
            mRecyclerView.visibility = View.GONE
            mSmartRefreshLayout.I(false)
        }else {
            mTvVoucherEmpty.visibility = View.GONE
            mRecyclerView.visibility = View.VISIBLE
            val newData = voucherData.voucherSummaryList
                        // A null list returns early, so pageNumber doesn't advance.
                        if (newData == null) {
                            return
                        }
                        // Page 0 replaces all rows; later pages append.
                        if (page > 0) {
                            mAdapter.addData(newData)
                        } else {
                            mAdapter.setNewData(newData)
                        }
                        mSmartRefreshLayout.I(true)

                        // Compares the rows held so far with the total. For example, 20 of 45
                        // passes false and 45 of 45 passes true.
                        if (mAdapter.data.size < voucherData.totalCount) {
                            mSmartRefreshLayout.J(false)
                        } else {
                            mSmartRefreshLayout.J(true)
                        }

            pageNumber = page+1;
        }

    }

    override fun onSelectedChange(selected: Boolean) {
        if (selected) {
            loaded = true
            (mActivity as MyVoucherActivity).onFragmentSelected()
        }
    }

    override fun onDeselected() {
        loaded = false
        (mActivity as MyVoucherActivity).onFragmentDeselected()
    }

    override fun onDestroyView() {
        // Drops pending handler work so none of it runs after the view is gone.
        handler.removeCallbacksAndMessages(null)
        super.onDestroyView()
    }


    override fun createView(inflater: LayoutInflater): View {
        return inflater.inflate(2131493038, null, false)
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Skipped until the fragment has a host activity, since both branches touch views and cast
        // mActivity.
        if (mActivity != null) {
            if (isVisibleToUser) {
                // Becoming visible returns the list to the top before r(). Hiding runs the same
                // y() and t() pair as stopRefreshing.
                mRecyclerView.scrollToPosition(0);
                mSmartRefreshLayout.r();
            } else {
                mSmartRefreshLayout.y();
                mSmartRefreshLayout.t();
                (mActivity as MyVoucherActivity).onFragmentHidden()
            }
        }
    }
}
