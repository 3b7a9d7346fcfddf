/*
 * Binds each DealLabel to an itm_discount_label row by writing its labelName into tv_label;
 * DiscountListRvAdapter gives every discount card its own instance inside a wrapping flexbox list.
 */
package com.selvivan.business.voucher.use.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.selvivan.R
import com.selvivan.business.voucher.use.DealLabel

class DiscountLabelRvAdapter : BaseQuickAdapter<DealLabel, BaseViewHolder>(R.layout.itm_discount_label) {

    override fun convert(helper: BaseViewHolder, item: DealLabel) {
        helper.getView<TextView>(R.id.tv_label).text = item.labelName;
    }
}
