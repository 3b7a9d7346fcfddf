package invoice

import com.selvivan.business.invoice.multi.bean.MultipleInvoicesData

/**
 * The presenter calls these only while its mView is non-null.
 */
interface MultipleInvoicesView {
    /**
     * prepare request
     */
    fun prepareRequest(showDialog: Boolean)

    /**
     * Request finished
     */
    fun finishedRequest()

    /**
     * Fresh the view
     */
    fun onInvoicesLoaded(data: MultipleInvoicesData)
}
