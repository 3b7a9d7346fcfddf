/*
 * Shows each SuggestResult's hotel name as one row. The row layout's root view must be a TextView,
 * or the cast in convert throws.
 */
package com.selvivan.business.common.hotel

import android.widget.TextView
import com.selvivan.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class HotelNameListAdapter :
    BaseQuickAdapter<SuggestResult, BaseViewHolder>(R.layout.item_select_hotel_info_list) {


    override fun convert(helper: BaseViewHolder, item: SuggestResult) {
        (helper.itemView as TextView).text = item.hotel
    }
}
