/*
 * Copies launch-intent extras into FreeVoucherActivity's fields when ARouter calls inject on that
 * activity. Each field falls back to its current value, so defaults set before injection survive a
 * missing key.
 */
package com.selvivan.business.voucher.free

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe

import com.alibaba.android.arouter.launcher.ARouter

// ARouter finds this injector by its class name
class `FreeVoucherActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // The cast throws if inject is called with any other target type.
        val substitute = (target as FreeVoucherActivity)
        // With no extras bundle the field keeps its value; otherwise getString returns the
        // existing value when the key is absent.
        substitute.orderId = if (substitute.intent.extras == null) substitute.orderId else substitute.intent.extras!!.getString("orderId" , substitute.orderId)
        substitute.certId = if (substitute.intent.extras == null) substitute.certId else substitute.intent.extras!!.getString("certId" , substitute.certId)
        // noShowButton is nullable, so a null current value becomes false as the default; the
        // result is never null.
        substitute.noShowButton = substitute.intent.getBooleanExtra("noShowButton" , substitute.noShowButton ?: false)
        substitute.classificationType = if (substitute.intent.extras == null) substitute.classificationType else substitute.intent.extras!!.getString("classificationType" , substitute.classificationType)
        substitute.afterSaleStatus = if (substitute.intent.extras == null) substitute.afterSaleStatus else substitute.intent.extras!!.getString("afterSaleStatus" , substitute.afterSaleStatus)
        substitute.isTradeOrder = substitute.intent.getBooleanExtra("isTradeOrder" , substitute.isTradeOrder)
    }
}
