/*
 * Binds one invoice record row. Its side margins depend on whether it is last, the amount line
 * appears only when a price exists, and the status and applied time get their labels with empty
 * text for null values.
 */
package com.selvivan.business.invoice.multi.adapter

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.selvivan.R
import com.selvivan.business.invoice.multi.bean.InvoiceRecord
import com.selvivan.framework.util.StringUtils
import uicommon.UiDimens

class InvoiceRecordRvAdapter : BaseQuickAdapter<InvoiceRecord, BaseViewHolder>(R.layout.item_invoice_launch_list) {
    
    override fun convert(helper: BaseViewHolder, item: InvoiceRecord) {
        // Uses the same header offset as the apply adapter. With no headers and 2 records,
        // position 1 is the last row.
        val isLast = helper.adapterPosition - headerLayoutCount == mData.size - 1
        val clVoucherConstraint =
            helper.getView<View>(R.id.cl_invoice_record)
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

        val tvInvoiceAmount = helper.getView<TextView>(R.id.tv_invoice_amount)
        // A null price hides the amount view. Otherwise the format string gets the currency (empty
        // if null) and then the formatted amount, in that order.
        item.price?.let {
            tvInvoiceAmount.visibility = View.VISIBLE
            tvInvoiceAmount.text = String.format(
                mContext.getString(R.string.text_invoice_amount_content),
                it.currency ?: "",
                StringUtils.formatDecimal(it.amount)
            )
        } ?: run {
            tvInvoiceAmount.visibility = View.GONE
        }
        
        // A null status still shows the label and ": " with nothing after it.
        helper.setText(
            R.id.tv_status_review,
            mContext.getString(R.string.text_status) + ": " + (item.faPiaoStatusText ?: "")
        )

        // A null submitted time is shown the same way, as the label with an empty value.
        helper.setText(
            R.id.tv_time_applied,
            mContext.getString(R.string.text_application_time) + ": " + (item.requestSubmittedTime
                ?: "")
        )

    }

}
