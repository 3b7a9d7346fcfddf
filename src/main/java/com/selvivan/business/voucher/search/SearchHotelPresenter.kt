/*
 * Connects a hotel search view to SearchHotelModel. searchWithParams forwards parameters to the
 * model, which reports back through this presenter as its SearchHotelCallBack; the presenter
 * relays request start, finish and results to the view. Network observables go to addSubscription
 * so the base presenter holds them, and each view call is skipped while mView is null.
 */
package com.selvivan.business.voucher.search

import android.content.Context

import com.selvivan.framework.http.ApiCallback

import app.module.business.voucher.search.SearchHotelView
import app.module.framework.hotel.search.model.SearchHotelCallBack
import app.module.framework.hotel.search.model.SearchHotelModel
import app.module.framework.base.BasePresenter

import n.c_2

class SearchHotelPresenter(view: SearchHotelView) : BasePresenter<SearchHotelView>(view), SearchHotelCallBack {

    /**
     * Built on the first search, with this presenter set as callback before the model is returned.
     */
    private val mModel by lazy {
        val model = SearchHotelModel()
        model.setCallBack(this)
        model
    }

    override fun getContext(): Context? {
        return mView?.context
    }

    override fun subscribe(observable: c_2<*>, subscriber: ApiCallback<*>) {
        addSubscription(observable, subscriber)
    }

    override fun prepareRequest() {
        mView?.prepareRequest()
    }

    override fun finishedRequest() {
        mView?.finishedRequest()
    }

    override fun onSearchResult(total: Int, isLoadingMore: Boolean, data: String?) {
        mView?.onSearchResult(total, isLoadingMore, data)
    }

    fun searchWithParams(params: Map<String, Any>) {
        mModel.search(params)
    }

}
