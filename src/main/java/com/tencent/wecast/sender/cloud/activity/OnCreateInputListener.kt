/*
 * Stores each PIN-input completion flag on the activity, then refreshes the confirm button.
 */
package com.tencent.wecast.sender.cloud.activity

import com.tencent.wecast.sender.cloud.widget.PinCodeEditText
import com.tencent.wecast.utils.NetworkUtil

class OnCreateInputListener(private val activity: CloudMainActivity2) : PinCodeEditText.InputListener {
    override fun inputComplete(inputCompleteFlag: Boolean) {
        activity.mInputCompleteFlag = inputCompleteFlag
        // The enabled state follows network availability only. If mBaseHandler is null, nothing is
        // posted.
        activity.mBaseHandler?.post { activity.setBtnConfirmEnable(NetworkUtil.isNetworkAvailable(activity.applicationContext)) }
    }
}
