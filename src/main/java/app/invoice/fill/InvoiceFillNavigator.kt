/*
 * Builds the launch intent for the invoice fill screen, writing every argument in as an extra
 * under a fixed string key, then starts it either for a result or plainly.
 */
package app.invoice.fill

import android.app.Activity
import android.content.Intent
import com.selvivan.business.invoice.fill.InvoiceFillActivity
import com.selvivan.business.voucher.free.OrderPrice

object InvoiceFillNavigator {
/**
 * 跳转填写发票界面
 * @param requestCode startActivityForResult 的 requestCode，为 null 时使用普通 startActivity
 */
fun start(
    activity: Activity,
    requestCode: Int? = null,
    fillFrom: String? = null,
    orderIds: ArrayList<String>? = null,
    isReapplyInvoice: Boolean = false,
    invoiceDetailJson: String? = null,
    invoicePrice: String? = null,
    couponFaPiaoId: String? = null,
    isCrossVoucher: Boolean = false,
    orderId: String? = null,
    dealCode: String? = null,
    hotelCodes: String? = null,
    classificationType: String? = null,
    faPiaPrice: OrderPrice? = null,
    isSingleReapplyInvoice: Boolean = false
) {
    val intent = Intent(activity, InvoiceFillActivity::class.java)
    intent.putExtra("FILL_FROM", fillFrom)
    // Keys are plain string literals with no shared constants, so whatever reads these extras must
    // use exactly the same spelling; null arguments still write their key with a null value.
    intent.putStringArrayListExtra("orderIds", orderIds)
    intent.putExtra("isReapplyInvoice", isReapplyInvoice)
    intent.putExtra("isSingleReapplyInvoice", isSingleReapplyInvoice)
    intent.putExtra("isCrossVoucher", isCrossVoucher)
    intent.putExtra("invoiceDetailJson", invoiceDetailJson)
    intent.putExtra("invoicePrice", invoicePrice)
    intent.putExtra("orderId", orderId)
    intent.putExtra("dealCode", dealCode)
    intent.putExtra("hotelCodes", hotelCodes)
    intent.putExtra("classificationType", classificationType)
    intent.putExtra("couponFaPiaoId", couponFaPiaoId)
    // OrderPrice goes through a Serializable or Parcelable putExtra overload, so it must implement
    // one of those.
    intent.putExtra("faPiaPrice", faPiaPrice)
    // A non-null requestCode sends the outcome back to the activity's onActivityResult; null, the
    // default, starts the screen with no result expected.
    if (requestCode != null) {
        activity.startActivityForResult(intent, requestCode)
    } else {
        activity.startActivity(intent)
    }
}
}
