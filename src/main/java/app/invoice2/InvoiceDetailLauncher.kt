/*
 * Builds an Intent for InvoiceDetailActivity from optional order, voucher and hotel arguments and
 * starts it, waiting for a result only when a request code is given.
 */
package app.invoice2

import android.app.Activity
import android.content.Intent
import com.selvivan.business.invoice.detail.InvoiceDetailActivity
import java.util.ArrayList

object InvoiceDetailLauncher {
fun startInvoiceDetail(
    activity: Activity,
    requestCode: Int? = null,
    orderIds: ArrayList<String>? = null,
    couponFaPiaoId: String? = null,
    isCrossVoucher: Boolean = false,
    orderId: String? = null,
    dealCode: String? = null,
    hotelCodes: String? = null,
    classificationType: String? = null
) {
    // Every extra is put even when its argument is null or false, so each key is set on the Intent
    // and null values stay null.
    val intent = Intent(activity, InvoiceDetailActivity::class.java).apply {
        putStringArrayListExtra("orderIds", orderIds)
        putExtra("couponFaPiaoId", couponFaPiaoId)
        putExtra("isCrossVoucher", isCrossVoucher)
        putExtra("orderId", orderId)
        putExtra("dealCode", dealCode)
        putExtra("hotelCodes", hotelCodes)
        putExtra("classificationType", classificationType)
    }
    // A null requestCode starts the activity with no result. Any number, including 0, goes through
    // startActivityForResult.
    if (requestCode == null) activity.startActivity(intent)
    else activity.startActivityForResult(intent, requestCode)
}
}
