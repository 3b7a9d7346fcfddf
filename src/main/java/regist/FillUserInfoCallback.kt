/*
 * Lists the hooks FillUserInfoModel calls: subscribing its request, ending it and delivering
 * parsed user-info data.
 */
package regist

import com.selvivan.business.regist.success.FillUserinfoData
import com.selvivan.framework.http.ApiCallback
import rx.Observable

interface FillUserInfoCallback {
    /**
     * Add subscription
     */
    fun addSubscriptionWrapper(
        observable: Observable<*>,
        apiCallback: ApiCallback<*>
    )

    /**
     * Request finished
     */
    fun finishedRequest()

    /**
     * Update view data
     */
    fun onUserInfoFilled(data: FillUserinfoData)
}
