/*
 * Binds fields of an OrderForInvoiceInfo into TextViews that the caller supplies, for one invoice
 * order row. Each method handles one field on its own and sets visibility itself, so the methods
 * can run in any order. Where a field is absent, the label and the value are hidden together, so a
 * reused view never shows a stale value. Amounts render as the currency followed by a space and
 * the formatPriceText output.
 */
package invoice.ui

import android.view.View
import android.widget.TextView
import com.selvivan.R
import com.selvivan.business.invoice.multi.bean.OrderForInvoiceInfo
import com.selvivan.framework.util.StringFormatUtils

/** 发票订单项展示（标题、金额、履约时间、状态）。 */
object InvoiceOrderViews {
  /**
   * A null dealPayAmount hides both views and returns early. Otherwise, for example, currency
   * "USD" yields "USD " followed by the formatted amount.
   */
  fun bindDealPayAmount(tvTitle: TextView, tvPrice: TextView, item: OrderForInvoiceInfo) {
    if (item.dealPayAmount == null) {
      tvTitle.visibility = View.GONE
      tvPrice.visibility = View.GONE
      return
    }
    tvTitle.visibility = View.VISIBLE
    tvPrice.visibility = View.VISIBLE
    val currency = item.dealPayAmount.currency
    val amount = StringFormatUtils.formatPriceText(item.dealPayAmount.amount)
    tvPrice.text = String.format("%s %s", currency, amount)
  }

  fun bindRedeemDate(tvTitle: TextView, tvIaDate: TextView, item: OrderForInvoiceInfo) {
    val orderStatus = item.orderStatus
    val giftLastTime = item.giftLastTime
    val redeemLastTime = item.redeemLastTime
    // The checks run in priority order: a delivery order with a return date wins even when the
    // status is GIFTED_OUT or REDEEMED. A matching status whose date is null or empty falls
    // through, ending with both views hidden.
    if (item.deliveryOrder == true && !redeemLastTime.isNullOrEmpty()) {
      tvTitle.visibility = View.VISIBLE
      tvTitle.setText(R.string.iobp_invoices_order_return)
      tvIaDate.visibility = View.VISIBLE
      tvIaDate.text = redeemLastTime
    } else if ("GIFTED_OUT" == orderStatus && !giftLastTime.isNullOrEmpty()) {
      tvTitle.visibility = View.VISIBLE
      tvTitle.setText(R.string.iobp_invoices_order_gift)
      tvIaDate.visibility = View.VISIBLE
      tvIaDate.text = giftLastTime
    } else if ("REDEEMED" == orderStatus && !redeemLastTime.isNullOrEmpty()) {
      tvTitle.visibility = View.VISIBLE
      tvTitle.setText(R.string.iobp_invoices_order_redeem)
      tvIaDate.visibility = View.VISIBLE
      tvIaDate.text = redeemLastTime
    } else {
      tvTitle.visibility = View.GONE
      tvIaDate.visibility = View.GONE
    }
  }

  /**
   * A null status text sets an empty string, clearing the previous item's text.
   */
  fun bindOrderStatus(tvStatus: TextView, item: OrderForInvoiceInfo) {
    tvStatus.text = item.orderStatusText ?: ""
  }

  /**
   * Same null-hides-both rule as bindDealPayAmount, applied to logisticsAmount.
   */
  fun bindLogisticsAmount(tvTitle: TextView, tvPrice: TextView, item: OrderForInvoiceInfo) {
    if (item.logisticsAmount == null) {
      tvTitle.visibility = View.GONE
      tvPrice.visibility = View.GONE
      return
    }
    tvTitle.visibility = View.VISIBLE
    tvPrice.visibility = View.VISIBLE
    val currency = item.logisticsAmount.currency
    val amount = StringFormatUtils.formatPriceText(item.logisticsAmount.amount)
    tvPrice.text = String.format("%s %s", currency, amount)
  }
}
