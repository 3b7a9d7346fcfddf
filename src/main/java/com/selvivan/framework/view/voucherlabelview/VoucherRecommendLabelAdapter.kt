/*
 * Puts each label string into tv_voucher_label of an item_voucher_recommend_label row, as the
 * adapter of VoucherRecommendLabelView.
 */
package com.selvivan.framework.view.voucherlabelview

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.selvivan.R

class VoucherRecommendLabelAdapter(data: List<String>?) :
    BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_voucher_recommend_label, data) {

    override fun convert(helper: BaseViewHolder, item: String?) {
        helper.setText(R.id.tv_voucher_label, item)
    }

}
