/*
 * Dialog button listener whose confirm action navigates through ARouter to the free voucher detail
 * route, without extras.
 */
package com.selvivan.business.calendar

import com.selvivan.framework.util.MessageDialog
import com.alibaba.android.arouter.launcher.ARouter

/**
 * description： 打开优惠券详情页
 */
class VoucherDetailAction : MessageDialog.ButtonListener() {

  override fun onConfirm() {
    ARouter.getInstance().build("/business/FreeVoucherDetail").navigation()
  }
}
