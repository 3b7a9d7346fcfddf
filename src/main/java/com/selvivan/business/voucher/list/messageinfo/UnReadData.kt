/*
 * Payload with one nullable voucherUnRead flag, so absent differs from false.
 */
package com.selvivan.business.voucher.list.messageinfo

import androidx.annotation.Keep

@Keep
data class UnReadData(
    val voucherUnRead: Boolean?
)
