/*
 * Drives the register screen. registerQuick passes the query to RegisterRepository, and
 * sendValidateCode passes the address, URL and type to ValidateCodeSender. Both report back
 * through callback methods here, which forward to mView when it is set. Each helper is created
 * lazily on first use, with this presenter as its callback.
 */
package app.register

import com.selvivan.business.regist.quick.QuickRegisterData
import com.selvivan.business.regist.validate.ValidateCodeData
import com.selvivan.framework.http.ApiCallback
import com.selvivan.framework.mvp.BasePresenter
import rx.Observable
import validatecode.ValidateCodeContract
import validatecode.ValidateCodeSender

class RegisterPresenter(view: RegisterView) : BasePresenter<RegisterView>(view), RegisterCallback, ValidateCodeContract.Callback {
    /**
     * This lazy property is public and unsynchronized: NONE mode adds no locking, so first access
     * should stay on one thread.
     */
    val registerModel: RegisterRepository by lazy(LazyThreadSafetyMode.NONE) {
        RegisterRepository(this)
    }

    private val mailSender: ValidateCodeSender by lazy(LazyThreadSafetyMode.NONE) {
        ValidateCodeSender(this)
    }

    override fun addSubscriptionWrapper(observable: Observable<*>, apiCallback: ApiCallback<*>) {
        addSubscription(observable, apiCallback)
    }

    override fun onValidateCodeReceived(data: ValidateCodeData) {
        if (mView != null) mView.onValidateCode(data)
    }

    fun registerQuick(query: MutableMap<String, Any?>) {
        registerModel.registerGc(query)
    }

    fun sendValidateCode(toAddress: String, targetUrl: String, type: String) {
        mailSender.sendValidateCode(toAddress, targetUrl, type)
    }

    /**
     * The query map passed to registerQuick comes back here along with the result.
     */
    override fun onRegisterSuccess(query: MutableMap<String, Any?>, data: QuickRegisterData) {
        if (mView != null) mView.onRegisterSuccess(query, data)
    }

    override fun finishedRequest() {
        if (mView != null) mView.finishedRequest()
    }

    override fun prepareRequest(showLoading: Boolean) {
        if (mView != null) mView.prepareRequest(showLoading)
    }
}
