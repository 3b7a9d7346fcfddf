/*
 * Connects NomineeView to NomineeRepository. The view's actions start repository requests, and the
 * repository's results come back through NomineeCallback. Each result is forwarded to mView only
 * when mView is non-null.
 */
package business.nominee

import com.selvivan.business.account.family.bean.GuestListData
import com.selvivan.business.account.family.bean.NomineeStatusData
import com.selvivan.framework.http.ApiCallback
import com.selvivan.framework.mvp.BasePresenter
import rx.Observable

class NomineePresenter(view: NomineeView) : BasePresenter<NomineeView>(view), NomineeCallback {

    /**
     * The repository is built on first access without locking, which assumes a single calling
     * thread.
     */
    val repository by lazy(LazyThreadSafetyMode.NONE) { NomineeRepository(this) }

    override fun showNomineeStatus(nomineeAddData: NomineeStatusData) {
        mView?.showNomineeStatus(nomineeAddData)
    }

    override fun showGuestList(guestListData: GuestListData?) {
        mView?.showGuestList(guestListData)
    }

    /**
     * Status arrives later through showNomineeStatus, and only for a successful response.
     */
    fun addNominees(query: Map<String, Any?>) {
        repository.addNominees(query)
    }

    override fun addSubscriptionWrapper(observable: Observable<*>, apiCallback: ApiCallback<*>) {
        addSubscription(observable, apiCallback)
    }

    /**
     * The list arrives later through showGuestList, which is null when the request fails.
     */
    fun fetchGuestList() {
        repository.fetchGuestList()
    }

    override fun finishedRequest() {
        mView?.finishedRequest()
    }

    override fun prepareRequest(showLoading: Boolean) {
        mView?.prepareRequest(showLoading)
    }


}
