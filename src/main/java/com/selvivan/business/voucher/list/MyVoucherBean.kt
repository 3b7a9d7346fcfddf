/*
 * Response wrapper holding the voucher Data, a message and a status.
 */
package com.selvivan.business.voucher.list

import androidx.annotation.Keep

@Keep
data class MyVoucherBean(
    val data: Data?,
    val message: String?,
    val status: Int?
)
