/*
 * Copies string extras from the launching intent into the order detail screen's public fields when
 * ARouter injection runs. A field keeps its current value when the intent has no extras bundle.
 */
package com.selvivan.business.orderdetial;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

import com.alibaba.android.arouter.launcher.ARouter;

public class OrderDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    OrderDetailActivity substitute = (OrderDetailActivity) target;
    // getString with a default returns the field's existing value when the key is absent, so a
    // missing extra leaves the field unchanged instead of nulling it.
    substitute.orderId = substitute.getIntent().getExtras() == null ? substitute.orderId : substitute.getIntent().getExtras().getString("orderId", substitute.orderId);
    // Reads the same "orderId" extra as the line above, matching the name given on the orderRef
    // annotation.
    substitute.orderRef = substitute.getIntent().getExtras() == null ? substitute.orderRef : substitute.getIntent().getExtras().getString("orderId", substitute.orderRef);
    substitute.requireDetail = substitute.getIntent().getExtras() == null ? substitute.requireDetail : substitute.getIntent().getExtras().getString("requireDetail", substitute.requireDetail);
  }
}
