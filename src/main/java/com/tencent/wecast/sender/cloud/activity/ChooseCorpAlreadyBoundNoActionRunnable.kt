/*
 * Shows a one-button notice that the chosen corp is already bound, with owner.corpName formatted
 * into the message; every action slot is passed as null.
 */
package com.tencent.wecast.sender.cloud.activity

import com.selvivan.R

class ChooseCorpAlreadyBoundNoActionRunnable(private val owner: ChooseCorpCallback) : Runnable {
    override fun run() {
        owner.activity.showAlertDialog(
            owner.activity.getString(R.string.wecast_note_title),
            String.format(
                owner.activity.getString(R.string.wecast_already_bind_corp),
                owner.corpName
            ),
            owner.activity.getString(R.string.wecast_confirm_text),
            null, null, null
        )
    }
}
