/*
 * Binds one order row of the apply-for-invoice list. Side margins depend on whether the row is
 * last, and the check box mirrors the item's checked flag. The title, refund tip, status, redeem
 * date, pay amount and delivery amount are filled in, mostly through InvoiceOrderViews. The shared
 * MultipleInvoicesData supplies the deal name for delivery orders and is replaced through
 * setInvoiceData.
 */
package com.selvivan.business.invoice.multi.adapter

import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.selvivan.R
import com.selvivan.business.invoice.multi.bean.MultipleInvoicesData
import com.selvivan.business.invoice.multi.bean.OrderForInvoiceInfo
import invoice.ui.InvoiceOrderViews
import uicommon.UiDimens

/**
 * When selectable is false the check boxes are hidden. invoiceData may start null and is replaced
 * through setInvoiceData.
 */
class InvoiceApplyRvAdapter(
    private val selectable: Boolean = true,
    private var invoiceData: MultipleInvoicesData? = null,
) : BaseQuickAdapter<OrderForInvoiceInfo, BaseViewHolder>(R.layout.item_invoice_list) {

    override fun convert(helper: BaseViewHolder, item: OrderForInvoiceInfo) {
        // Subtracting headerLayoutCount turns the holder position into an mData index. With 1
        // header and 3 items, the holder at position 3 is index 2, the last row.
        val isLast = helper.bindingAdapterPosition - headerLayoutCount == mData.size - 1
        val clVoucherConstraint =
            helper.getView<View>(R.id.cl_voucher_constraint)
        val params = clVoucherConstraint.layoutParams as ConstraintLayout.LayoutParams
        // The last item spans the full width, the others keep side margins
        if (isLast) {
            params.marginStart = 0
            params.marginEnd = 0
        } else {
            val margin = UiDimens.fifteenDp
            params.marginStart = margin
            params.marginEnd = margin
        }

        val checkAll = helper.getView<CheckBox>(R.id.check_box)
        checkAll.isChecked = item.checked
        // The checked state is set even when the box is hidden, so selection data stays on the
        // item itself.
        checkAll.visibility = if (selectable) View.VISIBLE else View.GONE

        // == true treats a null deliveryOrder as false, so the row shows the voucher label; a null
        // certCode leaves only the label.
        if (item.deliveryOrder == true) {
            helper.setText(R.id.tv_voucher_title, invoiceData?.dealName)
        } else {
            helper.setText(
                R.id.tv_voucher_title,
                mContext.getString(R.string.text_voucher_number) + (item.certCode ?: "")
            )
        }

        // The deduction tip appears only for a non-empty partialRefundText; otherwise the view is
        // removed from layout.
        if (!item.partialRefundText.isNullOrEmpty()) {
            helper.setVisibleGone(R.id.tv_deduction_tips, true)
            helper.setText(R.id.tv_deduction_tips, item.partialRefundText)
        } else {
            helper.setVisibleGone(R.id.tv_deduction_tips, false)
        }

        val tvVerificationStatus =
            helper.getView<TextView>(R.id.tv_verification_status)
        InvoiceOrderViews.bindOrderStatus(tvVerificationStatus, item)


        val tvRedeemTime = helper.getView<TextView>(R.id.tv_redeem_time)
        val tvTimeRedeemContent = helper.getView<TextView>(R.id.tv_time_redeem_content)
        InvoiceOrderViews.bindRedeemDate(tvTimeRedeemContent, tvRedeemTime, item)

        val tvPayContentInvoice =
            helper.getView<TextView>(R.id.tv_pay_content_invoice)

        val tvPayContentAmicableNegotiation =
            helper.getView<TextView>(R.id.tv_pay_amount)
        InvoiceOrderViews.bindDealPayAmount(
            tvPayContentAmicableNegotiation,
            tvPayContentInvoice,
            item
        )

        val tvDistribution = helper.getView<TextView>(R.id.tv_distribution)
        val tvPayContentDistribution =
            helper.getView<TextView>(R.id.tv_pay_content_distribution)
        InvoiceOrderViews.bindLogisticsAmount(tvPayContentDistribution, tvDistribution, item)


    }

    /**
     * Only stores the data. Rows already bound keep the old deal name until they are bound again.
     */
    fun setInvoiceData(invoiceData: MultipleInvoicesData?) {
        this.invoiceData = invoiceData
    }

}
