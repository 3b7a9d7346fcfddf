/*
 * Stores whether the PIN entry is complete on the main screen, then refreshes the confirm button
 * from network availability.
 */
package com.tencent.wecast.sender.cloud.activity

import com.tencent.wecast.sender.cloud.widget.PinCodeEditText
import com.tencent.wecast.utils.NetworkUtil

class InputCompleteListener(private val activity:CloudMainActivity1) : PinCodeEditText.InputListener {
    override fun inputComplete(isComplete: Boolean) {
        activity.mInputCompleteFlag = isComplete

        // Without a handler the flag is still stored, but the button keeps its current state.
        if (activity.mBaseHandler != null) {
            activity.mBaseHandler?.post {
                activity.setBtnConfirmEnable(NetworkUtil.isNetworkAvailable(activity.applicationContext))
            }
        }
    }
}
