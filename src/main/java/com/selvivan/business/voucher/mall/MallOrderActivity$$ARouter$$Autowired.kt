/*
 * Copies the isFromSuccess boolean and os string extras from MallOrderActivity's intent into its
 * fields, keeping a field's current value when its extra is absent; the target must be a
 * MallOrderActivity or the cast throws.
 */
package com.selvivan.business.voucher.mall

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe

import com.alibaba.android.arouter.launcher.ARouter

class `MallOrderActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as MallOrderActivity
        substitute.isFromSuccess = substitute.intent.getBooleanExtra("isFromSuccess", substitute.isFromSuccess)
        substitute.os = substitute.intent.getStringExtra("os") ?: substitute.os
    }
}
