/*
 * Contract a repository uses to report back: subscription hand-off, loading start and end, parsed
 * config or nominee data, and raw JSON replies.
 */
package belvira

import com.selvivan.business.account.family.fame.ConfigData
import com.selvivan.business.account.family.fame.Data
import com.selvivan.framework.http.ApiCallback
import rx.Observable

interface BelviRaCallback {
    fun onConfigLoaded(config: ConfigData)
    fun onNomineesLoaded(nominees: Data)
    fun addSubscriptionWrapper(observable: Observable<*>, apiCallback: ApiCallback<*>)
    fun finishedRequest()
    fun onResponse(json: String)
    fun prepareRequest(loading: Boolean)
}
