/*
 * Shows a one-button notice that the token has expired. It is titled with the failed text instead
 * of the note title the other corp prompts use.
 */
package com.tencent.wecast.sender.cloud.activity

import com.selvivan.R

class ChooseCorpTokenExpiredRunnable(private val owner: ChooseCorpCallback) : Runnable {
    override fun run() {
        owner.activity.showAlertDialog(
            owner.activity.getString(R.string.wecast_failed_text),
            owner.activity.getString(R.string.wecast_token_expire),
            owner.activity.getString(R.string.wecast_confirm_text),
            null, null, null
        )
    }
}
