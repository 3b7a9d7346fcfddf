/*
 * Injects route extras into RnInvoiceDirectFillActivity when ARouter's inject is called. Each
 * field keeps its current value when its key is absent. For example, a missing editFapiao stays
 * false.
 */
package com.selvivan.business.invoice.direct.fill

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `RnInvoiceDirectFillActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        // 获取序列化服务
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // A target of any other type throws ClassCastException.
        val substitute = target as RnInvoiceDirectFillActivity

        substitute.run {
            // orderId
            orderId = if (null == intent.extras) orderId else intent.extras!!.getString("orderId", orderId)
            // editFapiao
            editFapiao = intent.getBooleanExtra("editFapiao", editFapiao)
        }
    }

}
