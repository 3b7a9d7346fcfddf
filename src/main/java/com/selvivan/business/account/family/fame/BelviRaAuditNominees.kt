/*
 * Holds one adult nominee, which FameAdultAdapter shows by name, member number, relationship and
 * check state.
 */
package com.selvivan.business.account.family.fame

import androidx.annotation.Keep

@Keep
data class BelviRaAuditNominees(
    val firstName :String?,
    val lastName :String?,
    val nomineeMemberNo :String?,
    val relationship :String?,
    @Transient var isChecked:Boolean =false
    )
