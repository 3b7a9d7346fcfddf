/*
 * Copies the taroComponentName intent extra into TaroHomeActivity.componentName when ARouter
 * injection runs on that activity.
 */
package com.selvivan.framework.taro.page;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

import com.alibaba.android.arouter.launcher.ARouter;

public class TaroHomeActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    TaroHomeActivity substitute = (TaroHomeActivity)target;
    // The field keeps its current value when the intent has no extras or lacks the key, because
    // getString falls back to the given default.
    substitute.componentName = substitute.getIntent().getExtras() == null ? substitute.componentName : substitute.getIntent().getExtras().getString("taroComponentName", substitute.componentName);
  }
}
