/*
 * Copies the launching intent's "orderId" string extra into InvoiceDirectDetailActivity.orderId
 * when ARouter injects the activity. With no extras or no such key, the field keeps its current
 * value: extras holding "123" set it to "123", while no extras leave it null.
 */
package com.selvivan.business.invoice.direct.detail

import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe

class `InvoiceDirectDetailActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(
                SerializationService::class.java
        )
        val substitute = target as InvoiceDirectDetailActivity
        substitute.orderId =
                substitute.intent.extras?.getString("orderId", substitute.orderId)
                        ?: substitute.orderId
    }
}
