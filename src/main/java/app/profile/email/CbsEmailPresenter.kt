/*
 * Handles email count checks, email operations and verification codes. It delegates to
 * EmailRequester and ValidateCodeSender, with itself as callback for both. Each result arrives on
 * an override and goes to the attached view: count checks to showEmailInfo, operations to
 * showEmailData and codes to showValidateCode. Helpers register their subscriptions through
 * addSubscriptionWrapper, which ties them to this presenter.
 */
package app.profile.email

import com.selvivan.business.account.profile.cbs.CbsEmailData
import com.selvivan.business.regist.validate.ValidateCodeData
import com.selvivan.framework.http.ApiCallback
import com.selvivan.framework.mvp.BasePresenter
import email.EmailCallback
import email.EmailRequester
import rx.Observable
import validatecode.ValidateCodeContract
import validatecode.ValidateCodeSender

class CbsEmailPresenter(view: CbsEmailView) : BasePresenter<CbsEmailView>(view), EmailCallback, ValidateCodeContract.Callback {
    /**
     * Created at construction, unlike validateCodeSender, which is built on the first
     * sendVerificationEmail.
     */
    val emailService = EmailRequester(this)

    val validateCodeSender by lazy(LazyThreadSafetyMode.NONE) { ValidateCodeSender(this) }

    /**
     * Results arrive on onEmailCountChecked, while validateEmail results arrive on
     * onEmailOperated.
     */
    fun loadEmailData(query: Map<String, Any?>) {
        emailService.checkProfileCountByEmail(query)
    }

    fun validateEmail(query: Map<String, Any?>) {
        emailService.operateEmail(query)
    }

    fun sendVerificationEmail(toAddress: String, targetUrl: String, type: String) {
        validateCodeSender.sendValidateCode(toAddress, targetUrl, type)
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

    override fun onEmailCountChecked(data: CbsEmailData) {
        mView?.showEmailInfo(data)
    }

    override fun onEmailOperated(data: CbsEmailData) {
        mView?.showEmailData(data)
    }

    override fun onValidateCodeReceived(data: ValidateCodeData) {
        mView?.showValidateCode(data)
    }
}
