/*
 * When the confirm dialog is accepted, sends the activity's current recordId as a
 * USER_AUTHORIZATION request through its presenter.
 */
package com.selvivan.business.account.transaction

import com.selvivan.framework.util.ConfirmDialog

class ConfirmAuthorizationAction(
    private val activity: ApprovalDetailsActivity
) : ConfirmDialog.OnConfirmListener() {
    override fun onConfirm() {
        val mapOf = mapOf("recordId" to activity.recordId, "bizType" to "USER_AUTHORIZATION")
        ApprovalDetailsActivity.presenterOf(activity).submitAuthorization(mapOf)
    }
}
