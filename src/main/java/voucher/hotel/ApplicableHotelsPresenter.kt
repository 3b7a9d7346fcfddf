/*
 * Starts hotel searches and city-list lookups for given hotel codes, then passes their results to
 * the view. The presenter gives itself to the repository as the callback. Repository events
 * therefore come back through the overrides here and go straight to mView. Subscriptions are
 * registered through BasePresenter's addSubscription.
 */
package voucher.hotel

import com.selvivan.business.voucher.applicable.CityList
import com.selvivan.business.voucher.applicable.HotelData
import com.selvivan.framework.http.ApiCallback
import com.selvivan.framework.mvp.BasePresenter
import rx.Observable

class ApplicableHotelsPresenter(view: ApplicableHotelsView) : BasePresenter<ApplicableHotelsView>(view),
    ApplicableHotelsCallback {
    /**
     * Built at construction with this presenter as its callback, so every request reports back
     * here.
     */
    private val repository: ApplicableHotelsRepository = ApplicableHotelsRepository(this)

    fun searchHotels(keyWord: String?, hotelCodeArray: Array<String>) {
        repository.searchByHotelCodes(keyWord, hotelCodeArray)
    }

    fun loadCityList(hotelCodeArray: Array<String>) {
        repository.getCityListForHotelCodes(hotelCodeArray)
    }

    override fun onHotelsLoaded(hotelList: List<HotelData>) {
        mView.onHotelsLoaded(hotelList)
    }

    override fun addSubscriptionWrapper(
        observable: Observable<*>,
        apiCallback: ApiCallback<*>
    ) {
        // The repository never subscribes itself; each observable is registered with its
        // ApiCallback through the base presenter.
        addSubscription(observable, apiCallback)
    }

    override fun finishedRequest() {
        mView.finishedRequest()
    }

    override fun prepareRequest(isShow: Boolean) {
        mView.prepareRequest(isShow)
    }

    override fun onCityListLoaded(cityList: List<CityList>) {
        mView.onCityListLoaded(cityList)
    }
}
