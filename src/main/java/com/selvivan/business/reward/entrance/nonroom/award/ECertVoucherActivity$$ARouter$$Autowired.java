/*
 * Copies intent extras into the routed fields of an ECertVoucherActivity when ARouter injects it,
 * and each extra falls back to the field's current value when it is absent.
 */
package com.selvivan.business.reward.entrance.nonroom.award;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ECertVoucherActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ECertVoucherActivity substitute = (ECertVoucherActivity) target;
    substitute.shareable = substitute.getIntent().getBooleanExtra("shareable", substitute.shareable);
    // nextPageName is read from the extras Bundle, so a null Bundle is checked first and leaves
    // the field unchanged.
    substitute.nextPageName = substitute.getIntent().getExtras() == null ? substitute.nextPageName : substitute.getIntent().getExtras().getString("nextPageName", substitute.nextPageName);
    substitute.resume = substitute.getIntent().getBooleanExtra("resume", substitute.resume);
  }
}
