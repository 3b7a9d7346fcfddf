/*
 * Copies the "orderId" string extra from the launching intent into the voucher detail screen's
 * orderId field when ARouter injection runs.
 */
package com.selvivan.business.ordervoucherdetail;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

import com.alibaba.android.arouter.launcher.ARouter;

public class VoucherDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    VoucherDetailActivity substitute = (VoucherDetailActivity) target;
    // With no extras bundle, or with the key absent, the field keeps its current value.
    substitute.orderId = substitute.getIntent().getExtras() == null ? substitute.orderId : substitute.getIntent().getExtras().getString("orderId", substitute.orderId);
  }
}
