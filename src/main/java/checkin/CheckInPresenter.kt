/*
 * Presenter that sends check-in requests to a lazily built model and passes the model's callbacks
 * on to the attached view. loadEid starts the request, and the model reports back through the
 * CheckInCallback methods here. Those methods call mView only when it is non-null, so a detached
 * view is skipped without error. Subscriptions the model creates are registered through the base
 * presenter.
 */
package checkin

import android.content.Context
import app.checkin.CheckInCallback
import app.checkin.CheckInModel
import com.selvivan.business.hotel.checkinsuccess.bean.AllOnlineProgressBean
import com.selvivan.business.hotel.checkinsuccess.bean.HandleEidResultBean
import com.selvivan.framework.http.ApiCallback
import com.selvivan.framework.mvp.BasePresenter
import rx.Observable

class CheckInPresenter(view: CheckInView) : BasePresenter<CheckInView>(view), CheckInCallback {
  /**
   * The model is built on first use with this presenter as its callback. NONE mode means no
   * locking, so first access must happen on a single thread.
   */
  private val model: CheckInModel by lazy(LazyThreadSafetyMode.NONE) { createModel(this) }

  private fun createModel(callback: CheckInCallback): CheckInModel {
      return CheckInModel().also { it.setCallback(callback) }
  }

  /**
   * Handle results and failures are ignored, so only fast check-in progress reaches the view.
   */
  override fun showHandleResult(data: HandleEidResultBean.Data?) {}

  override fun showFastCheckInResult(bean: AllOnlineProgressBean?) {
    mView?.showOnlineProgress(bean)
  }

  override fun showHandleFailure(data: HandleEidResultBean.Data?) {}

  override fun prepareRequest(isLoading: Boolean) {
    mView?.prepareRequest(isLoading)
  }

  override fun finishedRequest() {
    mView?.finishedRequest()
  }

  override fun getContext(): Context? = mView?.getContext()

  fun loadEid(orderNo: String, isShowDialog: Boolean) {
    model.fastCheckIn(orderNo, isShowDialog)
  }

  /**
   * Routes model-created observables and callbacks into BasePresenter.addSubscription.
   */
  override fun addSubscriptionWrapper(
      observable: Observable<*>,
      apiCallback: ApiCallback<*>,
  ) {
    addSubscription(observable, apiCallback)
  }
}
