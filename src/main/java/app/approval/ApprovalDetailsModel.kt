/*
 * Runs the two approval-detail requests: each wraps the caller's query map with a remote service
 * name, sends it through the JSON Retrofit service, and hands the observable to the callback's
 * addSubscriptionWrapper, so the presenter owns the subscription. Loading starts with
 * prepareRequest(true), and both error and finish end in finishedRequest. The confirm path parses
 * the reply and pushes approval data, while the record path forwards the raw reply text.
 */
package app.approval

import com.selvivan.R
import com.selvivan.business.account.transaction.ApprovalDetailsBean
import com.selvivan.framework.http.ApiCallback
import com.selvivan.framework.http.ApiService
import com.selvivan.framework.http.RetrofitFactory
import com.selvivan.framework.util.JsonUtils
import com.selvivan.framework.util.ToastUtils

class ApprovalDetailsModel(private val callback: ApprovalDetailsView) {
    /**
     * Built on the first request, not at construction, and the lazy initializer is unsynchronized.
     */
    private val api: ApiService by lazy(LazyThreadSafetyMode.NONE) { createApi() }

    private fun createApi(): ApiService {
        return RetrofitFactory.getRetrofit("json").create(ApiService::class.java)
    }

    fun confirmApproval(query: Map<String, Any?>) {
        val requestParam = mapOf(
                "query" to query,
                "service" to "gcAuthorizationService.userAuthorizationConfirm(query)"
        )
        val observable = api.getJsonString(requestParam)
        callback.addSubscriptionWrapper(observable, object : ApiCallback<String>() {

            override fun showLoading() {
                callback.prepareRequest(true)
            }

            override fun showError(msg: String) {
                callback.finishedRequest()
            }

            override fun onFinished() {
                callback.finishedRequest()
            }

            override fun onSuccess(result: String?) {
                val resultBean = JsonUtils.fromJson(result, ApprovalDetailsBean::class.java)
                // A reply that does not parse ends here, and no data is pushed to the view.
                if (resultBean == null) return
                val status = resultBean.status
                // Only status 0 counts as success, and a null or any other status pushes nothing.
                // Example: status 0 with requestStatus 1 shows the confirmation toast and then the
                // data, while status 0 with requestStatus 2 shows the data alone.
                if (status != null && status == 0) {
                    val context = resultBean.context
                    if (context != null) {
                        val requestStatus = context.requestStatus
                        if (requestStatus != null && requestStatus == 1) {
                            ToastUtils.showShortRes(R.string.message_confirm)
                        }
                    }
                    callback.showApprovalData(resultBean.data)
                }
            }
        })
    }

    fun queryRecordById(query: Map<String, Any?>) {
        val requestParam = mapOf(
                "query" to query,
                "service" to "gcAuthorizationService.queryUserRecordById(query)"
        )
        val observable = api.getJsonString(requestParam)
        callback.addSubscriptionWrapper(observable, object : ApiCallback<String>() {

            override fun showLoading() {
                callback.prepareRequest(true)
            }

            override fun showError(msg: String) {
                callback.finishedRequest()
            }

            override fun onFinished() {
                callback.finishedRequest()
            }

            override fun onSuccess(result: String?) {
                // Hands the reply text to the view unparsed, even when it is null.
                callback.showRecord(result)
            }
        })
    }

}
