/*
 * Declares sending a validation code, and the callback the sender reports back to.
 */
package validatecode

import com.selvivan.business.regist.validate.ValidateCodeData
import com.selvivan.framework.http.ApiCallback
import rx.Observable

interface ValidateCodeContract {
    /**
     * When type is omitted it is sent as PHONE, and bizType is null unless given.
     */
    fun sendValidateCode(toAddress: String, targetUrl: String, type: String = "PHONE", bizType: String? = null)

    interface Callback {
        fun finishedRequest()
        fun onValidateCodeReceived(data: ValidateCodeData)
        fun prepareRequest(showWaiting: Boolean)
        fun addSubscriptionWrapper(observable: Observable<*>, callback: ApiCallback<*>)
    }
}
