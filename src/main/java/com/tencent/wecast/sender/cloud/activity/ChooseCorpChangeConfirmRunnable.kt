/*
 * Asks the user to confirm switching from currentCorpName to owner.corpName. Confirming opens the
 * bind-corp screen using the owner's tokens and the choose-corp response; cancelling clears the
 * last choose-corp request.
 */
package com.tencent.wecast.sender.cloud.activity

import com.selvivan.R
import com.tencent.wecast.sender.cloud.core.CloudApiClient
import com.tencent.wecast.sender.cloud.bean.ChooseCorpResponseInfo

class ChooseCorpChangeConfirmRunnable(
    private val owner: ChooseCorpCallback,
    private val currentCorpName: String,
    private val chooseCorpIdResponseInfo: ChooseCorpResponseInfo
) : Runnable {
    override fun run() {
        owner.activity.showAlertDialog(
            owner.activity.getString(R.string.wecast_note_title),
            String.format(owner.activity.getString(R.string.wecast_confirm_change_corp), currentCorpName, owner.corpName),
            owner.activity.getString(R.string.wecast_confirm_text),
            {
                // Both !! require the response's data and its token to be non-null. A missing one
                // throws NullPointerException when the user confirms, not when this runnable is
                // built.
                owner.activity.startBindCorpActivity(
                    owner.corpToken,
                    chooseCorpIdResponseInfo.data!!.token!!.sign,
                    owner.corpName,
                    owner.tokenKey,
                    chooseCorpIdResponseInfo.data!!.corpId
                )
            },
            owner.activity.getString(R.string.wecast_cancel_text),
            { CloudApiClient.getInstance().clearLastRequestChooseCorp() }
        )
    }
}
