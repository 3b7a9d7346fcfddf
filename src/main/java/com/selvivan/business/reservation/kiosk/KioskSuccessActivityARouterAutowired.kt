/*
 * Copies the "orderNo" extra from the activity's intent into KioskSuccessActivity.orderNo, and
 * keeps the current value when the extras or that key are absent.
 */
package com.selvivan.business.reservation.kiosk

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import routing.RouterManager

/**
 * ARouter auto inject
 */
class `KioskSuccessActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any?) {
        // The cast is unconditional, so any target other than KioskSuccessActivity throws.
        val substitute = target as KioskSuccessActivity
        serializationService = RouterManager.getInstance().navigation(
            SerializationService::class.java
        )

        substitute.orderNo = substitute.intent.extras?.getString("orderNo", substitute.orderNo) ?: substitute.orderNo
    }

}
