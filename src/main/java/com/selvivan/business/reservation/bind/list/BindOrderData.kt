/*
 * Payload of a bind response: a status code and popup text.
 */
package com.selvivan.business.reservation.bind.list

import androidx.annotation.Keep

@Keep
data class BindOrderData(
    val statusCode: String?,
    val popupMessage: String?
)
