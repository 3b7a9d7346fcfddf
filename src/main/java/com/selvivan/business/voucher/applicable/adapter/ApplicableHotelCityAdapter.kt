/*
 * Binds one city row: it fills the city and country text and builds a nested vertical list of that
 * city's hotels through ApplicableHotelNameAdapter. The enclosing group's adapter supplies how
 * many cities the group has and whether the group's bottom divider should show.
 */
package com.selvivan.business.voucher.applicable.adapter

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.selvivan.R
import com.selvivan.business.voucher.applicable.CityData
import com.selvivan.business.voucher.applicable.HotelData

class ApplicableHotelCityAdapter(
    cityData: MutableList<CityData>?,
    private val cityCount: Int,
    private val showLastDivider: Boolean
) :
    BaseQuickAdapter<CityData, BaseViewHolder>(R.layout.applicable_hotel_city, cityData) {
    override fun convert(helper: BaseViewHolder, item: CityData?) {
        val layoutManager = LinearLayoutManager(mContext)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        helper.getView<RecyclerView>(R.id.recyclerView).layoutManager = layoutManager
        // Stays 0 when the city has no hotel list, so the nested adapter gets an empty count.
        var hotelCount = 0
        item?.hotelData?.let {
            hotelCount = it.size
        }
        helper.getView<RecyclerView>(R.id.recyclerView).adapter =
            ApplicableHotelNameAdapter(item?.hotelData as MutableList<HotelData>?, hotelCount)
        helper.setText(R.id.hotel_city_country, item?.cityName)
        helper.setText(R.id.hotel_country, ", ${item?.countryName}")
        // Every city row shows its divider except the group's last, which follows showLastDivider;
        // e.g. with cityCount 3, rows 0 and 1 show it and row 2 uses the flag.
        if (cityCount - 1 == helper.adapterPosition) {
            //showLastDivider 是否显示最后一个item的Divider
            if (showLastDivider) {
                helper.setVisible(R.id.last_divider, true)
            } else {
                helper.setVisible(R.id.last_divider, false)
            }
        } else {
            helper.setVisible(R.id.last_divider, true)
        }
    }

}
