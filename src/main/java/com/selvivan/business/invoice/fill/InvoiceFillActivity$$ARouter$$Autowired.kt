/*
 * Copies launch-intent extras into an InvoiceFillActivity's autowired fields when ARouter injects
 * it. Each string field keeps its current value when the extras bundle is absent or lacks that
 * key, while orderIds is read as a serializable list.
 */
package com.selvivan.business.invoice.fill

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe

import java.util.ArrayList

import com.alibaba.android.arouter.launcher.ARouter

class `InvoiceFillActivity$$ARouter$$Autowired` : ISyringe {
  private var serializationService: SerializationService? = null

  override fun inject(`object`: Any?) {
    serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
    // The cast throws ClassCastException if inject receives anything other than an
    // InvoiceFillActivity.
    val target = `object` as InvoiceFillActivity
    var extras = target.intent.extras
    if (null == extras) {
      target.invoiceTitle = target.invoiceTitle
    } else {
      target.invoiceTitle = extras.getString("invoiceTitle", target.invoiceTitle)
    }
    extras = target.intent.extras
    if (null == extras) {
      target.companyTaxId = target.companyTaxId
    } else {
      target.companyTaxId = extras.getString("companyTaxId", target.companyTaxId)
    }
    extras = target.intent.extras
    if (null == extras) {
      target.invoiceTitleId = target.invoiceTitleId
    } else {
      target.invoiceTitleId = extras.getString("invoiceTitleId", target.invoiceTitleId)
    }
    // A missing orderIds extra sets the field to null rather than keeping its earlier value.
    target.orderIds = target.intent.getSerializableExtra("orderIds") as ArrayList<String>?
  }
}
