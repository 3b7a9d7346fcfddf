/*
 * Copies route extras into a FastCheckInActivity when the router injects it: orderId, hotelCode
 * and pageEntryType go to fields of the same name, and the extra "type" goes to inboxType. It
 * first fetches the router's SerializationService.
 */
package com.selvivan.business.hotel.checkin;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

import com.alibaba.android.arouter.launcher.ARouter;

public class FastCheckInActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    FastCheckInActivity substitute = (FastCheckInActivity)target;
    // A missing extras bundle keeps the field's current value. So does a missing key, through the
    // default argument to getString, so no field is overwritten with null.
    substitute.orderId = substitute.getIntent().getExtras() == null ? substitute.orderId : substitute.getIntent().getExtras().getString("orderId", substitute.orderId);
    substitute.hotelCode = substitute.getIntent().getExtras() == null ? substitute.hotelCode : substitute.getIntent().getExtras().getString("hotelCode", substitute.hotelCode);
    substitute.pageEntryType = substitute.getIntent().getExtras() == null ? substitute.pageEntryType : substitute.getIntent().getExtras().getString("pageEntryType", substitute.pageEntryType);
    substitute.inboxType = substitute.getIntent().getExtras() == null ? substitute.inboxType : substitute.getIntent().getExtras().getString("type", substitute.inboxType);
  }
}
