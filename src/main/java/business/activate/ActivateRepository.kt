/*
 * Sends the phone activation request as a JSON string call and maps the response onto
 * ActivateCallback. The owner receives the observable to subscribe to, and the ApiCallback routes
 * loading, finish and result events back through the same callback.
 */
package business.activate

import app.core.AccountManager
import com.selvivan.business.activate.ActivateMobileBean
import com.selvivan.framework.http.ApiCallback
import com.selvivan.framework.http.ApiService
import com.selvivan.framework.http.RetrofitFactory
import com.selvivan.framework.util.JsonUtils

class ActivateRepository(private val callback: ActivateCallback) {
    /**
     * The service is created on first use and then reused for every request from this repository.
     */
    val apiService by lazy(LazyThreadSafetyMode.NONE) { RetrofitFactory.getRetrofit("json").create(ApiService::class.java) }

    fun activateByPhone(query: Map<String, Any>) {
        callback.addSubscriptionWrapper(
            apiService.getJsonString(mapOf("query" to query, "service" to "gcService.activateAccountByPhone(query)")),
            object : ApiCallback<String>() {
                override fun showLoading() {
                    callback.prepareRequest(true)
                }

                // The error text is dropped, and only the request-finished signal reaches the
                // callback.
                override fun showError(error: String) {
                    callback.finishedRequest()
                }

                override fun onFinished() {
                    callback.finishedRequest()
                }

                override fun onSuccess(t: String) {
                    // A response that fails to parse returns without any callback, and the same
                    // happens when status is missing or non-zero.
                    val data = JsonUtils.fromJson(t, ActivateMobileBean::class.java) ?: return
                    if (data.status != null && data.status == 0 && data.data != null) {
                        val statusData = data.data
                        val statusCode = statusData.statusCode
                        // VALIDATE_SUCCESS stores the ticket through setAccessTicket and then
                        // passes only queryId onward. ACTIVATE shows returnMessage as a prompt,
                        // and any other statusCode shows returnMessage as an error.
                        if (statusCode == "VALIDATE_SUCCESS") {
                            val ticket = statusData.ticket
                            val queryId = statusData.queryId
                            AccountManager.getInstance().setAccessTicket(ticket)
                            callback.goToNextStep(hashMapOf("queryId" to queryId))
                        } else if (statusCode == "ACTIVATE") {
                            callback.showActivatePrompt(statusData.returnMessage)
                        } else {
                            callback.showError(statusData.returnMessage)
                        }
                    }
                }
            })
    }
}
