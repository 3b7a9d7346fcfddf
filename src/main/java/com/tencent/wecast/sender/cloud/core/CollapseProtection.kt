package com.tencent.wecast.sender.cloud.core

import android.app.Activity
import com.tencent.wecast.sender.cloud.bean.WeCastInfo

/**
 * Back in the room: while a cast runs, the screen goes to the background (home) instead of closing, so the
 * cast is not torn down with it.
 */
object CollapseProtection {
    fun shouldGoHome(activity: Activity): Boolean = WeCastInfo.instance.isCasting
}
