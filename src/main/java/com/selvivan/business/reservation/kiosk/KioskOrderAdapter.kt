/*
 * Binds each KioskOrderInfoBean to a kiosk_checkout_item row. The title and info are always set,
 * and the explanation view shows only when the bean has non-empty explain text.
 */
package com.selvivan.business.reservation.kiosk

import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.selvivan.R

class KioskOrderAdapter :
    BaseQuickAdapter<KioskOrderInfoBean, BaseViewHolder>(R.layout.kiosk_checkout_item) {
    override fun convert(helper: BaseViewHolder, item: KioskOrderInfoBean) {
        helper.setText(R.id.order_title_tv, item.title)
        helper.setText(R.id.order_tv, item.info)
        var tvExplain = helper.getView<TextView>(R.id.order_explain_tv)

        // Both branches set visibility because rows are recycled, so a view hidden for one item
        // must be shown again for the next.
        if (item.explain.isNullOrEmpty()) {
            tvExplain.visibility = View.GONE
        } else {
            tvExplain.visibility = View.VISIBLE
            tvExplain.text = item.explain
        }

    }

}
