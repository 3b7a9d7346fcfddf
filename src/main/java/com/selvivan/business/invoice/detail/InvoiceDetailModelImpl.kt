/*
 * Fetches the invoice detail for one order and hands it to an InvoiceDetailCallback. The order id
 * is wrapped in a query map beside the service name, and the request goes to callBack.subscribe.
 * The ApiCallback parses each response into an InvoiceDetailBean before forwarding its data.
 */
package com.selvivan.business.invoice.detail

import app.core.business.invoice.detail.InvoiceDetailCallback
import app.core.framework.http.ApiStores
import app.core.framework.http.CallCodec
import app.core.framework.util.JsonUtils
import com.selvivan.framework.http.ApiCallback

class InvoiceDetailModelImpl(private val callBack: InvoiceDetailCallback) {

    private val apiStores: ApiStores by lazy(LazyThreadSafetyMode.NONE) {
        CallCodec.retrofit("json").create(ApiStores::class.java)
    }

    fun fetchInvoiceDetail(orderId: String?) {
        val map = hashMapOf<String, Any?>(
            "service" to "orderService.queryFaPiao(param)",
            "query" to hashMapOf<String, Any?>().also {
                // A null orderId is still stored, so the query always contains the orderId key,
                // possibly with a null value.
                it["orderId"] = orderId
            }
        )
        callBack.subscribe(apiStores.getJsonString(map), object : ApiCallback<String>() {

            override fun onStart() {
                callBack.showLoading(true)
            }

            override fun onSuccess(json: String) {
                JsonUtils.fromJson(json, InvoiceDetailBean::class.java)?.also {
                    // Only status 0 is accepted. For any other status, or when data is null,
                    // onInvoiceDetailLoaded is not called.
                    if (it.status != 0) {
                        return
                    }
                    it.data?.also {
                        callBack.onInvoiceDetailLoaded(it)
                    }
                }
            }

            override fun onFailure(message: String?) {
                callBack.hideLoading()
            }

            override fun onFinish() {
                callBack.hideLoading()
            }

        })
    }

}
