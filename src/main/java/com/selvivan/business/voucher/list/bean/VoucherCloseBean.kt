/*
 * Wraps nullable CloseData with a message and Int status, every field nullable.
 */
package com.selvivan.business.voucher.list.bean

import androidx.annotation.Keep

@Keep
data class VoucherCloseBean(
    val data: CloseData?,
    val message: String?,
    val status: Int?
)
