/*
 * Holds a list of Mobile entries, and that list may be null.
 */
package com.selvivan.business.invoice.fill

import androidx.annotation.Keep

@Keep
data class Phone(
    val mobiles: List<Mobile>?
)
