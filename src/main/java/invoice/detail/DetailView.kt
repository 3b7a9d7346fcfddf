/*
 * The view side that shows loaded detail and the waiting state.
 */
package invoice.detail

import com.selvivan.business.invoice.direct.detail.IddData

interface DetailView {
    fun onDetailLoaded(data: IddData)
    fun prepareRequest(showWaiting: Boolean)
    fun finishedRequest()
}
