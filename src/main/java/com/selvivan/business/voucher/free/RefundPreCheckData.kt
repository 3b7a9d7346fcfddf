/*
 * Refund pre-check details: an expiring points count, message, status code and trade id, all
 * nullable.
 */
package com.selvivan.business.voucher.free

import androidx.annotation.Keep

@Keep
data class RefundPreCheckData(val expirePoints: Int?,val message:String?,val statusCode:String?,val tradeId:String?)
