/*
 * Renders one VoucherSummary into each row of the item_voucher layout, and BaseQuickAdapter calls
 * convert every time a row is bound. A single constructor flag chooses between two palettes for
 * every color and icon, so all rows of one adapter look alike. convert recolors the row and
 * class-badge backgrounds, fills in the name, date, code, business and status texts, and then
 * picks a business icon.
 */
package com.selvivan.business.voucher.adapter

import android.graphics.drawable.GradientDrawable
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.selvivan.R
import com.selvivan.business.voucher.VoucherSummary

class MyVoucherRecycleAdapter(
    private val isHighlighted: Boolean
) : BaseQuickAdapter<VoucherSummary, BaseViewHolder>(R.layout.item_voucher) {

    override fun convert(helper: BaseViewHolder, item: VoucherSummary) {

        // Both this background and the class badge's background must be GradientDrawable shapes,
        // or the cast throws ClassCastException.
        helper.itemView.background.run {
            (this as GradientDrawable).setColor(
                ContextCompat.getColor(
                    mContext,
                    if (isHighlighted) R.color.button_normal_color else R.color.crimson
                )
            )
        }
        helper.getView<TextView>(R.id.tv_voucher_class).run {
            background.run {
                (this as GradientDrawable).setColor(
                    ContextCompat.getColor(
                        mContext,
                        if (isHighlighted) R.color.ellipse_normal_color else R.color.chestnut
                    )
                )
            }
            text = item.voucherClassText
            setTextColor(
                ContextCompat.getColor(
                    mContext,
                    if (isHighlighted) R.color.colorPrimary else R.color.shadow_color
                )
            )
        }

        helper.setText(R.id.tv_voucher_address, item.voucherName)

        // AWARD vouchers show only the end date; any other class, null included, shows the start
        // and end dates joined by a hyphen.
        helper.setText(
            R.id.tv_voucher_time,
            if ("AWARD" == item.voucherClass) {
                "${mContext.getString(R.string.expire_on)}${item.periodEndDate}"
            } else {
                "${mContext.getString(R.string.vilidity_period)}${item.periodStartDate}-${item.periodEndDate}"
            }
        )

        helper.setText(
            R.id.tv_voucher_code,
            "${mContext.getString(R.string.Redemption_Code)}${item.voucherRedeemCode}"
        )

        helper.setText(R.id.tv_voucher_business, item.businessUnit)
        // The business name uses the same text color as the class badge.
        helper.setTextColor(
            R.id.tv_voucher_business,
            ContextCompat.getColor(
                mContext,
                if (isHighlighted) R.color.colorPrimary else R.color.shadow_color
            )
        )

        helper.setText(R.id.tv_voucher_status, item.voucherStatusText)
        // The status label is shown only when its text is non-empty.
        helper.setVisible(R.id.tv_voucher_status, item.voucherStatusText.isNotEmpty())
        helper.setBackgroundColor(
            R.id.tv_voucher_status,
            ContextCompat.getColor(
                mContext,
                if (isHighlighted) R.color.status_select_color else R.color.voucher_status_normal
            )
        )

        // Uppercasing lets "spa" or "Spa" match; a null or unrecognised class gives 0.
        val resId = when (item.businessClass?.toUpperCase()) {
            "SPA" -> if (isHighlighted) R.drawable.spa_selected else R.drawable.spa_normal
            "HOSPITALITY" -> {
                if (isHighlighted) R.drawable.hospitality_selected else R.drawable.hospitality_normal
            }
            "F&B" -> if (isHighlighted) R.drawable.f_b_selected else R.drawable.f_b_normal
            "HEALTH" -> if (isHighlighted) R.drawable.health_selected else R.drawable.health_normal
            else -> 0
        }

        // A resId of 0 sets no image, so the icon stays empty.
        helper.setImageResource(R.id.iv_horizontal, resId)
    }
}
