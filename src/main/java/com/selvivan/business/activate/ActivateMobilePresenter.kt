/*
 * Runs phone activation. One presenter is the callback for both ActivateMobileModel and
 * ValidateCodeModelImpl, and it passes their results and loading changes on to the view. The
 * activation model's requests reach BasePresenter's addSubscription through subscribe.
 */
package com.selvivan.business.activate

import app.shared.business.activate.ActivateMobileCallback
import app.shared.business.activate.ActivateMobileView
import app.shared.business.regist.validate.ValidateCodeModel
import app.shared.framework.mvp.BasePresenter
import com.selvivan.business.regist.validate.ValidateCodeData
import com.selvivan.business.regist.validate.ValidateCodeModelImpl
import com.selvivan.framework.http.ApiCallback
import kotlin.LazyThreadSafetyMode

class ActivateMobilePresenter(view: ActivateMobileView) : BasePresenter<ActivateMobileView>(view), ActivateMobileCallback, ValidateCodeModel.Callback {

    /**
     * Both models are built on first use with no locking, and each receives this presenter as its
     * callback.
     */
    private val mModel: ActivateMobileModel by lazy(LazyThreadSafetyMode.NONE) { ActivateMobileModel(this) }
    private val mValidateModel: ValidateCodeModelImpl by lazy(LazyThreadSafetyMode.NONE) { ValidateCodeModelImpl(this) }

    /*
validate activate info
 */
    fun activateAccountByPhone(query: Map<String, Any>) {
        // The outcome returns through onValidateSuccess, onActivated or onActivateFailed below.
        mModel.activateAccountByPhone(query)
    }

    override fun onValidateSuccess(query: Map<String, Any?>) {
        // The map holds only queryId, taken from the activation reply.
        mView?.onValidateSuccess(query)
    }

    override fun onActivated(msg: String?) {
        mView?.onActivated(msg)
    }

    override fun onActivateFailed(msg: String?) {
        mView?.onActivateFailed(msg)
    }

    override fun showLoading(show: Boolean) {
        mView?.showLoading(show)
    }

    override fun hideLoading() {
        mView?.hideLoading()
    }

    override fun onValidateCodeResult(data: ValidateCodeData) {
        // Override from ValidateCodeModel.Callback. The data goes to the view unchanged, or is
        // dropped when mView is null.
        mView?.onValidateCodeResult(data)
    }

    fun sendLink(toAddress: String, targetUrl: String) {
        // The function declares no return type, so this returns Unit, and any outcome must reach
        // the view through a callback override.
        return mValidateModel.sendLink(toAddress, targetUrl)
    }

    override fun subscribe(observable: n.c_2<*>, apiCallback: ApiCallback<*>) {
        addSubscription(observable, apiCallback)
    }
}
