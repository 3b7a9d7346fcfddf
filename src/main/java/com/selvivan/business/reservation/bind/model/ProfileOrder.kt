/*
 * A profile's account and id with its POrder list, all nullable.
 */
package com.selvivan.business.reservation.bind.model

import androidx.annotation.Keep

@Keep
data class ProfileOrder(
    val account: String?,
    val orders: List<POrder>?,
    val profileId: String?
)
