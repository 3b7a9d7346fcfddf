/*
 * Groups a nullable id, a FamilyData member and selected strings.
 */
package com.selvivan.business.account.family.list

import androidx.annotation.Keep

@Keep
data class NomineeSelectedBean(
    val firstRoomNomineesId: String?, val member: FamilyData?, val selected: List<String>?
)
