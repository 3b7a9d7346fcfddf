/*
 * Presenter for an InvoiceView that passes itself as the ServiceCallback of its own
 * ApiServiceHolder.
 */
package api.presenter

import app.invoice2.InvoiceView
import com.selvivan.framework.mvp.BasePresenter

class CallbackPresenter(view: InvoiceView) : BasePresenter<InvoiceView>(view), ServiceCallback {
    private val serviceHolder = ApiServiceHolder(this)
}
