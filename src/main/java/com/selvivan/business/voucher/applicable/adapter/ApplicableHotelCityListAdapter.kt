/*
 * Binds each city group: it sets the group title and fills a nested vertical list of the group's
 * cities through ApplicableHotelCityAdapter, the top of a three-level list that ends in hotel
 * names.
 */
package com.selvivan.business.voucher.applicable.adapter

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.selvivan.R
import com.selvivan.business.voucher.applicable.CityData
import com.selvivan.business.voucher.applicable.CityList

class ApplicableHotelCityListAdapter : BaseQuickAdapter<CityList, BaseViewHolder>(R.layout.applicable_hotel_city_list) {
    override fun convert(helper: BaseViewHolder, item: CityList?) {
        val layoutManager = LinearLayoutManager(mContext)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        helper.getView<RecyclerView>(R.id.recyclerViewCity).layoutManager = layoutManager
        //showLastDivider 是否显示最后一个item的divider
        val showLastDivider = data.size > 0 && (data.size - 1) == helper.adapterPosition
        helper.getView<RecyclerView>(R.id.recyclerViewCity).adapter =
                ApplicableHotelCityAdapter(item?.cityData as MutableList<CityData>?, item?.cityData?.size ?: 0, showLastDivider)
        helper.setText(R.id.hotel_city_country, item?.cityTitle)
    }

}
