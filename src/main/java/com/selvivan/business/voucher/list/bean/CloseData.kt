/*
 * Status code, tip message and trade id are fixed; only position is mutable.
 */
package com.selvivan.business.voucher.list.bean

import androidx.annotation.Keep

@Keep
data class CloseData(
    val statusCode: String,
    val tipMessage: String,
    val tradeId: String,
    var position:Int,
)
