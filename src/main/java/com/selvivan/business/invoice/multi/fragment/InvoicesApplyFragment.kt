/*
 * Shows the orders that can still be invoiced, lets the user tick them one by one or all at once,
 * and hands the ticked ones to MultipleInvoicesActivity.openInvoiceFill. A pull-to-refresh asks
 * InvoicePresenter for the list by tradeId. The result comes back through showMultipleInvoices
 * into bindInvoiceData, which clears the selection display and switches between the list and the
 * empty text. Each tick flips the item's checked flag in the adapter data, and recalculateTotal
 * then rebuilds the count, sum and button state from those flags. The apply button either submits
 * at once or first shows a confirmation dialog whose confirm path ends in the same submit method.
 */
package com.selvivan.business.invoice.multi.fragment

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.OnClick
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.selvivan.R
import com.selvivan.business.invoice.multi.MultipleInvoicesActivity
import com.selvivan.business.invoice.multi.adapter.InvoiceApplyRvAdapter
import com.selvivan.business.invoice.multi.bean.MultipleInvoicesData
import com.selvivan.business.voucher.free.OrderPrice
import com.selvivan.framework.mvp.BaseMvpFragment
import com.selvivan.framework.mvp.IPresenter
import com.selvivan.framework.util.MessageDialog
import invoice2.InvoiceView
import invoice2.InvoicePresenter
import java.math.BigDecimal
import java.math.RoundingMode

/**
 * 发票申请待开列表
 */
class InvoicesApplyFragment : BaseMvpFragment(), InvoiceView {

    /**
     * 操作可开发票的订单
     */
    @BindView(R.id.rv_fia_apply_list)
    lateinit var mRecyclerView: RecyclerView

    /**
     * 提交申请区域；订单列表为空时隐藏，只显示empty
     */
    @BindView(R.id.sl_fia_apply)
    lateinit var mSlFiaApply: View

    //提交申请按钮
    @BindView(R.id.btn_fia_apply)
    lateinit var mBtnFiaApply: Button

    @BindView(R.id.group_fia_body)
    lateinit var mGroupFiaBody: Group

    /**
     * 全选
     */
    @BindView(R.id.cb_fia_all)
    lateinit var mCbFiaAll: CheckBox

    /**
     * 没有可开发票的订单时显示
     */
    @BindView(R.id.tv_fia_empty)
    lateinit var mTvFiaEmpty: TextView

    @BindView(R.id.smart_refresh_layout)
    lateinit var mSmartRefreshLayout: SmartRefreshLayout


    @BindView(R.id.tv_fia_name)
    lateinit var mTextViewName: TextView

    @BindView(R.id.tv_fia_total_price)
    lateinit var mTextViewTotalPrice: TextView

    private val mPresenter = InvoicePresenter(this)

    lateinit var mAdapter: InvoiceApplyRvAdapter

    /**
     * Built on first use so that the host activity and the string resources are available. NONE skips
     * locking, so it must only be read on the main thread.
     */
    val mDialog: MessageDialog by lazy(LazyThreadSafetyMode.NONE) {
        createDialog()
    }

    /**
     * Holds the fragment so that the dialog's confirm press ends in the same submit path the apply
     * button uses directly.
     */
    class ApplyDialogCallback(val fragment: InvoicesApplyFragment) :
        MessageDialog.ButtonListener() {
        override fun onConfirm() {
            fragment.onDialogConfirmed()
        }
    }

    /**
     * 用户点击确认后触发
     */
    private fun onDialogConfirmed() {
        //发票申请
        submitSelectedInvoices()
    }

    /**
     * Text comes from string resources, so this needs an attached fragment; it is only reached
     * through the lazy mDialog.
     */
    private fun createDialog(): MessageDialog =
        MessageDialog(
            activity,
            null,
            getString(R.string.st_multi_invoice_apply_agreement_confirm_title),
            getString(R.string.st_multi_invoice_apply_agreement_confirm_message),
            getString(R.string.st_multi_invoice_apply_agreement_confirm_yes),
            false
        ).setContentGravity(Gravity.START).setListener(ApplyDialogCallback(this))

    fun autoRefresh() {
        // The activity may call this before the views are bound; the isInitialized check turns
        // such a call into a no-op instead of an exception.
        if (this::mSmartRefreshLayout.isInitialized) {
            mSmartRefreshLayout.autoRefresh()
        }
    }

    /**
     * Selection display is reset on every call, because otherwise the old total, the select-all
     * box and the enabled button would still describe the previous list. A null result or an empty
     * order list counts as empty and hides both the list area and the submit area.
     */
    fun bindInvoiceData(data: MultipleInvoicesData?) {
        mCbFiaAll.isChecked = false
        mTextViewTotalPrice.text = formatTotal(0, BigDecimal.ZERO)
        mBtnFiaApply.isEnabled = false
        if (data != null && !data.orderForFaPiaoInfos.isNullOrEmpty()) {
            mAdapter.setInvoiceData(data)
            mAdapter.setNewData(data.orderForFaPiaoInfos)
            mTvFiaEmpty.visibility = View.GONE
            mGroupFiaBody.visibility = View.VISIBLE
            mSlFiaApply.visibility = View.VISIBLE
        } else {
            mTvFiaEmpty.visibility = View.VISIBLE
            mGroupFiaBody.visibility = View.GONE
            mSlFiaApply.visibility = View.GONE
        }
    }

    override fun initListener() {
        mTextViewName.text = arguments?.getString("voucher_name")
    }


