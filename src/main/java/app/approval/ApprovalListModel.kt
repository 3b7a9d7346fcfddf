/*
 * Fetches the user-authorization record list for a window of months, ten records per page, and
 * fetches single records by id. formatMonthOffset builds the dates as yyyy-MM-dd strings in
 * GMT+08:00, the request map goes through the JSON Retrofit service, and the observable is handed
 * to the presenter's addSubscriptionWrapper. Replies are parsed, and only those with status 0
 * reach the callback. The list request signals loading with prepareRequest(false), and the
 * single-record request uses prepareRequest(true).
 */
package app.approval

import com.selvivan.business.account.transaction.ApprovalDetailsBean
import com.selvivan.business.account.transaction.ApprovalListBean
import com.selvivan.framework.http.ApiCallback
import com.selvivan.framework.http.ApiService
import com.selvivan.framework.http.RetrofitFactory
import com.selvivan.framework.util.JsonUtils
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class ApprovalListModel(private val callback: ApprovalListPresenterView) {
    private val api: ApiService by lazy(LazyThreadSafetyMode.NONE) { createApi() }

    private fun createApi(): ApiService {
        return RetrofitFactory.getRetrofit("json").create(ApiService::class.java)
    }

    /**
     * Returns the current instant shifted by monthOffset months. The month and day arithmetic run
     * in the calendar's zone, while the formatter renders the result in GMT+08:00, and each call
     * creates a new formatter.
     */
    private fun formatMonthOffset(monthOffset: Int): String {
        val date: DateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        date.timeZone = TimeZone.getTimeZone("GMT+08:00")
        val t = Calendar.getInstance()
        t.time = Date()
        t.add(Calendar.MONTH, monthOffset)
        // With no month offset the date is moved to the next day, so today falls inside the range
        if (monthOffset == 0) {
            t.add(Calendar.DAY_OF_MONTH, 1)
        }

        t.timeZone = TimeZone.getTimeZone("GMT+08:00")
        return date.format(t.time)
    }

    fun queryRecordList(monthOffset: Int, pageNum: Int) {
        // Negated so that a positive monthOffset looks back in time. Example: monthOffset 3 sends
        // a start three months before now and an end of tomorrow, while monthOffset 0 makes both
        // bounds tomorrow's date.
        val createStartTime = formatMonthOffset(monthOffset * -1)
        val createEndTime = formatMonthOffset(0)
        val param = mapOf(
                "query" to mapOf(
                        "bizType" to "USER_AUTHORIZATION",
                        "createStartTime" to createStartTime,
                        "createEndTime" to createEndTime,
                        "pageNum" to pageNum,
                        "pageSize" to 10
                ),
                "service" to "gcAuthorizationService.queryUserRecord(query)"
        )
        val observable = api.getJsonString(param)
        callback.addSubscriptionWrapper(observable, object : ApiCallback<String>() {

            override fun showLoading() {
                callback.prepareRequest(false)
            }

            override fun showError(msg: String) {
                callback.setLoadingState(false)
            }

            override fun onFinished() {
                callback.setLoadingState(false)
            }

            override fun onSuccess(result: String?) {
                val resultBean = JsonUtils.fromJson(result, ApprovalListBean::class.java)
                if (resultBean == null) return
                val status = resultBean.status
                if (status != null && status == 0) {
                    // pageNum is passed back with the data, so the view receives the page number
                    // each reply belongs to.
                    callback.showApprovalList(resultBean.data, pageNum)
                }
            }
        })
    }

    fun queryRecordById(query: Map<String, Any>) {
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
                callback.setLoadingState(true)
            }

            override fun onFinished() {
                callback.setLoadingState(true)
            }

            override fun onSuccess(result: String?) {
                val resultBean = JsonUtils.fromJson(result, ApprovalDetailsBean::class.java)
                if (resultBean == null) return
                val status = resultBean.status
                if (status != null && status == 0) {
                    val data = resultBean.data
                    // The presenter-side callback takes a non-null ApprovalData, so a reply
                    // without data is dropped here.
                    if (data != null) {
                        callback.showApprovalData(data)
                    }
                }
            }
        })
    }

}
