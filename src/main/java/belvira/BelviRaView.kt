package belvira

import com.selvivan.business.account.family.fame.ConfigData
import com.selvivan.business.account.family.fame.Data

/**
 * BelviRaPresenter forwards every callback here. finishedRequest can arrive twice for one request.
 */
interface BelviRaView {
    fun onConfigLoaded(config: ConfigData)
    fun onNomineesLoaded(nominees: Data)
    fun finishedRequest()
    fun onResponse(json: String)
    fun prepareRequest(loading: Boolean)
}
