/*
 * Lets an activation repository report results and loading state, and hand its request
 * subscriptions to an owner that registers them.
 */
package business.activate

import com.selvivan.framework.http.ApiCallback
import rx.Observable

interface ActivateCallback {
    fun showActivatePrompt(prompt: String?)

    fun addSubscriptionWrapper(observable: Observable<*>, apiCallback: ApiCallback<*>)

    fun finishedRequest()

    fun showError(error: String?)

    fun goToNextStep(query: Map<String,Any>)

    fun prepareRequest(showLoading: Boolean)

}
