/*
 * Screen callbacks for messages and for each request's start and end.
 */
package app.invoice.fapiao

interface FapiaoListView {
    fun showMessage(message: String?)
    fun prepareRequest(showLoading: Boolean)
    fun finishedRequest()
}
