/*
 * Lists invoices already issued for a tradeId, ten per page, with pull-to-refresh and load-more
 * driven by the SmartRefreshLayout. Each listener asks InvoiceRecordPresenter for a page. The
 * answer arrives in showInvoiceRecords, which replaces the list for page 1 and appends for later
 * pages, while finishedRequest stops both spinners. Tapping a record opens its detail in
 * MultipleInvoicesActivity.
 */
package com.selvivan.business.invoice.multi.fragment

import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.selvivan.R
import com.selvivan.business.invoice.multi.MultipleInvoicesActivity
import com.selvivan.business.invoice.multi.adapter.InvoiceRecordRvAdapter
import com.selvivan.business.invoice.multi.bean.InvoiceRecord
import com.selvivan.business.invoice.multi.bean.InvoiceRecordData
import com.selvivan.framework.mvp.BaseMvpFragment
import com.selvivan.framework.mvp.IPresenter
import invoice2.InvoiceRecordView
import app.invoice.InvoiceRecordPresenter
import kotlin.properties.Delegates

/**
 * 已开立发票记录
 */
class InvoicesRecordFragment : BaseMvpFragment(),InvoiceRecordView {

    @BindView(R.id.rv_fir_invoice_list)
    lateinit var mRecyclerView: RecyclerView

    @BindView(R.id.record_loadmore)
    lateinit var mSmartRefreshLayout:SmartRefreshLayout

    @BindView(R.id.tv_fir_empty)
    lateinit var mTvFirEmpty: View

    /**
     * Refresh resets this to 1, and load-more advances it once the requested page arrives.
     */
    private var pageNumber = 1

    /**
     * The page most recently requested; adopted as pageNumber when its records arrive.
     */
    private var requestedPage = 1

    private var mAdapter: InvoiceRecordRvAdapter by Delegates.notNull()

    private val mPresenter = InvoiceRecordPresenter(this)

    fun autoRefresh() {
        // Guarded so that an early call from the activity does nothing instead of throwing.
        if(this::mSmartRefreshLayout.isInitialized){
            mSmartRefreshLayout.autoRefresh()
        }
    }

    override fun initViewsAfter() {
        mSmartRefreshLayout.setOnRefreshListener{
            pageNumber = 1
            requestedPage = 1
            requestRecords(pageNumber)
        }

        mSmartRefreshLayout.setOnLoadMoreListener{
            // pageNumber only moves when data arrives, so a load-more whose response never reaches
            // showInvoiceRecords is retried for the same page.
            requestedPage = pageNumber + 1
            requestRecords(requestedPage)
        }

        // The position indexes the data list, and the cast assumes every entry is an
        // InvoiceRecord.
        mAdapter.setOnItemClickListener{adapter,view,position->
            val item:InvoiceRecord=mAdapter.data[position] as InvoiceRecord
            (activity as MultipleInvoicesActivity).openInvoiceDetail(item.orderIds,item.couponFaPiaoId)
        }
    }

    /**
     * pageSize must stay 10 to match the short-page check in showInvoiceRecords.
     */
    private fun requestRecords(pageNumber: Int = 1) {
        val tradeId = arguments?.getString("tradeId")
        mPresenter.fetchRecords(mapOf(
            "tradeId" to tradeId,
            "currentPage" to pageNumber,
            "pageSize" to 10
        ))
    }

    override fun initData() {
        mRecyclerView.layoutManager =
            LinearLayoutManager(activity)
        mAdapter= InvoiceRecordRvAdapter()
        mRecyclerView.adapter = mAdapter
    }

    override fun createPresenter(): IPresenter<*> = mPresenter

    override fun prepareRequest(showLoading: Boolean) {
    }

    override fun createView(inflater: LayoutInflater): View =
        inflater.inflate(R.layout.layout_multiple_invoice_record_fragment, null)

    override fun finishedRequest() {
        mSmartRefreshLayout.finishRefresh()
        mSmartRefreshLayout.finishLoadMore()
    }

    override fun showInvoiceRecords(data: InvoiceRecordData) {

        pageNumber = requestedPage
        val list=data.queryFapiaoResponseList
        // Page 1 replaces the list and decides between the list and the empty view; later pages
        // only append, so an empty later page leaves the screen as it was.
        if(pageNumber<=1){
            mAdapter.setNewData(list)
            if (!list.isNullOrEmpty()) {
                mTvFirEmpty.visibility = View.GONE
                mRecyclerView.visibility = View.VISIBLE
            } else {
                mTvFirEmpty.visibility = View.VISIBLE
                mRecyclerView.visibility = View.GONE
            }
        }else{
            if(!list.isNullOrEmpty()){
                mAdapter.addData(data.queryFapiaoResponseList)
            }
        }

        // A short page ends paging: if page 2 returns 7 records, they are appended and load-more
        // is switched off.
        if(list.isNullOrEmpty()||list.size<10){
            mSmartRefreshLayout.setNoMoreData(true)
        }

    }

}
