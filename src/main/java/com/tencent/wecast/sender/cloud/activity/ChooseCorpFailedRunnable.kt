/*
 * Shows a network-error prompt after a failed choose-corp request. Confirming retries the request,
 * and cancelling clears the last choose-corp request.
 */
package com.tencent.wecast.sender.cloud.activity

import com.selvivan.R
import com.tencent.wecast.sender.cloud.core.CloudApiClient

class ChooseCorpFailedRunnable(private val owner: ChooseCorpCallback) : Runnable {
    override fun run() {
        owner.activity.showAlertDialog(
            owner.activity.getString(R.string.wecast_note_title),
            owner.activity.getString(R.string.wecast_alert_abnormal_net_text),
            owner.activity.getString(R.string.wecast_confirm_text),
            {
                // The retry arguments come straight from the owner, so they match the values the
                // owner holds for the original request.
                owner.activity.requestChooseCorp(
                    owner.corpToken,
                    owner.tokenKey,
                    owner.corpName
                )
            },
            owner.activity.getString(R.string.wecast_cancel_text),
            { CloudApiClient.getInstance().clearLastRequestChooseCorp() }
        )
    }
}
