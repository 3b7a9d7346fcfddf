/*
 * Response wrapper holding the list data plus a message and numeric status.
 */
package com.selvivan.business.account.profile.cbs.list

import androidx.annotation.Keep

@Keep
data class CorporateListBean(
    val data: CorporateListData?,
    val message: String?,
    val status: Int?
)
