/*
 * Single order inside a profile, implementing IOrder so it reads like any order, and
 * MultiItemEntity so a multi-type list adapter can sort it by item type.
 */
package com.selvivan.business.reservation.bind.model

import androidx.annotation.Keep
import com.chad.library.adapter.base.entity.MultiItemEntity

@Keep
data class POrder(
    override val bedName: String?,
    override val checkInDate: String?,
    override val checkOutDate: String?,
    override val hotelName: String?,
    override val nightNum: Int?,
    override val orderId: String?,
    override val orderPrice: OrderPrice?,
    override val priceTips: String?,
    override val roomName: String?,
    override val status: String?
) : MultiItemEntity,IOrder {
    /**
     * Every POrder reports type 2, which the adapter maps to its layout.
     */
    override fun getItemType(): Int {
        return 2
    }
}
