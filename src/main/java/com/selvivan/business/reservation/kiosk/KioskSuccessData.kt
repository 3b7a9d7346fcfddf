/*
 * Carries the kiosk check-in payload; every field is nullable, so each reader must handle null,
 * and @Keep stops shrinkers renaming fields.
 */
package com.selvivan.business.reservation.kiosk

import androidx.annotation.Keep

@Keep
data class KioskSuccessData(
    val arriveTime: String?,
    val checkInGuest: List<String>?,
    val checkedInTips: String?,
    val creditCard: CreditCard?,
    val freeDeposit: Boolean?,
    val hasSmartLock: Boolean?,
    val hotelCode: String?,
    val preferences: List<String>?,
    val smartLock: SmartLock?,
    val supportEid: Boolean?
)
