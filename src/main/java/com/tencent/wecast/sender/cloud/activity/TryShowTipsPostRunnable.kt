/*
 * Posted callback that reaches the activity through the held TryShowTipsRunnable and calls
 * showTipsUI(true).
 */
package com.tencent.wecast.sender.cloud.activity

class TryShowTipsPostRunnable(proxy: TryShowTipsRunnable) : Runnable {
    var proxy: TryShowTipsRunnable? = null

    init {
        this.proxy = proxy
    }

    override fun run() {
        proxy?.activity?.showTipsUI(true)
    }

}
