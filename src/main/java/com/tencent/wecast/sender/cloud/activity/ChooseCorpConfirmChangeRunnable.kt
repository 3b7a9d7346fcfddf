/*
 * Asks the user to confirm a corp change and, on confirm, switches to the new corp in place. It
 * updates the shared WeCastInfo singleton, persists the id and name, notifies the cloud client and
 * starts a PIN check under a loading indicator. Cancelling clears the client's record of the last
 * choose-corp request.
 */
package com.tencent.wecast.sender.cloud.activity

import android.content.Context
import com.selvivan.R
import com.tencent.wecast.sender.cloud.core.CloudApiClient
import com.tencent.wecast.sender.cloud.bean.ChooseCorpResponseInfo
import com.tencent.wecast.sender.cloud.bean.WeCastInfo

class ChooseCorpConfirmChangeRunnable(private val owner: ChooseCorpCallback, private val currentCorpName: String, private val chooseCorpIdResponseInfo: ChooseCorpResponseInfo) :
    Runnable {
    override fun run() {
        owner.activity.showAlertDialog(
            owner.activity.getString(R.string.wecast_note_title),
            String.format(owner.activity.getString(R.string.wecast_confirm_change_corp), currentCorpName, owner.corpName),
            owner.activity.getString(R.string.wecast_confirm_text),
            {
                // The singleton fields are set first because the UI-thread block below reads them
                // back for storage and for checkPin.
                WeCastInfo.instance.corpId = chooseCorpIdResponseInfo.data!!.corpId
                WeCastInfo.instance.corpName = owner.corpName
                owner.activity.runOnUiThread {
                    // The id and name go to two separate private preference files, each named
                    // after its single key.
                    owner.activity.getSharedPreferences("corpId", Context.MODE_PRIVATE).edit().putString("corpId", WeCastInfo.instance.corpId)
                        .apply()
                    owner.activity.getSharedPreferences("corpName", Context.MODE_PRIVATE).edit().putString("corpName", WeCastInfo.instance.corpName)
                        .apply()
                    CloudApiClient.getInstance().onCorpChanged(owner.activity.baseContext)
                    owner.activity.showLoading(owner.activity.getString(R.string.wecast_loading))
                    CloudApiClient.getInstance().checkPin(WeCastInfo.instance.corpId, true)
                }
            },
            owner.activity.getString(R.string.wecast_cancel_text),
            { CloudApiClient.getInstance().clearLastRequestChooseCorp() }
        )
    }
}
