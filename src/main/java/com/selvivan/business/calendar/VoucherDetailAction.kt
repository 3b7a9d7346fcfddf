package com.selvivan.business.calendar

import com.selvivan.framework.util.MessageDialog
import router.Router

/**
 * description： 打开优惠券详情页
 */
class VoucherDetailAction : MessageDialog.ButtonListener() {

  /**
   * Confirming the empty-calendar dialog opens the voucher detail page.
   */
  override fun onConfirm() {
    Router.getInstance().build("/business/FreeVoucherDetail").navigation()
  }
}
