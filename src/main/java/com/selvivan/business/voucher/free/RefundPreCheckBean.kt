/*
 * Wraps nullable RefundPreCheckData together with a message and an Int status.
 */
package com.selvivan.business.voucher.free

import androidx.annotation.Keep

@Keep
data class RefundPreCheckBean(val data:RefundPreCheckData?,val message: String?, val status: Int?)
