package com.selvivan.business.voucher.list.bean

import androidx.annotation.Keep

/**
 * An amount and its currency as the voucher list sends them; the amount stays a String.
 */
@Keep
data class Price(
    val amount: String?,
    val currency: String?
)
