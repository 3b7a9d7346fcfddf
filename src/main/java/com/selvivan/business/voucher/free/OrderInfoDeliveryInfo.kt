/*
 * Holds one delivery contact and address, with every field nullable plain text.
 */
package com.selvivan.business.voucher.free

import androidx.annotation.Keep

@Keep
data class OrderInfoDeliveryInfo(
    val address: String?,
    val areaCode: String?,
    val fullName: String?,
    val phoneNumber: String?,
    val type: String?
)
