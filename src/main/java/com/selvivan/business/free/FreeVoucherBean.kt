/*
 * Response envelope for the order-detail call, where status 0 means success.
 */
package com.selvivan.business.free

import androidx.annotation.Keep

@Keep
data class FreeVoucherBean(
    val data: Data?,
    val message: String?,
    val status: Int?
)
