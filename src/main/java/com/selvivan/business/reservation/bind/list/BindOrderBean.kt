/*
 * Response wrapper with a payload, a message and a numeric status.
 */
package com.selvivan.business.reservation.bind.list

import androidx.annotation.Keep

@Keep
data class BindOrderBean(
    val data: BindOrderData?,
    val message: String?,
    val status: Int?
)
