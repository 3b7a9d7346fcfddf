/*
 * Loads the corporate email list through CorporateEmailLoader and sends email operations through
 * EmailRequester, with this presenter as the callback for both. Results and request state pass
 * through its overrides to the view while one is attached. Count-check results are dropped. Both
 * helpers register their subscriptions through addSubscriptionWrapper.
 */
package app.profile.corporate

import com.selvivan.business.account.profile.cbs.CbsEmailData
import com.selvivan.business.account.profile.cbs.list.CorporateListData
import com.selvivan.framework.http.ApiCallback
import com.selvivan.framework.mvp.BasePresenter
import email.EmailCallback
import email.EmailRequester
import rx.Observable

class CorporateEmailPresenter(view: CorporateEmailView) : BasePresenter<CorporateEmailView>(view), CorporateEmailCallback, EmailCallback {
    /**
     * Created at construction with this, so the loader can report back as soon as it exists.
     */
    val loader = CorporateEmailLoader(this)
    val emailService by lazy(LazyThreadSafetyMode.NONE) { EmailRequester(this) }

    fun refreshCorporateList() {
        loader.loadCorporateList()
    }

    fun sendQuery(query: Map<String, Any?>) {
        emailService.operateEmail(query)
    }

    override fun finishedRequest() {
        mView?.finishedRequest()
    }

    override fun prepareRequest(loading: Boolean) {
        mView?.prepareRequest(loading)
    }

    override fun addSubscriptionWrapper(observable: Observable<*>, apiCallback: ApiCallback<*>) {
        addSubscription(observable, apiCallback)
    }

    override fun onRequestFailed() {
        mView?.onRequestFailed()
    }

    override fun showCorporateList(data: CorporateListData) {
        mView?.showCorporateList(data)
    }

    override fun onEmailCountChecked(data: CbsEmailData) {}

    override fun onEmailOperated(data: CbsEmailData) {
        mView?.showEmailData(data)
    }
}
