/*
 * Issues the add-nominee and guest-list requests as JSON string calls. It passes each observable
 * and its ApiCallback to NomineeCallback for subscription, then routes loading, finish and parsed
 * results back through the same callback. The two requests differ on failure: an add-nominee
 * failure produces no result callback, while a guest-list failure always reports null.
 */
package business.nominee

import com.selvivan.business.account.family.bean.GuestListBean
import com.selvivan.business.account.family.bean.NomineeStatusBean
import com.selvivan.framework.http.ApiCallback
import com.selvivan.framework.http.ApiService
import com.selvivan.framework.http.RetrofitFactory
import com.selvivan.framework.util.JsonUtils

class NomineeRepository(private val callback: NomineeCallback) {
    /**
     * One lazily created service is shared by both requests of this repository.
     */
    val apiService by lazy(LazyThreadSafetyMode.NONE) { RetrofitFactory.getRetrofit("json").create(ApiService::class.java) }

    fun addNominees(query: Map<String, Any?>) {
        callback.addSubscriptionWrapper(
            apiService.getJsonString(mapOf("query" to query, "service" to "gcNomineesService.addGCNominees(gcNomineesQuery)")),
            object : ApiCallback<String>() {
                override fun showLoading() {
                    callback.prepareRequest(true)
                }

                // The error text is discarded, and no status reaches the view on failure.
                override fun showError(e: String) {
                    callback.finishedRequest()
                }

                override fun onFinished() {
                    callback.finishedRequest()
                }

                override fun onSuccess(result: String) {
                    val data = JsonUtils.fromJson(result, NomineeStatusBean::class.java) ?: return
                    // A success needs a parsed bean, status 0 and non-null data; anything else
                    // ends silently.
                    if (data.status != null && data.status == 0 && data.data != null) {
                        callback.showNomineeStatus(data.data)
                    }
                }
            })
    }

    fun fetchGuestList() {
        // Asks only for page 1 with pageSize 100, so any guests past the first 100 are never
        // fetched.
        callback.addSubscriptionWrapper(
            apiService.getJsonString(mapOf("query" to mapOf("pageSize" to 100, "currentPage" to 1), "service" to "gcFreGuestService.fetchFreGuestList(request)")),
            object : ApiCallback<String>() {
                override fun showLoading() {
                    callback.prepareRequest(true)
                }

                // Reporting null here lets the view clear or reset the list on network errors as
                // well as on bad responses.
                override fun showError(e: String) {
                    callback.showGuestList(null)
                    callback.finishedRequest()
                }

                override fun onFinished() {
                    callback.finishedRequest()
                }

                override fun onSuccess(result: String) {
                    val data = JsonUtils.fromJson(result, GuestListBean::class.java)
                    // A parse failure, a missing or non-zero status, or absent data all collapse
                    // into the same null result.
                    if (data == null || data.status == null || data.status != 0 || data.data == null) {
                        callback.showGuestList(null)
                    } else {
                        callback.showGuestList(data.data)
                    }
                }
            })
    }

}
