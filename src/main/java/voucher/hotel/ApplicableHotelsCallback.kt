/*
 * Contract that ApplicableHotelsRepository reports through. It receives hotel and city lists,
 * starts and ends loading, and takes observables with their ApiCallback so the implementer can
 * subscribe them.
 */
package voucher.hotel

import com.selvivan.business.voucher.applicable.CityList
import com.selvivan.business.voucher.applicable.HotelData
import com.selvivan.framework.http.ApiCallback
import rx.Observable

interface ApplicableHotelsCallback {
    fun onHotelsLoaded(hotelList: List<HotelData>)

    fun onCityListLoaded(cityList: List<CityList>)

    fun prepareRequest(isShow: Boolean)

    fun finishedRequest()

    fun addSubscriptionWrapper(
        observable: Observable<*>,
        apiCallback: ApiCallback<*>
    )
}
