/*
 * Requests the points transaction history for a time range and turns the JSON reply into
 * TransactionHistoryItem objects. The request goes through the JSON Retrofit service and the
 * observable is handed to the callback's addSubscriptionWrapper. Loading is signalled with
 * prepareRequest(true), and both error and finish end in finishedRequest. org.json walks the
 * reply, and JsonUtils parses each list entry.
 */
package app.approval

import com.selvivan.business.reward.entrance.transaction.bean.TransactionHistoryItem
import com.selvivan.framework.http.ApiCallback
import com.selvivan.framework.http.ApiService
import com.selvivan.framework.http.RetrofitFactory
import com.selvivan.framework.util.JsonUtils
import com.selvivan.framework.util.StringUtils
import org.json.JSONException
import org.json.JSONObject

class TransactionHistoryModel(private val callback: TransactionHistoryView) {
    private val api: ApiService by lazy(LazyThreadSafetyMode.NONE) { createApi() }

    private fun createApi(): ApiService {
        return RetrofitFactory.getRetrofit("json").create(ApiService::class.java)
    }

    fun queryTransactions(timeRange: Int) {
        // timeRange is sent as the query value and passed back with the results.
        val param = mapOf(
                "query" to mapOf("timeRange" to timeRange),
                "service" to "redeemPointsService.transactionHistory(transactionQuery)"
        )
        val observable = api.getJsonString(param)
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
                try {
                    if (StringUtils.isBlank(result)) {
                        return
                    }
                    val resultJson = JSONObject(result)
                    // A missing status defaults to -1, so only an explicit status 0 is treated as
                    // success.
                    val status = resultJson.optInt("status", -1)
                    if (status == 0) {
                        // getJSONObject throws JSONException when data is missing or is not an
                        // object; the catch below swallows it, and no list is shown.
                        val dataObj = resultJson.getJSONObject("data")
                        if (dataObj != null) {
                            val transactionListArray = dataObj.optJSONArray("transactionList")
                            // A missing transactionList shows nothing, while an empty array still
                            // calls showTransactions with an empty list.
                            if (transactionListArray != null) {
                                val length = transactionListArray.length()

                                val transactions = ArrayList<TransactionHistoryItem>()
                                for (i in 0 until length) {
                                    val itemStr = transactionListArray.optString(i)
                                    if (itemStr != null) {
                                        val item = JsonUtils.fromJson(itemStr, TransactionHistoryItem::class.java)
                                        // Each item keeps the exact JSON text it was parsed from.
                                        // Example: a list of two objects yields two items, each
                                        // holding its own object's text.
                                        item.transactionItemJson = itemStr
                                        transactions.add(item)
                                    }
                                }

                                callback.showTransactions(transactions, timeRange)
                            }
                        }
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                }

            }
        })
    }
}
