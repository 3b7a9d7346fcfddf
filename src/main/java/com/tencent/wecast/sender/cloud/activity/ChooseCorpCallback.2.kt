package com.tencent.wecast.sender.cloud.activity

import com.tencent.wecast.sender.cloud.bean.ChooseCorpResponseInfo
import com.tencent.wecast.sender.cloud.bean.WeCastInfo
import com.tencent.wecast.sender.cloud.core.CloudApiClient
import com.tencent.wecast.utils.JsonUtils
import com.tencent.wecast.utils.Logger

/**
 * 选择企业请求的回调，根据返回码在 UI 线程执行对应的处理
 */
class ChooseCorpCallback(
    val activity: CloudMainActivity2,
    val corpToken: String,
    val tokenKey: String,
    val corpName: String
) : CloudApiClient.CorpSessionCallback {
    /**
     * All UI work is posted with runOnUiThread, so this callback can be invoked off the main
     * thread.
     */
    override fun onFailed() {
        activity.runOnUiThread(ChooseCorpOnFailed(this))
    }

    override fun onSuccess(response: String) {
        val bean = JsonUtils.getGson().fromJson(response, ChooseCorpResponseInfo::class.java)
        // The loading indicator is hidden for every ret value, including unknown ones, before any
        // branch runs.
        activity.hideLoading()
        when (bean.ret) {
            0 -> {
                val chooseDataBean = bean.data
                if (chooseDataBean != null) {
                    // A corp matching the corpId already in WeCastInfo takes a different handler
                    // from a switch to another corp.
                    if (chooseDataBean.corpId
                        == WeCastInfo.getInstance().corpId
                    ) {
                        activity.runOnUiThread(ChooseCorpOnSuccess1(this))
                    } else {

                        // Reads "corpName" from the private "corpName" preferences. It yields an
                        // empty string when nothing was saved.
                        val lastTaskCorpName =
                            activity.getSharedPreferences("corpName", 0)
                                .getString("corpName", "")
                        activity.runOnUiThread(
                            ChooseCorpOnSuccess2(
                                this,
                                lastTaskCorpName,
                                bean
                            )
                        )
                    }
                } else {
                    Logger.getLogger("CloudMainActivity2")
                        .error("choose corp response data is null")
                }
            }
            340018 -> {
                activity.runOnUiThread(ChooseCorpOnSuccess3(this))
            }
            340021 -> {
                val chooseDataBean = bean.data
                // Unlike ret 0, this branch also needs a non-null token. Without one it is logged
                // like missing data.
                if (chooseDataBean != null && chooseDataBean.token != null) {
                    val newChooseDataBean = bean.data!!
                    if (newChooseDataBean.corpId
                        == WeCastInfo.getInstance().corpId
                    ) {
                        activity.runOnUiThread(ChooseCorpOnSuccess4(this))
                    } else {
                        val saveTaskCorpName =
                            activity.getSharedPreferences("corpName", 0)
                                .getString("corpName", "")
                        activity.runOnUiThread(
                            ChooseCorpOnSuccess5(
                                this,
                                saveTaskCorpName,
                                bean
                            )
                        )
                    }
                } else {
                    Logger.getLogger("CloudMainActivity2").error("choose corp response data is null")
                }
            }
            340027 -> {
                activity.runOnUiThread(ChooseCorpOnSuccess6(this))
            }
            else -> {
                // Unrecognised codes are only logged, and no UI handler runs.
                Logger.getLogger("CloudMainActivity2").error("choose corp response ret is unknown")
            }
        }
    }
}
