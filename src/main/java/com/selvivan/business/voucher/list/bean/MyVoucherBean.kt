/*
 * Wraps a Data value with a message string and an integer status, each of which may be null.
 */
package com.selvivan.business.voucher.list.bean

import androidx.annotation.Keep

@Keep
data class MyVoucherBean(
    val data: Data?,
    val message: String?,
    val status: Int?
)
