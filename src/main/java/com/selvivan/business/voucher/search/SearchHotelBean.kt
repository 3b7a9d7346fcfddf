/*
 * Holds a response with optional data, message and status; @Keep preserves it.
 */
package com.selvivan.business.voucher.search

import androidx.annotation.Keep

@Keep
data class SearchHotelBean(
    val `data`: Data?,
    val message: String?,
    val status: Int?
)
