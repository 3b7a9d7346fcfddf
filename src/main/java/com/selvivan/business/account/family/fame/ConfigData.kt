/*
 * Bundles the nullable child relationship options with a nullable Messages value.
 */
package com.selvivan.business.account.family.fame

import androidx.annotation.Keep

@Keep
data class ConfigData (
    val belviraChildRelationshipList:List<ChildRelationship>?,
    val belviraMessage: Messages?
)
