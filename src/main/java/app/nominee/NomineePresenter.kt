/*
 * Presenter that sends nominee updates and relays their progress and results to its view.
 * queryNominees hands the parameters to a lazily built NomineeUpdater, which gets this presenter
 * as its NomineeCallback. The updater's callbacks come back here and are forwarded to mView.
 * Subscriptions go through addSubscriptionWrapper into BasePresenter's addSubscription, so the
 * request's lifetime follows the presenter.
 */
package app.nominee

import com.selvivan.business.account.family.bean.NomineeStatusData
import com.selvivan.framework.http.ApiCallback
import com.selvivan.framework.mvp.BasePresenter
import rx.Observable

class NomineePresenter(view: NomineeView) : BasePresenter<NomineeView>(view), NomineeCallback {

    /**
     * LazyThreadSafetyMode.NONE skips synchronization, so updater must first be read from a single
     * thread.
     */
    private val updaterLazy = lazy(LazyThreadSafetyMode.NONE) { createUpdater() }

    override fun onNomineeStatus(nomineeStatusData: NomineeStatusData) {
        // If mView is null, the status is silently dropped; the same holds for the other
        // forwarding methods.
        mView?.onNomineeStatus(nomineeStatusData)
    }

    private fun createUpdater(): NomineeUpdater {
        return NomineeUpdater(this)
    }

    val updater: NomineeUpdater by updaterLazy

    fun queryNominees(paramsMap: Map<String, Any?>) {
        updater.updateNominees(paramsMap)
    }

    override fun addSubscriptionWrapper(observable: Observable<*>, apiCallback: ApiCallback<*>) {
        addSubscription(observable, apiCallback)
    }

    override fun prepareRequest(loading: Boolean) {
        mView?.prepareRequest(loading)
    }

    override fun finishedRequest() {
        mView?.finishedRequest()
    }
}
