/*
 * Serves as both the view's entry point and the model's callback. fillUserInfo goes to the model,
 * and the model's subscription, loading and result calls come back here and pass on to the view.
 */
package com.selvivan.business.regist.success

import com.selvivan.framework.http.ApiCallback
import core.app.business.regist.success.RegisterSuccessCallback
import core.app.business.regist.success.RegisterSuccessView
import core.app.framework.base.BasePresenter
import reactive.Observable

class RegisterSuccessPresenter(view: RegisterSuccessView):
        BasePresenter<RegisterSuccessView>(view),
        RegisterSuccessCallback {
    /**
     * The presenter passes itself as the callback, so the model's results loop back through the
     * overrides below.
     */
    private val mModel by lazy(LazyThreadSafetyMode.NONE) { RegisterSuccessModel(this) }

    override fun onUserInfoFilled(data: FillUserinfoData) {
        // When mView is null, the result is dropped.
        mView?.onUserInfoFilled(data)
    }

    override fun subscribe(observable: Observable<*>, apiCallback: ApiCallback<*>) {
        super.addSubscription(observable, apiCallback)
    }

    override fun hideLoading() {
        mView?.hideLoading()
    }

    override fun showLoading(show: Boolean) {
        mView?.showLoading(show)
    }

    fun fillUserInfo(query: Map<String?, Any?>) {
        mModel.fillUserInfo(query)
    }

}
