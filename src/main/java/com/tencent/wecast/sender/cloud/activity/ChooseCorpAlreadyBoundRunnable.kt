/*
 * Shows the same already-bound notice but puts a callback in the final slot, which clears the
 * cloud client's record of the last choose-corp request.
 */
package com.tencent.wecast.sender.cloud.activity

import com.selvivan.R
import com.tencent.wecast.sender.cloud.core.CloudApiClient

class ChooseCorpAlreadyBoundRunnable(private val owner: ChooseCorpCallback) : Runnable {
    override fun run() {
        owner.activity.showAlertDialog(
            owner.activity.getString(R.string.wecast_note_title),
            String.format(owner.activity.getString(R.string.wecast_already_bind_corp), owner.corpName),
            owner.activity.getString(R.string.wecast_confirm_text), null, null,
            { CloudApiClient.getInstance().clearLastRequestChooseCorp() }
        )
    }
}
