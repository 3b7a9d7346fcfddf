/*
 * Copies the "orderNo" string from a KioskSuccessActivity's intent extras into its orderNo field
 * when inject is called, which KioskSuccessActivity does from initToolbar.
 */
package com.selvivan.business.reservation.kiosk

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `KioskSuccessActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(`object`: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val target: KioskSuccessActivity = `object` as KioskSuccessActivity
        // If there are no extras, or no "orderNo" value, the field keeps what it already held.
        target.orderNo = if (null != target.intent.extras) target.intent.extras!!.getString("orderNo", target.orderNo) else target.orderNo
    }
}
