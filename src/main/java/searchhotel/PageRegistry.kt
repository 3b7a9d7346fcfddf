package searchhotel

import android.app.Activity
import com.alibaba.android.arouter.launcher.ARouter
import com.selvivan.business.hoteldetail.HotelDetailEvent
import com.selvivan.business.rooms.RoomSelectBean
import com.selvivan.framework.http.ApiCallback
import com.selvivan.framework.mvp.BasePresenter
import com.selvivan.framework.util.EventBusUtils
import com.selvivan.framework.util.PreferenceUtils
import org.json.JSONObject

/**
 * The voucher's hotel search: posts hotelEntryService.searchHotel as the screen built it. A hotel
 * whose rooms take fewer guests than chosen comes back as the room limit; the voucher's hotel opens
 * its detail page (result 104) with the voucher's rate, code and dates.
 */
class PageRegistry(view: SearchHotelView) : BasePresenter<SearchHotelView>(view) {

    fun requestSearch(body: Map<String, Any?>) {
        @Suppress("UNCHECKED_CAST")
        val query = (body["query"] as Map<String, Any?>)["hotelEntryQuery"] as Map<String, Any?>
        addSubscription(mApiStores.getJsonString(body), object : ApiCallback<String>() {
            override fun showLoading() {
                mView?.showLoading()
            }

            override fun showError(message: String?) {
                mView?.finishedRequest()
            }

            override fun onFinished() {
                mView?.finishedRequest()
            }

            override fun onSuccess(response: String) {
                val data = JSONObject(response).optJSONObject("data") ?: return
                when (data.optString("type")) {
                    "ROOM_OCCUPY_LIMIT" -> {
                        val error = data.optJSONObject("searchErrorInfo") ?: return
                        mView?.showRoomLimit(error.optInt("maxRoomOccupancy", 3), true, error.optString("text"))
                    }
                    "detail" -> {
                        val detail = data.optJSONObject("hotelDetail") ?: return
                        val activity = mView?.getContext() as? Activity ?: return
                        EventBusUtils.postSticky(HotelDetailEvent(response))
                        ARouter.getInstance().build("/business/HotelDetail")
                            .withString("hotelCode", detail.optString("code"))
                            .withString("timeZone", PreferenceUtils.getInstance().getString("city_time_zone"))
                            .withString("checkInDate", query["checkInDate"]?.toString())
                            .withString("checkOutDate", query["checkOutDate"]?.toString())
                            .withString("roomNum", query["roomNum"]?.toString())
                            .withString("adultNum", query["adultNum"]?.toString())
                            .withString("childNum", query["childNum"]?.toString())
                            .withParcelableArrayList("peopleCondition", query["peopleCondition"] as? ArrayList<RoomSelectBean>)
                            .withInt("max_per", detail.optString("maxRoomOccupancy", "3").toIntOrNull() ?: 3)
                            .withString("rateCodeList", query["rateCodeList"]?.toString())
                            .withString("rateFilterType", "voucher")
                            .withString("dealCode", query["dealCode"]?.toString())
                            .withBoolean("isCrossVoucher", query["isCrossVoucher"] == true)
                            .navigation(activity, 104)
                    }
                }
            }
        })
    }
}
