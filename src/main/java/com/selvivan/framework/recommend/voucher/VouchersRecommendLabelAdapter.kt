/*
 * Shows a list of label strings, one row of item_recommend_hotel_label each, with the string set
 * as the text of tv_label_name.
 */
package com.selvivan.framework.recommend.voucher

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.selvivan.R

class VouchersRecommendLabelAdapter(data: List<String>?): BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_recommend_hotel_label, data) {

    override fun convert(helper: BaseViewHolder, item: String?) {
        helper.setText(R.id.tv_label_name, item)
    }
}
