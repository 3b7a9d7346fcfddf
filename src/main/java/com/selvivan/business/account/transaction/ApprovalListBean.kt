/*
 * Response wrapper with a nullable payload, message and status code.
 */
package com.selvivan.business.account.transaction

import androidx.annotation.Keep

@Keep
data class ApprovalListBean(
    val data: ApprovalListData?,
    val message: String?,
    val status: Int?
)
