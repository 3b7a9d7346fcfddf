package app.module.business.voucher.list.messageinfo

import com.selvivan.framework.http.ApiCallback
import rx.Observable

/**
 * The side of MessageInfoModelImpl that holds its request and hears whether the member has a
 * voucher not yet seen.
 */
interface MessageInfoCallBack {
    fun subscribe(observable: Observable<*>, apiCallback: ApiCallback<*>)

    fun onVoucherUnread(unread: Boolean)
}
