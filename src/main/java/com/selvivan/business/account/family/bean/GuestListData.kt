/*
 * Guest payload holding a nullable remaining count; absent values stay null.
 */
package com.selvivan.business.account.family.bean

import androidx.annotation.Keep

@Keep
data class GuestListData(
    val remainingCount: Int?
)
