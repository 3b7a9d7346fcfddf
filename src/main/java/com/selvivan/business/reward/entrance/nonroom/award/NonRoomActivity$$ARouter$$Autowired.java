/*
 * Sets NonRoomActivity.showGuide from the boolean intent extra "isShowGuide" when ARouter injects
 * the activity. The field keeps its current value when the extra is missing.
 */
package com.selvivan.business.reward.entrance.nonroom.award;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class NonRoomActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    NonRoomActivity substitute = (NonRoomActivity) target;
    substitute.showGuide = substitute.getIntent().getBooleanExtra("isShowGuide", substitute.showGuide);
  }
}
