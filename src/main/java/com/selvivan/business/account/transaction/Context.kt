/*
 * Nullable request status and message, kept from code shrinking.
 */
package com.selvivan.business.account.transaction

import androidx.annotation.Keep

@Keep
data class Context(
    val requestStatus: Int?,
    val message: String?
)
