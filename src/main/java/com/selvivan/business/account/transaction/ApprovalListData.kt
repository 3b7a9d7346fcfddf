/*
 * One page of approval records plus the total count across all pages.
 */
package com.selvivan.business.account.transaction

import androidx.annotation.Keep

@Keep
data class ApprovalListData(
    val authorizationRecordVoList: List<ApprovalData>?,
    val totalSize: Int?
)
