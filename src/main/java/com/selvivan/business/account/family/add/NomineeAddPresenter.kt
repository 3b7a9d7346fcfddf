/*
 * Connects a NomineeAddView to a NomineeAddImpl. The view calls addNominee, and the presenter, as
 * the impl's NomineeAddCallback, forwards loading changes, subscriptions and the added nominee's
 * status data back to the view.
 */
package com.selvivan.business.account.family.add

import app.common.business.account.family.add.NomineeAddCallback
import app.common.business.account.family.add.NomineeAddView
import app.common.framework.mvp.BasePresenter
import com.selvivan.business.account.family.bean.NomineeStatusData
import com.selvivan.framework.http.ApiCallback
import n.c_2

class NomineeAddPresenter(view: NomineeAddView) :
    BasePresenter<NomineeAddView>(view), NomineeAddCallback {

    /**
     * Created on the first addNominee call, with this presenter as its callback.
     */
    private val impl: NomineeAddImpl by lazy(mode = LazyThreadSafetyMode.NONE) {
        NomineeAddImpl(this)
    }

    override fun showLoading(show: Boolean) {
        mView?.showLoading(show)
    }

    override fun hideLoading() {
        mView?.hideLoading()
    }

    /**
     * Lets the impl register its call through the base presenter's subscription handling.
     */
    override fun subscribe(observable: c_2<*>, apiCallback: ApiCallback<*>) {
        addSubscription(observable, apiCallback)
    }

    override fun addNomineeSuccess(nomineeAddData: NomineeStatusData) {
        mView?.addNomineeSuccess(nomineeAddData)
    }

    fun addNominee(mQuery: Map<String, Any>) {
        impl.addNominee(mQuery)
    }

}
