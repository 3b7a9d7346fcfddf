/*
 * Connects a view to the detail loader. The presenter passes itself as the loader's callback, and
 * forwards each result and waiting-state change to the view when one is attached. Subscriptions
 * are registered through the base presenter.
 */
package invoice.detail

import com.selvivan.framework.http.ApiCallback
import com.selvivan.framework.mvp.BasePresenter
import com.selvivan.business.invoice.direct.detail.IddData
import kotlin.LazyThreadSafetyMode
import kotlin.lazy
import rx.Observable

class InvoiceDetailPresenter(view: DetailView) : BasePresenter<DetailView>(view), DetailContract {

    /**
     * Created on the first loadDetail call, with this presenter as the loader's callback.
     */
    private val fetcher by lazy(LazyThreadSafetyMode.NONE) { InvoiceDetailLoader(this) }

    override fun onDetailLoaded(iddData: IddData) {
        mView?.onDetailLoaded(iddData)
    }

    override fun prepareRequest(showWaiting: Boolean) {
        mView?.prepareRequest(showWaiting)
    }

    override fun finishedRequest() {
        mView?.finishedRequest()
    }

    override fun addSubscriptionWrapper(observable: Observable<*>, apiCallback: ApiCallback<*>) {
        addSubscription(observable, apiCallback)
    }

    fun loadDetail(query: Map<String, Any?>) {
        fetcher.fetchDetail(query)
    }
}
