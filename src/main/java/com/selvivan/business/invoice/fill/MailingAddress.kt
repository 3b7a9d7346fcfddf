/*
 * A postal address split into fields, from country down to room.
 */
package com.selvivan.business.invoice.fill

import androidx.annotation.Keep

@Keep
data class MailingAddress(
        val country: String?,
        val province: String?,
        val city: String?,
        val district: String?,
        val street: String?,
        val room: String?)
