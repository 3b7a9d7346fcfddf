/*
 * Lets RegisterRepository hand requests up for subscription and report loading state and
 * registration results together with their query.
 */
package app.register

import com.selvivan.business.regist.quick.QuickRegisterData
import com.selvivan.framework.http.ApiCallback
import rx.Observable

interface RegisterCallback {
    fun addSubscriptionWrapper(observable: Observable<*>, callback: ApiCallback<*>)

    fun onRegisterSuccess(query: MutableMap<String, Any?>, quickRegisterData: QuickRegisterData)

    fun finishedRequest()

    fun prepareRequest(showLoading: Boolean)
}
