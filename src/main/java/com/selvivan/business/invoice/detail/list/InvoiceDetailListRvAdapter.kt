/*
 * Binds each OrderForInvoiceInfo row in one of two layouts: delivery orders show the deal name,
 * amounts, status and redeem date through InvoiceOrderViews; other orders show cert code, status
 * text, an optional checkbox and a gift or redemption date. invoiceData, set by setInvoiceData,
 * supplies dealName for delivery rows, so it must be set before data arrives. Only the last row's
 * divider spans the full width.
 */
package com.selvivan.business.invoice.detail.list

import android.view.View
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.selvivan.R
import com.selvivan.business.invoice.multi.bean.MultipleInvoicesData
import com.selvivan.business.invoice.multi.bean.OrderForInvoiceInfo
import invoice.ui.InvoiceOrderViews
import uicommon.UiDimens

class InvoiceDetailListRvAdapter constructor(private val showCheckbox: Boolean = true) :
    BaseQuickAdapter<OrderForInvoiceInfo, BaseViewHolder>(R.layout.item_open_invoice_detail_lis) {

    private var invoiceData: MultipleInvoicesData? = null

    override fun convert(helper: BaseViewHolder, item: OrderForInvoiceInfo) {
        // Subtracting headers gives the index in mData; with 1 header and 3 items, position 3
        // gives index 2, equal to size 1 less, so the row is last.
        val isEnd = (helper.bindingAdapterPosition - headerLayoutCount) == mData.size - 1

        // The last item's divider spans the full width
        val lp = helper.getView<View>(R.id.dividerView).layoutParams as FrameLayout.LayoutParams
        if (isEnd) {
            lp.marginStart = 0
            lp.marginEnd = 0
        } else {
            // Margins are set in both branches because holders are recycled between last and other
            // rows.
            val margin = UiDimens.fifteenDp
            lp.marginStart = margin
            lp.marginEnd = margin
        }

        // Comparing to true sends a null deliveryOrder to the regular layout.
        if (item.deliveryOrder == true) {
            helper.setVisibleGone(R.id.contentLayout, false)
            helper.setVisibleGone(R.id.deliveryLayout, true)
            // With invoiceData unset the title gets null.
            helper.setText(R.id.itemTitle, invoiceData?.dealName)
            InvoiceOrderViews.bindDealPayAmount(
                helper.getView(R.id.itemKey2), helper.getView(R.id.itemValue2), item,
            )
            InvoiceOrderViews.bindLogisticsAmount(
                helper.getView(R.id.itemKey3), helper.getView(R.id.itemValue3), item,
            )
            InvoiceOrderViews.bindOrderStatus(helper.getView(R.id.itemValue4), item)
            InvoiceOrderViews.bindRedeemDate(
                helper.getView(R.id.itemKey1), helper.getView(R.id.itemValue1), item,
            )
        } else {
            helper.setVisibleGone(R.id.contentLayout, true)
            helper.setVisibleGone(R.id.deliveryLayout, false)

            val checkBox = helper.getView<CheckBox>(R.id.checkBox)
            // Reapplied on each bind so a recycled view does not keep another row's checked state.
            checkBox.isChecked = item.checked
            checkBox.visibility = if (showCheckbox) View.VISIBLE else View.GONE

            // A null certCode leaves just the label.
            val tvCouponCode: String = mContext.getString(R.string.certCode) + (item.certCode ?: "")
            helper.setText(R.id.tvTitle, tvCouponCode)

            val tvOrderStatus: String = mContext.getString(R.string.orderStatus) + (item.orderStatusText ?: "")
            helper.setText(R.id.tvOrderStatus, tvOrderStatus)

            val tvSubTitle = helper.getView<TextView>(R.id.tvSubTitle)
            val orderStatus = item.orderStatus
            val giftedOutLastTime = item.giftLastTime
            val redeemedLastTime = item.redeemLastTime
            // The subtitle appears only when the status matches and its date is non-empty;
            // REDEEMED with an empty redeemLastTime falls to else and hides it, which also clears
            // any subtitle left by a recycled row.
            when {
                "GIFTED_OUT" == orderStatus && !giftedOutLastTime.isNullOrEmpty() -> {
                    tvSubTitle.visibility = View.VISIBLE
                    tvSubTitle.text = String.format("%s %s", mContext.getString(R.string.giftDate), giftedOutLastTime)
                }

                "REDEEMED" == orderStatus && !redeemedLastTime.isNullOrEmpty() -> {
                    tvSubTitle.visibility = View.VISIBLE
                    tvSubTitle.text = String.format("%s %s", mContext.getString(R.string.redemptionDate), redeemedLastTime)
                }

                else -> {
                    tvSubTitle.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Does not notify the adapter, so only rows bound afterward see the new data.
     */
    fun setInvoiceData(data: MultipleInvoicesData?) {
        this.invoiceData = data
    }
}
