/*
 * Presenter that lazily builds a BelviRaRepository with itself as the callback and forwards the
 * four request calls to it. It subscribes the resulting observables via
 * BasePresenter.addSubscription. Every result and loading change is relayed to the view, and
 * dropped when mView is null.
 */
package belvira

import com.selvivan.business.account.family.fame.ConfigData
import com.selvivan.business.account.family.fame.Data
import com.selvivan.framework.http.ApiCallback
import com.selvivan.framework.mvp.BasePresenter
import rx.Observable

class BelviRaPresenter(view: BelviRaView) : BasePresenter<BelviRaView>(view), BelviRaCallback {
    /**
     * Created on the first request call without synchronization, so that first call must not race
     * across threads.
     */
    val repository: BelviRaRepository by lazy(LazyThreadSafetyMode.NONE) { BelviRaRepository(this) }

    override fun addSubscriptionWrapper(observable: Observable<*>, apiCallback: ApiCallback<*>) {
        addSubscription(observable, apiCallback)
    }

    fun addAuditMember(query: Map<String, Any?>) {
        repository.addAuditMember(query)
    }

    fun addChildMember(query: Map<String, Any>) {
        repository.addChildMember(query)
    }

    fun fetchConfig() {
        repository.fetchConfig()
    }

    fun fetchNominees(query: Map<String, Any>) {
        repository.fetchNominees(query)
    }

    override fun onConfigLoaded(config: ConfigData) {
        mView?.onConfigLoaded(config)
    }

    override fun onNomineesLoaded(nominees: Data) {
        mView?.onNomineesLoaded(nominees)
    }

    override fun finishedRequest() {
        mView?.finishedRequest()
    }

    override fun onResponse(json: String) {
        // Raw reply from the add-member requests, passed through unparsed.
        mView?.onResponse(json)
    }

    override fun prepareRequest(loading: Boolean) {
        mView?.prepareRequest(loading)
    }
}
