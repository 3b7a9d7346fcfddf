/*
 * Sends order service requests through a JSON ApiService and passes the unparsed response string
 * to an OrderListView. requestOrderService puts the query map and a service name into one request
 * body. The callback receives the observable together with an ApiCallback, which maps loading
 * events to prepareRequest and error and finished events to finishedRequest.
 */
package order

import com.selvivan.framework.http.ApiCallback
import com.selvivan.framework.http.ApiService
import com.selvivan.framework.http.RetrofitFactory

class OrderRepository(private val callback: OrderListView) {

    private val apiService by lazy(LazyThreadSafetyMode.NONE) {
        RetrofitFactory.getRetrofit("json")
            .create(ApiService::class.java)
    }


    fun bindOrderQuery(query: Map<String, Any?>) {
        requestOrderService(query,"orderListService.bindOrderQuery(query)")
    }

    /**
     * Both arguments may be null, and they go into the request map as they are.
     */
    fun requestOrderService(query: Map<String, Any?>?, service: String?) {
        callback.addSubscriptionWrapper(
            apiService.getJsonString(
                mutableMapOf(
                    "query" to query,
                    "service" to service
                )
            ), object : ApiCallback<String>() {
                override fun onSuccess(data: String) {
                    callback.showOrderData(data)
                }

                override fun showError(msg: String) {
                    callback.finishedRequest()
                }

                override fun onFinished() {
                    callback.finishedRequest()
                }

                override fun showLoading() {
                    callback.prepareRequest(true)
                }
            })
    }
}
