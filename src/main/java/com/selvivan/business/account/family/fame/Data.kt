/*
 * Bundles the nullable lists of adult and child nominees that the two adapters render.
 */
package com.selvivan.business.account.family.fame

import androidx.annotation.Keep

@Keep
data class Data (
    val famxAuditNomineesList: List<BelviRaAuditNominees>?,
    val famxchildNomineesList:List<BelviRaChildNominees>?
)
