/*
 * Sends invoice queries through a JSON ApiService built by RetrofitFactory and reports the results
 * to an InvoiceRequestCallback. Each query method wraps the caller's map with a fixed service
 * name. It then hands the observable and an ApiCallback to callback.addSubscriptionWrapper, which
 * subscribes them. The ApiCallback parses the returned string with JsonUtils and passes data on
 * only when status is 0. It maps loading events to prepareRequest and finished and error events to
 * finishedRequest.
 */
package invoice2

import com.selvivan.business.invoice.multi.bean.InvoiceRecordBean
import com.selvivan.business.invoice.multi.bean.MultipleInvoicesBean
import com.selvivan.framework.http.ApiCallback
import com.selvivan.framework.http.ApiService
import com.selvivan.framework.http.RetrofitFactory
import com.selvivan.framework.util.JsonUtils

class InvoiceRepository(private val callback: InvoiceRequestCallback) {

    private val apiService by lazy(LazyThreadSafetyMode.NONE) {
        RetrofitFactory.getRetrofit("json")
            .create(ApiService::class.java)
    }

    /**
     * A status-0 response with data goes to showInvoiceRecords. A status-0 response without data,
     * any other status, and errors all call finishedRequest. If fromJson returns null, onSuccess
     * calls nothing.
     */
    fun queryInvoiceRecords(query: Map<String, Any?>) {
        callback.addSubscriptionWrapper(
            apiService.getJsonString(
                mutableMapOf(
                    "query" to query,
                    "service" to "orderService.queryFaPiaoList(query)"
                )
            ), object : ApiCallback<String>() {
                override fun onSuccess(data: String) {
                    val invoiceRecordBean = JsonUtils.fromJson(data, InvoiceRecordBean::class.java)
                    invoiceRecordBean?.let { bean ->
                        if (bean.status != null && bean.status == 0) {
                            if (bean.data != null) {
                                callback.showInvoiceRecords(bean.data);
                            } else {
                                callback.finishedRequest();
                            }
                        } else {
                            callback.finishedRequest();
                        }
                    }
                }

                override fun showError(msg: String) {
                    callback.finishedRequest();
                }

                override fun onFinished() {
                    callback.finishedRequest();
                }

                override fun showLoading() {
                    callback.prepareRequest(true);
                }
            })
    }

    /**
     * This differs from queryInvoiceRecords in two ways. A status-0 response goes to
     * showMultipleInvoices even when its data is null. Any other status calls nothing from
     * onSuccess, so finishedRequest comes only from onFinished or showError.
     */
    fun queryMultipleInvoices(query: Map<String, Any?>) {
        callback.addSubscriptionWrapper(
            apiService.getJsonString(
                mutableMapOf(
                    "query" to query,
                    "service" to "couponService.queryOrderForInvoice(request)"
                )
            ), object : ApiCallback<String>() {
                override fun onSuccess(data: String) {
                    val bean = JsonUtils.fromJson(data, MultipleInvoicesBean::class.java)
                    bean?.let {
                        if (bean.status != null && bean.status == 0) {
                            callback.showMultipleInvoices(bean.data);
                        }
                    }
                }

                override fun showError(msg: String?) {
                    callback.finishedRequest()
                }

                override fun onFinished() {
                    callback.finishedRequest();
                }

                override fun showLoading() {
                    callback.prepareRequest(true);
                }
            })
    }
}
