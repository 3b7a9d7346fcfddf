/*
 * Fills FreeVoucherActivity's orderId from the intent's "orderId" string extra when the activity
 * calls ARouter's inject in setupContentView.
 */
package com.selvivan.business.free

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `FreeVoucherActivity$$ARouter$$Autowired`() : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)

        // The cast throws if the target is any other type.
        val t = target as FreeVoucherActivity

        with (t) {
            orderId = target.getIntent().getStringExtra("orderId")
        }
    }
}
