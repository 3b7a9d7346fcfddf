/*
 * Sends the merge-order request through a generic POST endpoint and reports progress and results
 * to a BindOrderCallback. mergeOrder builds a body holding the caller's query and a service name,
 * and the callback owner subscribes to it. showLoading starts the request state, and both
 * onFinished and showError end it.
 */
package reservation.bindorder

import com.selvivan.business.reservation.bind.list.BindOrderBean
import com.selvivan.framework.http.ApiCallback
import com.selvivan.framework.http.ApiService
import com.selvivan.framework.http.RetrofitFactory
import com.selvivan.framework.util.JsonUtils

class BindOrderRequester(private val callback: BindOrderCallback) {
    /**
     * Built from the "json" Retrofit instance on the first mergeOrder call, without locking.
     */
    private val apiLazy: Lazy<ApiService> = lazy(LazyThreadSafetyMode.NONE) { createApi() }
    companion object {
        private fun createApi() = RetrofitFactory.retrofit("json").create(ApiService::class.java)
    }
    fun mergeOrder(query: Map<String, Any>) {
        callback.addSubscriptionWrapper(
            apiLazy.value.postObservable(
                mapOf(
                    Pair("query", query),
                    Pair("service", "orderListService.mergeOrder(query)")
                )
            ),
            object : ApiCallback<String>() {
                override fun onSuccess(t: String?) {
                    val bindOrder = JsonUtils.fromJson(t, BindOrderBean::class.java)
                    // JSON that cannot be parsed yields null here, and no data is shown.
                    if (bindOrder == null) {
                        return
                    }
                    // Data is forwarded only when the status is 0 and data exists; the non-null
                    // assertion rests on the check made just before it.
                    if (bindOrder.status == 0 && bindOrder.data != null) {
                        callback.showBindOrder(bindOrder.data!!)
                    }
                }

                override fun onFinished() {
                    callback.finishedRequest()
                }

                // An error also ends the request state, so the view leaves loading the same way it
                // does on completion.
                override fun showError(msg: String?) {
                    callback.finishedRequest()
                }

                override fun showLoading() {
                    callback.prepareRequest(true)
                }
            })
    }
}
