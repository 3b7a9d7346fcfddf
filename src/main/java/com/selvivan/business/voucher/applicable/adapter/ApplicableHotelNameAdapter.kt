/*
 * Lists the hotel names of one city, one row per hotel, and passes a tapped hotel back to the
 * hosting activity.
 */
package com.selvivan.business.voucher.applicable.adapter

import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.selvivan.R
import com.selvivan.business.voucher.applicable.ApplicableHotelsActivity
import com.selvivan.business.voucher.applicable.HotelData

class ApplicableHotelNameAdapter(hotelData: MutableList<HotelData>?, private val hotelCount: Int) :
    BaseQuickAdapter<HotelData, BaseViewHolder>(R.layout.applicable_hotel_name, hotelData) {
    override fun convert(helper: BaseViewHolder, item: HotelData?) {
        helper.setText(R.id.hotel, item?.hotel)
        // Hides the divider on the last row only; e.g. with hotelCount 4, row 3 has none and rows
        // 0 to 2 show it.
        if (hotelCount - 1 == helper.adapterPosition) {
            helper.setVisible(R.id.divider, false)
        } else {
            helper.setVisible(R.id.divider, true)
        }
        helper.itemView.setOnClickListener {
            onHotelSelected(helper, item, it)
        }
    }

    companion object {
        /**
         * Does nothing when the row's context is not an ApplicableHotelsActivity or the item is
         * null; otherwise hands the hotel to returnSelectedHotel.
         */
        private fun onHotelSelected(helper: BaseViewHolder, item: HotelData?, it: View) {
            (helper.itemView.context as? ApplicableHotelsActivity)?.let { activity ->
                item?.let { activity.returnSelectedHotel(it) }
            }
        }
    }
}
