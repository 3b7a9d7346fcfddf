/*
 * Titled text and image entry; only contentText can be reassigned.
 */
package com.selvivan.business.free

import androidx.annotation.Keep

@Keep
data class Content(
    val contentTitle: String?,
    var contentText: String?,
    val image: String?
)
