/*
 * Status response carrying optional guest data; @Keep preserves names for parsing.
 */
package com.selvivan.business.account.family.bean

import androidx.annotation.Keep

@Keep
data class GuestListBean(
    val data: GuestListData?,
    val message: String?,
    val status: Int?
)
