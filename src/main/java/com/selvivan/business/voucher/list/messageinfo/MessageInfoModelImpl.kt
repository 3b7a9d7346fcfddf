/*
 * Asks the server whether the account has unread vouchers and reports the answer through
 * MessageInfoCallBack. loadVoucherUnread sends a request map that names a service and carries an
 * empty query. It hands the observable to the callback's subscribe, so the caller owns the
 * subscription, and on a successful reply parses the JSON and calls onVoucherUnread.
 */
package com.selvivan.business.voucher.list.messageinfo

import com.selvivan.framework.http.ApiCallback
import app.module.business.voucher.list.messageinfo.MessageInfoCallBack
import com.selvivan.framework.http.ApiStores
import org.json.JSONException
import org.json.JSONObject
import com.selvivan.framework.http.RetrofitFactory

class MessageInfoModelImpl(private val callBack: MessageInfoCallBack) {

    private val apiStores: ApiStores by lazy(LazyThreadSafetyMode.NONE) {
        RetrofitFactory.getRetrofit("json").create<ApiStores>(ApiStores::class.java)
    }

    fun loadVoucherUnread() {
        val query = HashMap<String, Any>()
        val hashMap = HashMap<String, Any?>()
        hashMap["query"] = query
        hashMap["service"] = "gcService.accountMessageInfo()"

        val observable = this.apiStores.getJsonString(hashMap)
        callBack.subscribe(observable, object : ApiCallback<String>(true) {
            override fun onFinish() {}

            override fun onSuccess(response: String) {
                try {
                    val responseObject = JSONObject(response)
                    // A missing status reads as -1, so it is rejected like any other non-zero
                    // status; the callback is not called, and failures and cancels are ignored
                    // too.
                    if (responseObject.optInt("status", -1) != 0) return
                    val data = responseObject.optJSONObject("data") ?: return
                    val isVoucherUnread = data.optBoolean("voucherUnRead", false)
                    callBack.onVoucherUnread(isVoucherUnread)
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }

            override fun onCancel() {}

            override fun onFailure(message: String?) {}
        })
    }

}