    /**
     * 更新合计显示区域以及提交按钮状态
     */
    fun recalculateTotal() {
        // Blank or missing amounts count as zero, but the order is still counted: ticking "10.5",
        // "" and "3.255" gives count 3 and total 13.755, shown as 13.76.
        val list = mAdapter.data
            .filter { it.checked }

        val countList: List<BigDecimal> = list
            .map {  it.orderPayAmount?.amount?.takeIf { s -> s.isNotEmpty() }?.toBigDecimal() ?: BigDecimal.ZERO }

        // With nothing ticked, reduce would throw on the empty list, so this branch shows zero and
        // disables the button instead.
        if (countList.isEmpty()) {
            mTextViewTotalPrice.text = formatTotal(0, BigDecimal.ZERO)
            mBtnFiaApply.isEnabled = false
        } else {
            val total = countList.reduce(BigDecimal::add)
            mTextViewTotalPrice.text =
                formatTotal(countList.size, total.setScale(2, RoundingMode.HALF_UP))
            mBtnFiaApply.isEnabled = true
        }
    }

    /**
     * Rounds to two places with HALF_UP, so a total the caller has already scaled is unchanged and
     * a raw 0 prints as 0.00.
     */
    private fun formatTotal(count: Int, decimal: BigDecimal): String =
        String.format(
            getString(R.string.st_multi_invoice_apply_total_version2),
            count, decimal.setScale(2, RoundingMode.HALF_UP).toString()
        )

    override fun initViewsAfter() {
        val tradeId = arguments?.getString("tradeId")
        mSmartRefreshLayout.setOnRefreshListener {
            //刷新可开发票的订单
            mPresenter.queryInvoices(
                mapOf(
                    "tradeId" to tradeId
                )
            )
        }

        // Read once here. The click position indexes the data list, so the header rows are added
        // back to get the adapter position to redraw.
        val headerCount=mAdapter.headerLayoutCount

        mAdapter.setOnItemClickListener { adapter, view, position ->
            val item=mAdapter.data[position]

            item.checked=!item.checked
            mAdapter.notifyItemChanged(headerCount+position)
            //更新全选状态及合计
            mCbFiaAll.isChecked = mAdapter.data.all {
                it.checked
            }
            recalculateTotal()
        }
    }

    override fun initData() {
        mRecyclerView.layoutManager =
            LinearLayoutManager(activity)
        // mAdapter is lateinit, so bindInvoiceData, recalculateTotal and the listeners set in
        // initViewsAfter all depend on this having run first.
        mAdapter = InvoiceApplyRvAdapter()
        mRecyclerView.adapter = mAdapter
        mAdapter.addHeaderView(
            layoutInflater.inflate(R.layout.layout_multiple_invoice_apply_header, null)
        )
    }

    @OnClick(R.id.tv_multiple_invoice_apply_select_all, R.id.btn_fia_apply)
    fun clickView(view: View) {
        when (view.id) {

            //点击全选，更新全选状态已经总订单选中状态；之后更新合计
            R.id.tv_multiple_invoice_apply_select_all -> {
                //更新全选标志
                mCbFiaAll.isChecked = !mCbFiaAll.isChecked

                // The box is toggled first and its new state is then copied to every item, so a
                // partial selection becomes all ticked and a full selection becomes none.
                val check = mCbFiaAll.isChecked

                //更新选中数据
                mAdapter.data.forEach {
                    it.checked = check
                }

                val headerCount=mAdapter.headerLayoutCount
                //刷新
                mAdapter.notifyItemRangeChanged(headerCount, mAdapter.data.size)

                //刷新合计
                recalculateTotal()
            }

            //下一步
            R.id.btn_fia_apply -> {
                //无参数 / 跨店铺 / BUNDLE 类型直接申请发票
                if (arguments?.getBoolean("isCrossVoucher") != false ||
                    "BUNDLE" == arguments?.getString("classificationType")
                ) {
                    submitSelectedInvoices()
                } else {
                    //其他情况先弹窗确认
                    if (!mDialog.isShowing) {
                        mDialog.show()
                    }
                }
            }
        }
    }

    override fun finishedRequest() {
        mSmartRefreshLayout.finishRefresh()
        mSmartRefreshLayout.finishLoadMore()
    }

    override fun showMultipleInvoices(data: MultipleInvoicesData?) {
        bindInvoiceData(data)
    }

    /**
     * 提交订单
     */
    fun submitSelectedInvoices() {
        // Items without orderPayAmount add nothing, and the currency is set only when the first
        // selected item has one. The sum is not rounded: ticking 10.5 and 3.25 builds the label as
        // the currency, a space, then 13.75, and price.amount gets the same value as a float.
        val selectList = mAdapter.data.filter {
            it.checked
        }

        val price = OrderPrice()
        val totalPrice = StringBuilder()

        var amount: BigDecimal = BigDecimal.ZERO

        selectList.forEachIndexed { index, bean ->
            val payAmount = bean.orderPayAmount ?: return@forEachIndexed
            //计算合计
            val amountStr = payAmount.amount
            var suit: BigDecimal =
                if (amountStr.isNullOrEmpty()) BigDecimal.ZERO else BigDecimal(amountStr)

            amount = amount.add(suit)

            //币种
            if (index == 0) {
                price.currency = payAmount.currency
                totalPrice.append(payAmount.currency).append(" ")
            }
        }

        price.amount = amount.toFloat()
        (activity as MultipleInvoicesActivity).openInvoiceFill(
            ArrayList(selectList.mapNotNull {
                it.orderId
            }),
            totalPrice.append(amount.toString()).toString(),
            price
        )
    }

    override fun createPresenter(): IPresenter<*> =mPresenter

    override fun prepareRequest(showLoading: Boolean) {
    }

    override fun createView(inflater: LayoutInflater): View =
        inflater.inflate(R.layout.layout_multiple_invoice_apply_fragment, null)


}
