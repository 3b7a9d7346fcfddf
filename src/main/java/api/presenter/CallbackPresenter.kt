package api.presenter

import com.selvivan.framework.mvp.BasePresenter

class CallbackPresenter(view: ServiceView) : BasePresenter<ServiceView>(view), ServiceCallback {
    /**
     * The holder receives this presenter as its callback at construction.
     */
    private val serviceHolder = ApiServiceHolder(this)
}
