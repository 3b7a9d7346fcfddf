/*
 * Data class carrying a voucher's name, order id, reason list, validity dates and type, passing
 * the name and order id to DiscountBody.
 */
package com.selvivan.business.voucher.use

import androidx.annotation.Keep

/**
 * Keep stops code shrinking from removing or renaming this class and its fields.
 */
@Keep
data class UnAvailable(
    val orderId: String?,
    val briefName: String?,
    val unAvailableReasons: List<String>?,
    val validEndDate: String?,
    val validStartDate: String?,
    var voucherType: String?,
    var instructionText: String?
) : DiscountBody(briefName, orderId, false, false)
