/*
 * Holds a status code and a message, either of which may be null.
 */
package com.selvivan.business.voucher.free

import androidx.annotation.Keep

@Keep
data class CancelGifting(
    val statusCode: String?,
    val msg: String?
)
