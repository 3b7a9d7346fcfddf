/*
 * Screen-side contract fed by the presenter: hotel and city lists, and the start and end of
 * loading.
 */
package voucher.hotel

import com.selvivan.business.voucher.applicable.CityList
import com.selvivan.business.voucher.applicable.HotelData

interface ApplicableHotelsView {
    fun onHotelsLoaded(hotelList: List<HotelData>)

    fun onCityListLoaded(cityList: List<CityList>)

    fun prepareRequest(isShow: Boolean)

    fun finishedRequest()
}
