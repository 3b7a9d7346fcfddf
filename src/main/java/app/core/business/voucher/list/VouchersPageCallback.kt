package app.core.business.voucher.list

import com.selvivan.framework.http.ApiCallback
import rx.Observable

/**
 * The side of VouchersPageModelImpl that holds its request and hears whether the voucher-centre
 * icon floats on the vouchers page.
 */
interface VouchersPageCallback {
    fun addSubscription(observable: Observable<*>, apiCallback: ApiCallback<*>)

    fun onFloatingStatusLoaded(floating: Boolean)
}
