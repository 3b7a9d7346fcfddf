/*
 * Copies the launching Intent's string extras into a FastCheckOutActivity when ARouter injection
 * runs. "orderId", "hotelCode" and "pageEntryType" go to the fields of the same name, and the
 * extra "type" fills inboxMsgType. An absent extra sets the field to null, replacing any default.
 */
package com.selvivan.business.hotel.checkout;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

import com.alibaba.android.arouter.launcher.ARouter;

public class FastCheckOutActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    FastCheckOutActivity substitute = (FastCheckOutActivity)target;
    substitute.orderId = substitute.getIntent().getStringExtra("orderId");
    substitute.hotelCode = substitute.getIntent().getStringExtra("hotelCode");
    substitute.pageEntryType = substitute.getIntent().getStringExtra("pageEntryType");
    substitute.inboxMsgType = substitute.getIntent().getStringExtra("type");
  }
}
