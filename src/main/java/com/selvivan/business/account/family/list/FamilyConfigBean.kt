/*
 * Response envelope carrying nullable FamilyConfigData alongside message and status.
 */
package com.selvivan.business.account.family.list

import androidx.annotation.Keep

@Keep
data class FamilyConfigBean(
    val `data`: FamilyConfigData?,
    val message: String?,
    val status: Int?
)
