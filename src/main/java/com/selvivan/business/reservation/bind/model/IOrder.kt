/*
 * Read-only order fields shared by order types such as POrder; every field is nullable, so code
 * reading an order must handle missing values.
 */
package com.selvivan.business.reservation.bind.model

import androidx.annotation.Keep

@Keep
interface IOrder {
    val orderId: String?
    val status: String?
    val priceTips: String?
    val bedName: String?
    val roomName: String?
    val hotelName: String?
    val nightNum: Int?
    val checkInDate: String?
    val checkOutDate: String?
    val orderPrice: OrderPrice?
}
