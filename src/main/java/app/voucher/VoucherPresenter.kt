/*
 * Connects VoucherView to VoucherRepository, RecommendRepository and CashierPresenter. Requests
 * from the screen go out through the load, close and pay methods. Results come back through the
 * VoucherCallback, RecommendCallback and CashierView overrides, and each override forwards to
 * mView only when mView is non-null, so replies that arrive with no view are dropped.
 * VoucherRepository's observables reach BasePresenter's addSubscription through
 * addSubscriptionWrapper.
 */
package app.voucher

import com.selvivan.business.cashier.CashierBean
import com.selvivan.business.voucher.list.bean.BannerData
import com.selvivan.business.voucher.list.bean.CloseData
import com.selvivan.business.voucher.list.bean.Data
import com.selvivan.business.voucher.list.bean.VoucherTabInfo
import com.selvivan.framework.http.ApiCallback
import com.selvivan.framework.mvp.BasePresenter
import com.selvivan.framework.recommend.RecommendItems
import android.content.Context
import app.cashier.CashierPresenter
import app.cashier.CashierView
import app.recommend.RecommendCallback
import app.recommend.RecommendRepository
import rx.Observable

class VoucherPresenter(view: VoucherView) : BasePresenter<VoucherView?>(view), VoucherCallback,
    RecommendCallback, CashierView {
    /**
     * Both repositories are built eagerly with this presenter as their callback, so their replies
     * come back to the overrides below.
     */
    val repository = VoucherRepository(this)
    val recommendRepository = RecommendRepository(this)

    /**
     * Built on the first payCashier call with no locking, so that first access belongs on one
     * thread. It gets this presenter as its CashierView.
     */
    val cashierPresenter: CashierPresenter by lazy(LazyThreadSafetyMode.NONE) { CashierPresenter(this) }

    fun closeVoucher(query: Map<String, Any?>, position: Int) {
        repository.closeVoucher(query, position)
    }

    override fun showTabInfo(voucherTabInfo: VoucherTabInfo) {
        if (mView != null) {
            mView!!.showTabInfo(voucherTabInfo)
        }
    }

    override fun showVoucherList(
        myVoucherData: Data?,
        first: Boolean,
        last: Boolean,
        position: Int
    ) {
        if (mView != null) {
            mView!!.showVoucherList(myVoucherData, first, last, position)
        }
    }

    override fun onVoucherClosed(closeData: CloseData) {
        if (mView != null) {
            mView!!.onVoucherClosed(closeData)
        }
    }

    override fun hideLoading() {
        if (mView != null) {
            mView!!.hideLoading()
        }
    }

    /**
     * Asks the view to show its loading state, not hide it.
     */
    override fun exitPage() {
        if (mView != null) {
            mView!!.showLoading()
        }
    }

    override fun showBanner(bannerData: BannerData) {
        if (mView != null) {
            mView!!.showBanner(bannerData)
        }
    }

    override fun addSubscriptionWrapper(observable: Observable<*>, apiCallback: ApiCallback<*>) {
        addSubscription(observable, apiCallback)
    }

    /**
     * A pay-now result reaches the view as onCashierSuccess, and a cancel, below, reaches it as
     * onCashierFailure.
     */
    override fun onPayNow(cashierBean: CashierBean) {
        if (mView != null) {
            mView!!.onCashierSuccess(cashierBean)
        }
    }

    override fun onPayCancel(cashierBean: CashierBean) {
        if (mView != null) {
            mView!!.onCashierFailure(cashierBean)
        }
    }

    fun payCashier(cashierBean: CashierBean, action: String?) {
        cashierPresenter.queryOrderState(cashierBean, action)
    }

    fun fetchRecommendations(query: HashMap<String, Any>) {
        this.recommendRepository.loadRecommendations(query)
    }

    fun loadBanner(queryMap: Map<String, Any>) {
        repository.loadBanner(queryMap)
    }

    /**
     * first, last and position are not read here; they travel with the request and come back
     * unchanged in showVoucherList.
     */
    fun loadMyVouchers(
        params: Map<String, Any?>,
        isRefresh: Boolean,
        first: Boolean,
        last: Boolean,
        position: Int
    ) {
        repository.loadMyVouchers(params, isRefresh, first, last, position)
    }

    fun loadTabInfo(query: HashMap<String, Any>) {
        repository.loadTabInfo(query)
    }

    override fun finishedRequest() {
        if (mView != null) {
            mView!!.finishedRequest()
        }
    }

    override fun showRecommendations(recommendItemsList: MutableList<RecommendItems?>?) {
        if (mView != null) {
            mView!!.showRecommendations(recommendItemsList)
        }
    }

    /**
     * Returns null when no view is attached.
     */
    override fun getContext(): Context? {
        if (mView != null) {
            return mView!!.getContext()
        }
        return null
    }

    override fun prepareRequest(isRefresh: Boolean) {
        if (mView != null) {
            mView!!.prepareRequest(isRefresh)
        }
    }
}
