/*
 * Sends a validation code request and reports back through the callback. The owner subscribes the
 * request, loading starts the waiting state, and finish or error ends it. A parsed body with
 * status 0 and non-null data is handed on.
 */
package validatecode

import com.selvivan.business.regist.validate.ValidateCodeBean
import com.selvivan.framework.http.ApiCallback
import com.selvivan.framework.http.ApiService
import com.selvivan.framework.http.RetrofitFactory
import com.selvivan.framework.util.JsonUtils
import com.selvivan.framework.util.ToastUtils
import kotlin.LazyThreadSafetyMode
import kotlin.lazy

class ValidateCodeSender(private val callback: ValidateCodeContract.Callback) : ValidateCodeContract {

    private val api by lazy(LazyThreadSafetyMode.NONE) { RetrofitFactory.getRetrofit("json").create(ApiService::class.java) }

    override fun sendValidateCode(toAddress: String, targetUrl: String, type: String, bizType: String?) {
        // The target URL goes inside the query under the key service, while the outer map's
        // service names the remote method. bizType stays in the map even when it is null.
        val params = mutableMapOf(
            "type" to type,
            "toAddress" to toAddress,
            "service" to targetUrl,
            "bizType" to bizType
        )

        val observable = api.getJsonString(
            mapOf(
                "query" to params,
                "service" to "sendCaptchaProviderService.sendValidateCode(query)"
            )
        )

        callback.addSubscriptionWrapper(observable, object : ApiCallback<String>() {
            override fun showLoading() {
                callback.prepareRequest(true)
            }

            override fun onFinished() {
                callback.finishedRequest()
            }

            // This ends the waiting state and toasts the error, when it has a message.
            override fun showError(t: String?) {
                callback.finishedRequest()
                t?.let { ToastUtils.showShort(it) }
            }

            override fun onSuccess(responseBody: String) {
                // If the body fails to parse, has a nonzero status or has null data, it is dropped
                // with no toast and no callback.
                val body = JsonUtils.fromJson(responseBody, ValidateCodeBean::class.java) ?: return
                if (body.status != 0) return
                val content = body.data ?: return
                callback.onValidateCodeReceived(content)
            }
        })
    }
}
