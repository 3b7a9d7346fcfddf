package com.selvivan.business.reservation.bind.model

import androidx.annotation.Keep
import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * @description:绑定-(A订单)
 */
@Keep
data class AOrder(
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
) : MultiItemEntity, IOrder {

    // 绑定订单
    override fun getItemType(): Int =
        1
}
