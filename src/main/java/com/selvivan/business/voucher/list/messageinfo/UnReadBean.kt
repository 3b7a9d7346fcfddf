/*
 * Status-coded response carrying optional unread data; every field may be null.
 */
package com.selvivan.business.voucher.list.messageinfo

import androidx.annotation.Keep

@Keep
data class UnReadBean(
    val data: UnReadData?,
    val status: Int?
)
