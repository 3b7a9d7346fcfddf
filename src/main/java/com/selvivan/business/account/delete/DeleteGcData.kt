/*
 * Carries deletion state: processState picks the screen, alongside the display texts and the
 * available deletion reasons.
 */
package com.selvivan.business.account.delete

import androidx.annotation.Keep

@Keep
data class DeleteGcData(
    val processState: String?,
    val notes: String?,
    val applySuccessTips: String?,
    val pendingProcessTips: String?,
    val deleteAccountRemindTips: String?,
    val deleteAccountReasonResponses: List<DeleteReasonBean>?
)
