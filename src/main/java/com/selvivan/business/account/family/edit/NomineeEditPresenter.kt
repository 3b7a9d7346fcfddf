/*
 * Connects a NomineeEditView to a NomineeEditImpl. The view calls updateNominee, and the
 * presenter, as the impl's NomineeEditCallback, forwards loading changes, subscriptions and the
 * updated status data to the view.
 */
package com.selvivan.business.account.family.edit

import app.common.business.account.family.edit.NomineeEditCallback
import app.common.business.account.family.edit.NomineeEditView
import app.common.framework.mvp.BasePresenter
import com.selvivan.business.account.family.bean.NomineeStatusData
import com.selvivan.framework.http.ApiCallback
import n.c_2

class NomineeEditPresenter(view: NomineeEditView) :
    BasePresenter<NomineeEditView>(view), NomineeEditCallback {

    /**
     * Created on the first updateNominee call, with this presenter as its callback.
     */
    private val impl: NomineeEditImpl by lazy(mode = LazyThreadSafetyMode.NONE) {
        NomineeEditImpl(this)
    }

    override fun showLoading(show: Boolean) {
        mView?.showLoading(show)
    }

    override fun hideLoading() {
        mView?.hideLoading()
    }

    /**
     * Registers the impl's call through the base presenter's addSubscription.
     */
    override fun subscribe(observable: c_2<*>, apiCallback: ApiCallback<*>) {
        addSubscription(observable, apiCallback)
    }


    override fun updateNomineeSuccess(data: NomineeStatusData) {
        mView?.updateNomineeSuccess(data)
    }

    fun updateNominee(query: Map<String, Any>) {
        impl.updateNominee(query)
    }

}
