/*
 * Holds one bind-search result: account and profile order lists, tip and popup texts, and counts,
 * all nullable.
 */
package com.selvivan.business.reservation.bind.model

import androidx.annotation.Keep

@Keep
data class BindSearchData(
    val accountOrders: List<AccountOrder>?,
    val profileOrders: List<ProfileOrder>?,
    val selectReservationTips: String?,
    val popupMessage: String?,
    val orderStatusCount: Int?,
    val orderCount: String?,
)
