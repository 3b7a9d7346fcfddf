/*
 * Close-button action for the recovery dialog; invoking it calls recoveryCast(true) on the
 * activity held by the runnable.
 */
package com.tencent.wecast.sender.cloud.activity

import com.tencent.wecast.utils.Logger

class RecoveryCancelAction(proxy: ShowRecoveryDialogRunnable) : Function0<Unit> {
    var proxy: ShowRecoveryDialogRunnable? = null

    init {
        this.proxy = proxy
    }

    override fun invoke() {
        // 取消恢复
        Logger.getDefault().debug("cancel recovery by user click.")
        // Nothing happens if proxy has been set to null.
        proxy?.activity?.recoveryCast(true)
    }
}
