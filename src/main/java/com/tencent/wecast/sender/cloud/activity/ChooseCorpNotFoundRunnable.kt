/*
 * Shows a one-button notice that the corp was not found. All action slots are null, so no callback
 * runs.
 */
package com.tencent.wecast.sender.cloud.activity

import com.selvivan.R

class ChooseCorpNotFoundRunnable(private val owner: ChooseCorpCallback) : Runnable {
    override fun run() {
        owner.activity.showAlertDialog(
            owner.activity.getString(R.string.wecast_note_title),
            owner.activity.getString(R.string.wecast_corp_not_fount),
            owner.activity.getString(R.string.wecast_confirm_text), null, null, null
        )
    }
}
