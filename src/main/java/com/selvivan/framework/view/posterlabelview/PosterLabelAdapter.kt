/*
 * Puts each label string into tv_label of an item_hotel_label_poster row, as the adapter behind
 * PosterLabelView's horizontal list.
 */
package com.selvivan.framework.view.posterlabelview

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.selvivan.R

class PosterLabelAdapter(data: List<String>?) :
    BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_hotel_label_poster, data) {

    override fun convert(helper: BaseViewHolder, item: String?) {
        helper.setText(R.id.tv_label, item)
    }

}
