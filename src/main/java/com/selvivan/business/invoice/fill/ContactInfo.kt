/*
 * Contact details: an email, phone numbers and a postal address.
 */
package com.selvivan.business.invoice.fill

import androidx.annotation.Keep

@Keep
data class ContactInfo(
    val email: String?,
    val phone: Phone?,
    val mailingAddress: MailingAddress?
)
