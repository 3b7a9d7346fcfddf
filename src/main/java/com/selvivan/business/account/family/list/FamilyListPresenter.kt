/*
 * Connects the family list view to FamilyListImpl. The public request methods delegate to the
 * model, and the FamilyListCallback overrides pass each result and loading change on to the view.
 * The model gets this presenter as its callback, so its requests are registered through
 * BasePresenter's addSubscription.
 */
package com.selvivan.business.account.family.list

import app.shared.business.account.family.list.FamilyListCallback
import app.shared.business.account.family.list.FamilyListView
import app.shared.framework.mvp.BasePresenter
import com.selvivan.business.account.family.bean.NomineeStatusData
import com.selvivan.framework.http.ApiCallback
import kotlin.LazyThreadSafetyMode

class FamilyListPresenter(view: FamilyListView) : BasePresenter<FamilyListView>(view), FamilyListCallback {

    /**
     * Built on the first request with no locking, and given this presenter as its callback.
     */
    private val mModel: FamilyListImpl by lazy(LazyThreadSafetyMode.NONE) { FamilyListImpl(this) }

    override fun onNomineesConfig(data: FamilyConfigData) {
        // The safe call drops the result when mView is null.
        mView?.onNomineesConfig(data)
    }

    override fun onFetchNominees(data: MutableList<FamilyData>?) {
        mView?.onFetchNominees(data)
    }

    override fun onNotifyRegister(data: NomineeStatusData) {
        mView?.onNotifyRegister(data)
    }

    override fun onUpdateNominees(data: NomineeStatusData) {
        mView?.onUpdateNominees(data)
    }

    override fun onNomineesConfigFailed() {
        mView?.onNomineesConfigFailed()
    }

    override fun showLoading(show: Boolean) {
        mView?.showLoading(show)
    }

    override fun hideLoading() {
        mView?.hideLoading()
    }

    override fun subscribe(observable: n.c_2<*>, apiCallback: ApiCallback<*>) {
        // Every request made by FamilyListImpl reaches addSubscription through this override.
        addSubscription(observable, apiCallback)
    }

    fun updateNominees(query: Map<String, Any>) { mModel.updateNominees(query) }
    fun fetchNominees(unMask: Boolean) { mModel.fetchNominees(unMask) }
    fun fetchNomineesConfig() { mModel.fetchNomineesConfig() }
    fun notifyRegister(query: Map<String, Any>) { mModel.notifyRegister(query) }
}
