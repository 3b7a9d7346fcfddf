// Stand-in for the casting SDK's screen hook-up (not in the tree): the casting screens subscribe to the SDK's
// events through it and hand back the sticky ones they handled; the first screen (the splash) also starts
// the cast session that the host handed over (WeCast.run).
package com.tencent.wecast.utils

import android.app.Activity
import com.tencent.wecast.sender.cloud.core.CastController
import org.greenrobot.eventbus.EventBus

object ActivityInitializer {
    fun register(subscriber: Any) {
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber)
        }
    }

    fun unregister(subscriber: Any) {
        EventBus.getDefault().unregister(subscriber)
    }

    fun removeStickyEvent(event: Any) {
        EventBus.getDefault().removeStickyEvent(event)
    }

    fun initialize(activity: Activity) {
        register(activity)
        CastController.login()
    }
}
