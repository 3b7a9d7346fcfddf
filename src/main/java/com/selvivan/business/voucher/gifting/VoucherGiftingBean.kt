/*
 * Response wrapper, kept from code shrinking, holding a data payload, message and status.
 */
package com.selvivan.business.voucher.gifting

import androidx.annotation.Keep

@Keep
data class VoucherGiftingBean(
    val `data`: Data?,
    val message: String?,
    val status: Int?
)
