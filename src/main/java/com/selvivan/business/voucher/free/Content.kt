/*
 * Holds one titled content entry, in which only contentText can be reassigned.
 */
package com.selvivan.business.voucher.free

import androidx.annotation.Keep

@Keep
data class Content(
    val contentTitle: String?,
    var contentText: String?,
    val image: String?
)
