/*
 * Hosts the React Native component "FapiaoIssued" in a native activity and hands it the route
 * extras orderId and editFapiao as one JSON string.
 */
package com.selvivan.business.invoice.direct.fill

import android.os.Bundle
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.google.gson.JsonObject
import com.selvivan.framework.base.BaseReactActivity
import com.alibaba.android.arouter.launcher.ARouter

/**
 * RN实现的酒店发票申请页面
 */
@Route(path = "/business/applyHotelFapiao")
class RnInvoiceDirectFillActivity : BaseReactActivity() {
    @Autowired(name = "orderId")
    @JvmField
    var orderId: String? = null
    @Autowired(name = "editFapiao")
    @JvmField
    var editFapiao: Boolean = false

    override fun initView() {
        val bundle: Bundle = createBaseBundle()
        val jsonObject = JsonObject().apply {
            addProperty("orderId", orderId)
            addProperty("editFapiao", editFapiao)
        }
        // The JSON is stored as a String under "param"; orderId "A1" with editFapiao true gives
        // {"orderId":"A1","editFapiao":true}.
        bundle.putSerializable("param", jsonObject.toString())
        initReactNative()
        reactRootView.startReactApplication(reactInstanceManager, "FapiaoIssued", bundle)
        setContentView(reactRootView)
    }

    override fun initToolbar() {
        enableSecureScreen()

        // Copies orderId and editFapiao from the launching intent into the fields, so initView
        // sees them only if this runs first.
        ARouter.getInstance().inject(this)
    }
}
