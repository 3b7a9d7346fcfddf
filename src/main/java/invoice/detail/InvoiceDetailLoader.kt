/*
 * Builds one invoice detail request for a query, then hands it to the owner to subscribe. The
 * owner's callbacks are driven from the response: loading starts the waiting state, and an error
 * or finish ends it. A parsed body with status 0 and non-null data is passed on as loaded detail.
 */
package invoice.detail

import com.selvivan.business.invoice.direct.detail.InvoiceDirectDetailBean
import com.selvivan.framework.http.ApiCallback
import com.selvivan.framework.http.ApiService
import com.selvivan.framework.http.RetrofitFactory
import com.selvivan.framework.util.JsonUtils
import kotlin.LazyThreadSafetyMode
import kotlin.lazy

class InvoiceDetailLoader(private val callback: DetailContract) {

    /**
     * The service is created on first use without synchronization, so it should be used from a
     * single thread.
     */
    private val api by lazy(LazyThreadSafetyMode.NONE) { RetrofitFactory.getRetrofit("json").create(ApiService::class.java) }

    fun fetchDetail(query: Map<String, Any?>) {
        val observable = api.getJsonString(
            mapOf(
                "query" to query,
                "service" to "electronicFapiaoService.fapiaoDetail(query)"
            )
        )

        callback.addSubscriptionWrapper(observable, object : ApiCallback<String>() {

            override fun showLoading() {
                callback.prepareRequest(true)
            }

            override fun showError(t: String?) {
                callback.finishedRequest()
            }

            override fun onFinished() {
                callback.finishedRequest()
            }

            override fun onSuccess(responseBody: String) {
                // If the body fails to parse, has a nonzero status or has null data, nothing
                // reaches onDetailLoaded and no error is shown.
                val body = JsonUtils.fromJson(responseBody, InvoiceDirectDetailBean::class.java) ?: return
                if (body.status != 0) return
                val content = body.data ?: return
                callback.onDetailLoaded(content)
            }
        })
    }
}
