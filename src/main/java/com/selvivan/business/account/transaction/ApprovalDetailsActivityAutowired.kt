/*
 * Copies the "recordId" string extra into ApprovalDetailsActivity. With no extras, or no such key,
 * the field keeps its current value. It also looks up ARouter's SerializationService on every
 * inject call.
 */
package com.selvivan.business.account.transaction

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `ApprovalDetailsActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as ApprovalDetailsActivity
        val extras = substitute.intent.extras
        substitute.recordId = if (extras == null) substitute.recordId else extras.getString("recordId", substitute.recordId)
    }
}
