/*
 * Binds each approval record to one item_approval_record row. The status text gets a background,
 * colour and start icon chosen from the record's result value. The other lines each get a
 * localized label prefix from formatLabel. For a PENDING record, the expiry message is put in
 * front of the zone that follows the start date. Both helpers read resources through the adapter's
 * mContext.
 */
package com.selvivan.business.account.transaction

import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.selvivan.R
import com.selvivan.framework.util.StringFormatUtils

class ApprovalListAdapter : BaseQuickAdapter<ApprovalData, BaseViewHolder>(R.layout.item_approval_record) {
    override fun convert(helper: BaseViewHolder, data: ApprovalData?) {
        // A null item returns here, so the row is left as it was.
        if (data == null) {
            return
        }
        val statusView = helper.getView<TextView>(R.id.tv_status)
        helper.setText(R.id.tv_status, data.resultMessage)
        val resultStatus = data.result
        // This is a var because only the PENDING branch replaces it; every other result shows
        // data.zone unchanged.
        var zone = data.zone
        when (resultStatus) {
            "SUCCESS" -> applyStatusStyle(
                statusView,
                R.drawable.bg_status_live,
                R.color.color_20a31a,
                R.drawable.ic_status_success
            )
            "PENDING" -> {
                applyStatusStyle(
                    statusView,
                    R.drawable.bg_status_live,
                    R.color.color_20a31a,
                    R.drawable.ic_status_pending
                )
                // For example, expiryMessage "Expires" and zone "UTC" give "Expires UTC", so the
                // date line reads "label: startDate Expires UTC".
                zone = String.format("%s %s", data.expiryMessage, data.zone)
            }
            else -> applyStatusStyle(
                statusView,
                R.drawable.bg_status_vip,
                R.color.color_f10000,
                0
            )
        }
        helper.setText(R.id.tv_hotel_name, formatLabel(R.string.transaction_list_hotel_name, data.hotelName))
        helper.setText(R.id.tv_outlet_name, formatLabel(R.string.transaction_list_outlet_name, StringFormatUtils.emptyIfBlank(data.outletName)))
        helper.setText(
            R.id.tv_datetime,
            String.format("%s: %s %s", mContext.getString(R.string.transaction_list_reservation_date), data.startDate, zone)
        )
        helper.setText(R.id.tv_order_number, formatLabel(R.string.transaction_list_item_order_num, data.traceId))
    }

    /**
     * Passing %s a null value prints the literal text null, so a nullable field shows as "label:
     * null".
     */
    private fun formatLabel(@StringRes labelRes: Int, value: String?): String {
        return String.format("%s: %s", mContext.getString(labelRes), value)
    }

    private fun applyStatusStyle(
        statusView: TextView,
        @DrawableRes backgroundRes: Int,
        @ColorRes textColorRes: Int,
        @DrawableRes iconRes: Int
    ) {
        statusView.background = mContext.getDrawable(backgroundRes)
        statusView.setTextColor(mContext.resources.getColor(textColorRes))
        // The icon goes in the start slot. An iconRes of 0 means no icon, which the fallback
        // branch uses so that a reused row loses any earlier icon.
        statusView.setCompoundDrawablesRelativeWithIntrinsicBounds(
            if (iconRes == 0) null else mContext.getDrawable(iconRes),
            null,
            null,
            null
        )
    }
}
