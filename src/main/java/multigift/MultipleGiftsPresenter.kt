package multigift

import com.selvivan.business.voucher.free.FreeVoucherBean
import com.selvivan.framework.http.ApiCallback
import com.selvivan.framework.mvp.BasePresenter
import com.selvivan.framework.util.JsonUtils

/**
 * Loads the voucher detail (couponService.orderDetail) for the parameters a link gives the
 * several-vouchers gift screen; its codes are how many can be gifted.
 */
class MultipleGiftsPresenter(view: ActivityStack) : BasePresenter<ActivityStack>(view) {

    fun loadVoucherDetail(params: Map<String, Any>) {
        val body = mapOf("service" to "couponService.orderDetail(request)", "query" to params)
        addSubscription(mApiStores.getJsonString(body), object : ApiCallback<String>() {
            override fun showLoading() {
                mView?.prepareRequest(true)
            }

            override fun showError(message: String?) {
                mView?.finishedRequest()
            }

            override fun onFinished() {
                mView?.finishedRequest()
            }

            override fun onSuccess(json: String) {
                val bean = JsonUtils.fromJson(json, FreeVoucherBean::class.java) ?: return
                val data = bean.data
                if (bean.status == 0 && data != null) {
                    mView?.onDataLoaded(data, 0)
                }
            }
        })
    }
}
