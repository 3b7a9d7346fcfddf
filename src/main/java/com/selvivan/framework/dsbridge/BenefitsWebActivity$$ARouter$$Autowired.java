/*
 * Copies the routing extras of the starting intent into BenefitsWebActivity's fields when ARouter
 * injects it. Each field keeps its current value when its extra is absent. The booleans get this
 * from the default of getBooleanExtra, and nextPageName from the null-extras check before
 * getString.
 */
package com.selvivan.framework.dsbridge;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class BenefitsWebActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    BenefitsWebActivity substitute = (BenefitsWebActivity)target;
    substitute.shareable = substitute.getIntent().getBooleanExtra("shareable", substitute.shareable);
    substitute.nextPageName = substitute.getIntent().getExtras() == null ? substitute.nextPageName : substitute.getIntent().getExtras().getString("nextPageName", substitute.nextPageName);
    substitute.resume = substitute.getIntent().getBooleanExtra("resume", substitute.resume);
  }
}
