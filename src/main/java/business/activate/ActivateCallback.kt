package business.activate

import com.selvivan.framework.http.ApiCallback
import ul.d_2

/**
 * Implemented by ActivatePresenter, it gives ActivateRepository a route to the view.
 */
interface ActivateCallback {
    fun showActivatePrompt(prompt: String?)

    fun addSubscriptionWrapper(observable: d_2<*>, apiCallback: ApiCallback<*>)

    fun finishedRequest()

    fun showError(error: String?)

    fun goToNextStep(query: Map<String,Any>)

    fun prepareRequest(showLoading: Boolean)

}
