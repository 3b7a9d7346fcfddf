package com.tencent.wecast.sender.cloud.activity

import com.tencent.wecast.sender.cloud.bean.ChooseCorpResponseInfo
import com.tencent.wecast.sender.cloud.bean.WeCastInfo
import com.tencent.wecast.sender.cloud.core.CloudApiClient
import com.tencent.wecast.utils.JsonUtils
import com.tencent.wecast.utils.Logger

/**
 * 选择企业请求的回调，根据返回码在 UI 线程执行对应的处理
 *
 * Serves both main screens (CloudMainActivity1 and CloudMainActivity2). Keeps the request arguments so the
 * failure dialog can resend the same choose-corp request unchanged.
 */
class ChooseCorpCallback(
    val activity: CloudLoginActivity,
    val corpToken: String,
    val tokenKey: String,
    val corpName: String
) : CloudApiClient.CorpSessionCallback {
    /** The log tag: the main screen that asked. */
    private val tag = activity.javaClass.simpleName

    /**
     * All UI work is posted with runOnUiThread, so this callback can be invoked off the main
     * thread. The dialog offers a retry with identical arguments, or drops the request.
     */
    override fun onFailed() {
        activity.runOnUiThread(ChooseCorpFailedRunnable(this))
    }

    override fun onSuccess(response: String) {
        val bean = JsonUtils.getGson().fromJson(response, ChooseCorpResponseInfo::class.java)
        // The loading indicator is hidden for every ret value, including unknown ones, before any
        // branch runs.
        activity.hideLoading()
        // Codes 0 and 340021 both compare the returned corpId with the current one. The same corp
        // only gets a notice; a different one asks for confirmation.
        when (bean.ret) {
            0 -> {
                val chooseDataBean = bean.data
                if (chooseDataBean != null) {
                    // A corp matching the corpId already in WeCastInfo takes a different handler
                    // from a switch to another corp.
                    if (chooseDataBean.corpId
                        == WeCastInfo.instance.corpId
                    ) {
                        activity.runOnUiThread(ChooseCorpAlreadyBoundRunnable(this))
                    } else {

                        // Reads "corpName" from the private "corpName" preferences. It yields an
                        // empty string when nothing was saved.
                        val lastTaskCorpName =
                            activity.getSharedPreferences("corpName", 0)
                                .getString("corpName", "")
                        activity.runOnUiThread(
                            ChooseCorpConfirmChangeRunnable(
                                this,
                                lastTaskCorpName ?: "",
                                bean
                            )
                        )
                    }
                } else {
                    Logger.getLogger(tag)
                        .error("choose corp response data is null")
                }
            }
            340018 -> {
                // Only a notice is shown here; no retry or cancel action is attached.
                activity.runOnUiThread(ChooseCorpNotFoundRunnable(this))
            }
            340021 -> {
                val chooseDataBean = bean.data
                // Unlike ret 0, this branch also needs a non-null token, because its confirm action
                // dereferences token.sign. Without one it is logged like missing data.
                if (chooseDataBean != null && chooseDataBean.token != null) {
                    val newChooseDataBean = bean.data!!
                    if (newChooseDataBean.corpId
                        == WeCastInfo.instance.corpId
                    ) {
                        activity.runOnUiThread(ChooseCorpAlreadyBoundNoActionRunnable(this))
                    } else {
                        val saveTaskCorpName =
                            activity.getSharedPreferences("corpName", 0)
                                .getString("corpName", "")
                        // This path does not switch locally. It passes the token sign and the
                        // original arguments on to startBindCorpActivity.
                        activity.runOnUiThread(
                            ChooseCorpChangeConfirmRunnable(
                                this,
                                saveTaskCorpName ?: "",
                                bean
                            )
                        )
                    }
                } else {
                    Logger.getLogger(tag).error("choose corp response data is null")
                }
            }
            340027 -> {
                activity.runOnUiThread(ChooseCorpTokenExpiredRunnable(this))
            }
            else -> {
                // Unrecognised codes are only logged, and no UI handler runs; loading was already
                // hidden above.
                Logger.getLogger(tag).error("choose corp response ret is unknown")
            }
        }
    }
}
