/*
 * Holds one reservation order as an immutable record with every field nullable, and marks it as a
 * row that a multi-type list adapter shows with view type 1.
 */
package com.selvivan.business.reservation.bind.model

import androidx.annotation.Keep
import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * Keep stops code shrinking from removing or renaming this class and its members.
 */
@Keep
data class Order(
    val bedName: String?,
    val checkInDate: String?,
    val checkOutDate: String?,
    val hotelName: String?,
    val nightNum: Int?,
    val orderId: String?,
    val orderPrice: OrderPrice?,
    val priceTips: String?,
    val roomName: String?,
    val status: String?
) : MultiItemEntity {
    /**
     * Every Order returns the constant 1, so the adapter picks the same view type for all of them.
     */
    override fun getItemType(): Int =
        1
}
