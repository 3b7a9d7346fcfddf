/*
 * Shows a view-only list of orders for one invoice. initData asks MultipleInvoicesPresenter for
 * invoices by the couponFaPiaoId intent extra, and onInvoicesLoaded gives the result to the
 * adapter. prepareRequest shows the loading dialog only when asked, and finishedRequest dismisses
 * it. onInvoicesLoaded needs initView to have created the lateinit mAdapter first.
 */
package com.selvivan.business.invoice.detail.list

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView

import com.selvivan.R
import com.selvivan.business.invoice.multi.bean.MultipleInvoicesData
import com.selvivan.framework.mvp.BaseMvpActivity
import com.selvivan.framework.mvp.IPresenter
import com.selvivan.framework.view.BGATitleBar

import invoice.MultipleInvoicesPresenter
import invoice.MultipleInvoicesView

class InvoiceDetailListActivity : BaseMvpActivity(), MultipleInvoicesView {

    @BindView(R.id.title_bar)
    lateinit var mTitleBar: BGATitleBar

    @BindView(R.id.recyclerView)
    lateinit var mRecyclerView: RecyclerView

    lateinit var mAdapter: InvoiceDetailListRvAdapter

    /**
     * Built with this view, and createPresenter returns the same instance, so the base class and
     * initData share one presenter.
     */
    val presenter = MultipleInvoicesPresenter(this)

    override fun createPresenter(): IPresenter<*> = presenter

    override fun initToolbar() {
        setContentView(R.layout.activity_open_invoice_detail_list)
    }

    override fun initData() {
        // A missing extra puts null into the map.
        presenter.queryInvoices(mapOf("couponFaPiaoId" to intent.getStringExtra("couponFaPiaoId")))
    }

    override fun initEvent() {
        mTitleBar.leftCtv.setOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }
    }

    override fun finishedRequest() {
        dismissLoadingDialog()
    }

    override fun initView() {
        mRecyclerView.layoutManager = LinearLayoutManager(this)
        // false hides every row's checkbox.
        mAdapter = InvoiceDetailListRvAdapter(showCheckbox = false)
        mRecyclerView.adapter = mAdapter
    }

    override fun onInvoicesLoaded(data: MultipleInvoicesData) {
        // Set before setNewData so rows bound by the refresh can read dealName.
        mAdapter.setInvoiceData(data)
        mAdapter.setNewData(data.orderForFaPiaoInfos)
    }

    override fun prepareRequest(loading: Boolean) {
        if (loading) {
            showLoadingDialog()
        }
    }
}
