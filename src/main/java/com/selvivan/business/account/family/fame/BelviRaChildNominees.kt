/*
 * Holds one child nominee for FameChildAdapter; gender is mutable, and the two transient flags
 * carry the row's check and gender-warning state.
 */
package com.selvivan.business.account.family.fame

import androidx.annotation.Keep

@Keep
data class BelviRaChildNominees(
    val relationship :String?,
    val relationShipCode :String?,
    var gender :String?,
    val dateOfBirth :String?,
    val firstName :String?,
    val lastName :String?,
    val nomineesProfileId :String?,
    @Transient var isChecked:Boolean =false,
    @Transient var isGenderInvalid:Boolean =false
    )
