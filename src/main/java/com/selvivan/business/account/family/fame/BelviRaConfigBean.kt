/*
 * Holds a nullable response envelope whose data field carries ConfigData.
 */
package com.selvivan.business.account.family.fame

import androidx.annotation.Keep

@Keep
data class BelviRaConfigBean(
    val `data`: ConfigData?,
    val message: String?,
    val status: Int?
)
