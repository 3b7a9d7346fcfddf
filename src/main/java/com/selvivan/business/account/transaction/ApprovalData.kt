/*
 * Holds one approval record as nullable strings; it is Serializable so an Intent can carry it
 * whole, and ApprovalDetailsBean nests it as its data.
 */
package com.selvivan.business.account.transaction

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class ApprovalData(
    val recordId: String?,
    val traceId: String?,
    val userId: String?,
    val hotelCode: String?,
    val hotelName: String?,
    val outletCode: String?,
    val outletName: String?,
    val bizType: String?,
    val source: String?,
    val result: String?,
    val resultMessage: String?,
    val startDate: String?,
    val authorizationTime: String?,
    val expiryDate: String?,
    val expiryMessage: String?,
    val zone: String?
) : Serializable
