/*
 * A name paired with optional contact details.
 */
package com.selvivan.business.invoice.fill

import androidx.annotation.Keep

@Keep
data class BasicInfo(
    val name: String?,
    val contactInfo: ContactInfo?
)
