/*
 * Binds InvoiceBean rows to item_invoice, shows none of the item's fields, and only registers
 * invoiceBtInvoices so the activity gets its clicks.
 */
package com.selvivan.business.invoice.list

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.selvivan.R

class InvoicesAdapter : BaseQuickAdapter<InvoiceBean, BaseViewHolder>(R.layout.item_invoice) {

  override fun convert(helper: BaseViewHolder, item: InvoiceBean?) {
    helper.addOnClickListener(R.id.invoiceBtInvoices)
  }

}
