/*
 * Response envelope whose data is a nullable list of FamilyData entries.
 */
package com.selvivan.business.account.family.list

import androidx.annotation.Keep

@Keep
data class FamilyBean(
    val data: List<FamilyData>?,
    val message: String?,
    val status: Int?
)
