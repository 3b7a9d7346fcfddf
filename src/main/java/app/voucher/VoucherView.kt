/*
 * Screen contract that VoucherPresenter drives: it receives voucher data, banners,
 * recommendations, loading and request state, and cashier outcomes, and it supplies a Context that
 * may be null.
 */
package app.voucher

import android.content.Context
import com.selvivan.business.cashier.CashierBean
import com.selvivan.business.voucher.list.bean.BannerData
import com.selvivan.business.voucher.list.bean.CloseData
import com.selvivan.business.voucher.list.bean.Data
import com.selvivan.business.voucher.list.bean.VoucherTabInfo
import com.selvivan.framework.recommend.RecommendItems

interface VoucherView {
    fun showTabInfo(voucherTabInfo: VoucherTabInfo)
    /**
     * first, last and position are the values the screen passed to loadMyVouchers, returned
     * untouched.
     */
    fun showVoucherList(myVoucherData: Data?, first: Boolean, last: Boolean, position: Int)
    fun onVoucherClosed(data: CloseData)
    fun hideLoading()
    fun showLoading()
    fun showBanner(bannerData: BannerData)
    fun finishedRequest()
    fun showRecommendations(recommendItemsList: MutableList<RecommendItems?>?)
    fun getContext(): Context?
    fun prepareRequest(isRefresh: Boolean)
    fun onCashierSuccess(bean: CashierBean)
    fun onCashierFailure(bean: CashierBean)
}
