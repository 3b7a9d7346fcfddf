/*
 * Wraps a query reply: the record in data plus a status and message.
 */
package com.selvivan.business.account.transaction

import androidx.annotation.Keep

@Keep
data class ApprovalDetailsBean(
    val data: ApprovalData?,
    val message: String?,
    val status: Int?,
    val context: Context?
)
