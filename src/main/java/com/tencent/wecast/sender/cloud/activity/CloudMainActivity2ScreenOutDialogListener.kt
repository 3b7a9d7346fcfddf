/*
 * Provides a shared click listener that only dismisses the dialog it is attached to.
 */
package com.tencent.wecast.sender.cloud.activity

import android.content.DialogInterface

open class CloudMainActivity2ScreenOutDialogListener {
    object DialogListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface?, which: Int) {
            dialog!!.dismiss()
        }
    }
}
