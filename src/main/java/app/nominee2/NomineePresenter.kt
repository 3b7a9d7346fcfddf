/*
 * Connects a NomineeView to NomineeRequester. The public fetch, update, config and register
 * methods go to a lazily created requester, which sends the request and reports back through the
 * NomineeCallback methods here. Each of those forwards to mView and does nothing while mView is
 * null.
 */
package app.nominee2

import com.selvivan.business.account.family.bean.NomineeStatusData
import com.selvivan.business.account.family.list.FamilyConfigData
import com.selvivan.business.account.family.list.FamilyData
import com.selvivan.framework.http.ApiCallback
import com.selvivan.framework.mvp.BasePresenter
import rx.Observable

class NomineePresenter(view: NomineeView) : BasePresenter<NomineeView>(view), NomineeCallback {

    /**
     * Created on the first getRequester call, without locking, and reused after that. Passing this
     * makes every requester result come back to this presenter.
     */
    private val requester = lazy(LazyThreadSafetyMode.NONE) { NomineeRequester(this) }

    override fun onConfigLoaded(data: FamilyConfigData) {
        mView?.onConfigLoaded(data)
    }

    override fun onNomineesUpdated(data: NomineeStatusData) {
        mView?.onNomineesUpdated(data)
    }

    fun getRequester(): NomineeRequester = requester.value

    fun updateNominees(query: Map<String, Any?>) {
        getRequester().updateNominees(query)
    }

    override fun addSubscriptionWrapper(
        observable: Observable<*>,
        apiCallback: ApiCallback<*>,
    ) {
        // This cast is unchecked. It retypes the wildcard callback to fit addSubscription, with no
        // runtime check of its type argument.
        addSubscription(observable, apiCallback as ApiCallback<Any>)
    }

    fun fetchNominees(unMask: Boolean) {
        getRequester().fetchNominees(unMask)
    }

    fun fetchConfig() {
        getRequester().fetchConfig()
    }

    fun registerNotify(query: Map<String, Any?>) {
        getRequester().registerNotify(query)
    }

    override fun finishedRequest() {
        mView?.finishedRequest()
    }

    override fun onNomineesFetched(list: List<FamilyData>?) {
        mView?.onNomineesFetched(list)
    }

    override fun onRegisterNotified(data: NomineeStatusData) {
        mView?.onRegisterNotified(data)
    }

    override fun onConfigFailed() {
        mView?.onConfigFailed()
    }

    override fun prepareRequest(showLoading: Boolean) {
        mView?.prepareRequest(showLoading)
    }
}
