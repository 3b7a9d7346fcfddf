/*
 * Holds a refund's status code and message, both nullable Strings.
 */
package com.selvivan.business.voucher.free

import androidx.annotation.Keep

@Keep
data class RefundData(val statusCode:String?,val message:String?)
