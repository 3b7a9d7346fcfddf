/*
 * Connects a DeleteGcView to a DeleteGcModel. The view calls applyDeleteAccount or
 * queryDeleteAccount and the model sends the request. As the model's DeleteGcCallback, the
 * presenter forwards loading changes, subscriptions and results to the view.
 */
package com.selvivan.business.account.delete

import app.common.business.account.delete.DeleteGcCallback
import app.common.business.account.delete.DeleteGcView
import app.common.framework.mvp.BasePresenter
import com.selvivan.framework.http.ApiCallback
import n.c_2

class DeleteGcPresenter(view: DeleteGcView) :
    BasePresenter<DeleteGcView>(view), DeleteGcCallback {

    /**
     * Created on the first request with this presenter as its callback, so all model output
     * returns through the overrides below.
     */
    private val model: DeleteGcModel by lazy(mode = LazyThreadSafetyMode.NONE) {
        DeleteGcModel(this)
    }

    override fun showLoading(show: Boolean) {
        // The safe call drops the update when no view is attached.
        mView?.showLoading(show)
    }

    override fun hideLoading() {
        mView?.hideLoading()
    }

    override fun subscribe(observable: c_2<*>, apiCallback: ApiCallback<*>) {
        addSubscription(observable, apiCallback)
    }

    override fun queryDeleteAccountSuccess(data: DeleteGcData) {
        mView?.queryDeleteAccountSuccess(data)
    }

    override fun applyDeleteAccountSuccess(data: DeleteGcData) {
        mView?.applyDeleteAccountSuccess(data)
    }

    //申请删除账户
    fun applyDeleteAccount(mQuery:Map<String,Any>){
        model.applyDeleteAccount(mQuery)
    }

    //查询删除状态接口
    fun queryDeleteAccount(mQuery:Map<String,Any>){
        model.queryDeleteAccount(mQuery)
    }
}
