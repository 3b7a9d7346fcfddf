/*
 * A single mobile number held as a nullable string.
 */
package com.selvivan.business.invoice.fill

import androidx.annotation.Keep

@Keep
data class Mobile(
    val number: String?
)
