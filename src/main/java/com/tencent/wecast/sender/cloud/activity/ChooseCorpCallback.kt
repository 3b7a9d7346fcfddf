package com.tencent.wecast.sender.cloud.activity

import android.content.Context
import com.tencent.wecast.sender.cloud.R
import com.tencent.wecast.sender.cloud.bean.ChooseCorpResponseInfo
import com.tencent.wecast.sender.cloud.bean.WeCastInfo
import com.tencent.wecast.sender.cloud.network.CloudApiClient
import com.tencent.wecast.utils.JsonUtils
import com.tencent.wecast.utils.Logger

/**
 * Keeps the request arguments so the failure dialog can resend the same choose-corp request
 * unchanged.
 */
class ChooseCorpCallback(private val activity:CloudMainActivity1,private val corpToken:String, private val tokenKey:String,private val corpName:String): CloudApiClient.CorpSessionCallback {
    override fun onFailed() {
        // The dialog offers a retry with identical arguments, or cancellation of the client's
        // pending requests.
        activity.runOnUiThread {
            activity.showAlertDialog(
                activity.getString(R.string.wecast_note_title),
                activity.getString(R.string.wecast_alert_abnormal_net_text),
                activity.getString(R.string.wecast_confirm_text),
                {activity.requestChooseCorp(corpToken,tokenKey,corpName)},
                activity.getString(R.string.wecast_cancel_text),
                {CloudApiClient.getInstance().cancel()}
            )
        }

    }

    override fun onSuccess(response: String) {
        val responseInfo = JsonUtils.getGson().fromJson<ChooseCorpResponseInfo>(response, ChooseCorpResponseInfo::class.java)
        // Loading is hidden before branching, so every result, including unknown codes, clears it.
        activity.hideLoading()
        // Codes 0 and 340021 both compare the returned corpId with the current one. The same corp
        // only gets a notice; a different one asks for confirmation.
        when (responseInfo.ret) {
            0 -> {
                if (responseInfo.data == null) {
                    Logger.withTag("CloudMainActivity1").log("choose corp response data is null")
                } else if (responseInfo.data!!.corpId == WeCastInfo.getInstance().corpId) {
                    activity.runOnUiThread {
                        activity.showAlertDialog(
                            activity.getString(R.string.wecast_note_title),
                            java.lang.String.format(
                                activity.getString(R.string.wecast_already_bind_corp),
                                corpName
                            ), activity.getString(R.string.wecast_confirm_text), null, null, null
                        )
                    }
                } else {
                    // This reads the name that the confirm action below saves under "corpName". It
                    // is empty if none was ever saved.
                    val currentCorpName = activity.getSharedPreferences("corpName", Context.MODE_PRIVATE)
                        .getString("corpName", "")
                    activity.runOnUiThread {
                        activity.showAlertDialog(
                            activity.getString(R.string.wecast_note_title),
                            String.format(
                                activity.getString(R.string.wecast_confirm_change_corp),
                                currentCorpName, corpName
                            ),
                            activity.getString(R.string.wecast_confirm_text),
                            {
                                // The in-memory values are set first; the preference writes then
                                // read them back, so both stores hold the same corp.
                                WeCastInfo.getInstance().corpId = responseInfo.data!!.corpId
                                WeCastInfo.getInstance().corpName = corpName
                                activity.runOnUiThread {
                                    activity.getSharedPreferences("corpId", Context.MODE_PRIVATE).edit()
                                        .putString("corpId", WeCastInfo.getInstance().corpId).apply()
                                    activity.getSharedPreferences("corpName", Context.MODE_PRIVATE).edit()
                                        .putString("corpName", WeCastInfo.getInstance().corpName).apply()
                                    // The client is reset before loadCorp, after the new corpId
                                    // has been saved.
                                    CloudApiClient.getInstance().reset(activity.baseContext)
                                    activity.showLoading(activity.getString(R.string.wecast_loading))
                                    CloudApiClient.getInstance().loadCorp(
                                        WeCastInfo.getInstance().corpId,
                                        true
                                    )
                                }
                            },
                            activity.getString(R.string.wecast_cancel_text),
                            { CloudApiClient.getInstance().cancel() })
                    }
                }
            }

            340021 -> {

                // Unlike code 0, this branch also requires a token, because its confirm action
                // dereferences token.sign.
                if (responseInfo.data == null || responseInfo.data!!.token == null) {
                    Logger.withTag("CloudMainActivity1").log("choose corp response data is null")
                } else if (responseInfo.data!!.corpId == WeCastInfo.getInstance().corpId) {
                    activity.runOnUiThread {
                        activity.showAlertDialog(
                            activity.getString(R.string.wecast_note_title),
                            java.lang.String.format(
                                activity.getString(R.string.wecast_already_bind_corp),
                                corpName
                            ), activity.getString(R.string.wecast_confirm_text), null, null, null
                        )
                    }
                } else {
                    val currentCorpName = activity.getSharedPreferences("corpName", Context.MODE_PRIVATE)
                        .getString("corpName", "")
                    activity.runOnUiThread {
                        activity.showAlertDialog(
                            activity.getString(R.string.wecast_note_title),
                            String.format(
                                activity.getString(R.string.wecast_confirm_change_corp),
                                currentCorpName, corpName
                            ), activity.getString(R.string.wecast_confirm_text),
                            {
                                // This path does not switch locally. It passes the token sign and
                                // the original arguments on to startBindCorpActivity.
                                val responseString = responseInfo.data!!.token!!.sign
                                activity.startBindCorpActivity(
                                    corpToken,
                                    responseString,
                                    corpName,
                                    tokenKey,
                                    responseInfo.data!!.corpId
                                )
                            },
                            activity.getString(R.string.wecast_cancel_text),
                            { CloudApiClient.getInstance().cancel() })
                    }
                }
            }

            340018 -> {
                // Only a notice is shown here; no retry or cancel action is attached.
                activity.runOnUiThread {
                    activity.showAlertDialog(
                        activity.getString(R.string.wecast_note_title),
                        activity.getString(R.string.wecast_corp_not_fount),
                        activity.getString(R.string.wecast_confirm_text),
                        null, null, null
                    )
                }
            }

            340027 -> {
                activity.runOnUiThread {
                    activity.showAlertDialog(
                        activity.getString(R.string.wecast_failed_text),
                        activity.getString(R.string.wecast_token_expire),
                        activity.getString(R.string.wecast_confirm_text),
                        null,
                        null,
                        null
                    )
                }
            }

            else -> {
                // Unrecognised codes are only logged, with no dialog; loading was already hidden
                // above.
                Logger.withTag("CloudMainActivity1").log("choose corp response ret is unknown")
            }
        }
    }
}
