/*
 * Shows hotel poster labels in a list, writing each model's hotelLabel into share_label_text; a
 * null item or null label passes null to setText.
 */
package com.selvivan.framework.share.poster

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.selvivan.R

class HotelPosterLabelAdapter(data: List<HotelPosterLabelModel>?) : BaseQuickAdapter<HotelPosterLabelModel, BaseViewHolder>(R.layout.item_share_poster_label, data) {

    override fun convert(helper: BaseViewHolder, item: HotelPosterLabelModel?) {
        helper.setText(R.id.share_label_text, item?.hotelLabel)
    }
}
