/*
 * Checks whether the activity's DLNA server URL is reachable, stores that result on the activity,
 * then posts a tips update through the activity's handler.
 */
package com.tencent.wecast.sender.cloud.activity

import com.tencent.wecast.utils.NetworkUtil

class TryShowTipsRunnable(activity: CloudMainActivity1) : Runnable {
    val activity = activity

    /**
     * If mBaseHandler is null, the check still runs but no update is posted.
     */
    override fun run() {
        // 1、检查DLNA服务地址
        activity.mDLNACheckRet = NetworkUtil.checkUrlReachable(activity.mDLNAServerUrl)
        // 2、通过mBaseHandler投递显示提示的回调
        activity.mBaseHandler?.post(TryShowTipsPostRunnable(this))
    }
}
