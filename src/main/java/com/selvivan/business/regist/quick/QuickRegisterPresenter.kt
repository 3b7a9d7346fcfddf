/*
 * Connects a QuickRegisterView to two models: QuickRegisterModel for registration and
 * ValidateCodeModelImpl for sending validation codes. The presenter acts as the callback for both,
 * so their requests go to addSubscription. Their loading and result events are forwarded to mView,
 * and each forward is skipped when mView is null.
 */
package com.selvivan.business.regist.quick

import app.core.business.register.quick.QuickRegisterCallback
import app.core.business.register.quick.QuickRegisterView
import app.core.business.register.validate.ValidateCodeContract
import app.core.framework.mvp.BasePresenter
import com.selvivan.business.regist.validate.ValidateCodeData
import com.selvivan.business.regist.validate.ValidateCodeModelImpl
import com.selvivan.framework.http.ApiCallback
import n.c_2

class QuickRegisterPresenter(view: QuickRegisterView) : BasePresenter<QuickRegisterView>(view), QuickRegisterCallback, ValidateCodeContract.Callback {

    /**
     * Both models are created lazily with this presenter passed in, so neither exists until its
     * first request.
     */
    private val model: QuickRegisterModel by lazy(LazyThreadSafetyMode.NONE) {
        QuickRegisterModel(this)
    }

    private val validateModel: ValidateCodeModelImpl by lazy(LazyThreadSafetyMode.NONE) {
        ValidateCodeModelImpl(this)
    }

    fun sendValidateCode(toAddress: String, targetUrl: String, type: String) {
        validateModel.sendValidateCode(toAddress, targetUrl, type)
    }

    override fun onRegisterSuccess(data: QuickRegisterData) {
        mView?.onRegisterSuccess(data)
    }

    fun register(query: Map<String, Any?>) {
        model.register(query)
    }

    override fun subscribe(observable: c_2<*>, apiCallback: ApiCallback<*>) {
        // Requests from both models pass through this single method.
        addSubscription(observable, apiCallback)
    }

    override fun showLoading(style: Boolean) {
        mView?.showLoading(style)
    }

    override fun hideLoading() {
        mView?.hideLoading()
    }

    override fun onValidateCodeSuccess(data: ValidateCodeData) {
        mView?.onValidateCodeSuccess(data)
    }

}
