/*
 * Issues four JSON-service calls: adding an audit member, adding a child member, loading config
 * and loading nominees. Each one wraps a query and a remote method name into a single request and
 * hands the observable plus an ApiCallback to the owner for subscription. Every ApiCallback maps
 * loading to prepareRequest(true) and both error and finish to finishedRequest. Add-member replies
 * go back unparsed through onResponse, while config and nominee replies are parsed into beans and
 * only their data is passed on.
 */
package belvira

import com.selvivan.business.account.family.fame.BelviRaConfigBean
import com.selvivan.business.account.family.fame.BelviRaNomineesBean
import com.selvivan.framework.http.ApiCallback
import com.selvivan.framework.http.ApiService
import com.selvivan.framework.http.RetrofitFactory
import com.selvivan.framework.util.JsonUtils

class BelviRaRepository(private val callback: BelviRaCallback) {
    /**
     * Built on the first request without locking, from the Retrofit instance that RetrofitFactory
     * returns for "json".
     */
    val api: ApiService by lazy(LazyThreadSafetyMode.NONE) {
        RetrofitFactory.getRetrofit("json").create(ApiService::class.java)
    }

    fun addAuditMember(query: Map<String, Any?>) {
        val cb = callback
        cb.addSubscriptionWrapper(
            api.getJsonString(mapOf("query" to query, "service" to "gcBelviraService.addBelviraAuditMember(request)")),
            object : ApiCallback<String>() {
                override fun showLoading() = cb.prepareRequest(true)
                // On error the owner only hears that the request ended, and the message is
                // dropped.
                override fun showError(message: String) = cb.finishedRequest()
                override fun onFinished() = cb.finishedRequest()
                override fun onSuccess(result: String?) {
                    // A null or empty reply is dropped without any further callback from this
                    // method.
                    if (result != null && result.isNotEmpty()) cb.onResponse(result)
                }
            }
        )
    }

    /**
     * Same flow as addAuditMember with a different remote method, and here the query map cannot
     * hold null values.
     */
    fun addChildMember(query: Map<String, Any>) {
        val cb = callback
        cb.addSubscriptionWrapper(
            api.getJsonString(mapOf("query" to query, "service" to "gcBelviraService.addBelviraChildMember(request)")),
            object : ApiCallback<String>() {
                override fun showLoading() = cb.prepareRequest(true)
                override fun showError(message: String) = cb.finishedRequest()
                override fun onFinished() = cb.finishedRequest()
                override fun onSuccess(result: String?) {
                    if (result != null && result.isNotEmpty()) cb.onResponse(result)
                }
            }
        )
    }

    fun fetchConfig() {
        val cb = callback
        // Config takes no parameters, so an empty query map is sent.
        cb.addSubscriptionWrapper(
            api.getJsonString(mapOf("query" to emptyMap<String, Any>(), "service" to "gcBelviraService.belviraConfig()")),
            object : ApiCallback<String>() {
                override fun showLoading() = cb.prepareRequest(true)
                override fun showError(message: String) = cb.finishedRequest()
                override fun onFinished() = cb.finishedRequest()
                override fun onSuccess(result: String?) {
                    // A null parse result ends handling here without any callback.
                    val belviraConfigBean = JsonUtils.fromJson(result, BelviRaConfigBean::class.java) ?: return
                    // Config is passed on only when status converts to 0 and data is present, so a
                    // nonzero status or missing data delivers nothing.
                    if (belviraConfigBean.status?.toInt() == 0 && belviraConfigBean.data != null) {
                        cb.onConfigLoaded(belviraConfigBean.data)
                    }
                }
            }
        )
    }

    /**
     * Unlike fetchConfig, this sends the caller's query along with the nominee service name.
     */
    fun fetchNominees(query: Map<String, Any>) {
        val cb = callback
        cb.addSubscriptionWrapper(
            api.getJsonString(mapOf("query" to query, "service" to "gcBelviraService.fetchGCNominees()")),
            object : ApiCallback<String>() {
                override fun showLoading() = cb.prepareRequest(true)
                override fun showError(message: String) = cb.finishedRequest()
                override fun onFinished() = cb.finishedRequest()
                override fun onSuccess(result: String?) {
                    val nomineesBean = JsonUtils.fromJson(result, BelviRaNomineesBean::class.java) ?: return
                    if (nomineesBean.status?.toInt() == 0 && nomineesBean.data != null) {
                        cb.onNomineesLoaded(nomineesBean.data)
                    }
                }
            }
        )
    }
}
