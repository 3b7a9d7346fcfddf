package com.selvivan.business.account.family.fame

import androidx.annotation.Keep

/**
 * Same envelope shape as BelviRaConfigBean; data, message and status are all nullable.
 */
@Keep
data class BelviRaNomineesBean(
    val `data`: Data?,
    val message: String?,
    val status: Int?
)
