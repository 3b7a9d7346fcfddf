/*
 * Forwards activation events to the view. ActivateRepository and ValidateCodeSender call back into
 * this presenter, and it relays each event to mView. When mView is null, every forward is silently
 * skipped. Requests start from activate and sendLink.
 */
package business.activate

import com.selvivan.business.regist.validate.ValidateCodeData
import com.selvivan.framework.http.ApiCallback
import com.selvivan.framework.mvp.BasePresenter
import validatecode.ValidateCodeContract
import validatecode.ValidateCodeSender
import rx.Observable

class ActivatePresenter(view: ActivateView) : BasePresenter<ActivateView>(view), ActivateCallback, ValidateCodeContract.Callback {

    /**
     * LazyThreadSafetyMode.NONE does no locking, so first access must come from a single thread.
     */
    val repository by lazy(LazyThreadSafetyMode.NONE) { ActivateRepository(this) }

    private val helper by lazy(LazyThreadSafetyMode.NONE) { ValidateCodeSender(this) }

    override fun showActivatePrompt(prompt: String?) {
        mView?.showActivatePrompt(prompt)
    }

    override fun addSubscriptionWrapper(observable: Observable<*>, apiCallback: ApiCallback<*>) {
        addSubscription(observable, apiCallback)
    }

    override fun onValidateCodeReceived(data: ValidateCodeData) {
        mView?.showValidateCode(data)
    }

    /**
     * The outcome arrives later through goToNextStep, showActivatePrompt or showError, not as a
     * return value.
     */
    fun activate(query: Map<String, Any>) {
        repository.activateByPhone(query)
    }

    /**
     * The result comes back through onValidateCodeReceived.
     */
    fun sendLink(toAddress: String, targetUrl: String) {
        helper.sendValidateCode(toAddress, targetUrl)
    }

    override fun finishedRequest() {
        mView?.finishedRequest()
    }

    override fun showError(error: String?) {
        mView?.showError(error)
    }

    override fun goToNextStep(query: Map<String, Any>) {
        mView?.goToNextStep(query)
    }

    override fun prepareRequest(showLoading: Boolean) {
        mView?.prepareRequest(showLoading)
    }


}
