/*
 * Contract through which VoucherRepository reports parsed results and the start and end of
 * requests. VoucherPresenter implements it and forwards most calls to its VoucherView.
 */
package app.voucher

import com.selvivan.business.voucher.list.bean.BannerData
import com.selvivan.business.voucher.list.bean.CloseData
import com.selvivan.business.voucher.list.bean.Data
import com.selvivan.business.voucher.list.bean.VoucherTabInfo
import com.selvivan.framework.http.ApiCallback
import rx.Observable

interface VoucherCallback {
    fun showTabInfo(voucherTabInfo: VoucherTabInfo)
    fun showVoucherList(myVoucherData: Data?, first: Boolean, last: Boolean, position: Int)
    fun onVoucherClosed(closeData: CloseData)
    fun hideLoading()
    fun showBanner(bannerData: BannerData)
    /**
     * Receives each request observable with its handler; the repository hands them over here
     * instead of subscribing itself.
     */
    fun addSubscriptionWrapper(observable: Observable<*>, apiCallback: ApiCallback<*>)
    fun finishedRequest()
    fun prepareRequest(isRefresh: Boolean)
}
