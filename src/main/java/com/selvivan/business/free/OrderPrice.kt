/*
 * Price as amount and currency, both kept as nullable strings.
 */
package com.selvivan.business.free

import androidx.annotation.Keep

@Keep
data class OrderPrice(
    val amount: String?,
    val currency: String?
)
