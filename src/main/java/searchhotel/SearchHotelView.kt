package searchhotel

import android.content.Context

/**
 * The voucher's hotel search screen as its presenter sees it: request progress and the room limit
 * of a hotel whose rooms take fewer guests than chosen (then hasExceededMax, with the message).
 */
interface SearchHotelView {
    fun getContext(): Context

    fun showLoading()

    fun finishedRequest()

    fun showRoomLimit(maxRooms: Int, hasExceededMax: Boolean, errMsg: String?)
}
