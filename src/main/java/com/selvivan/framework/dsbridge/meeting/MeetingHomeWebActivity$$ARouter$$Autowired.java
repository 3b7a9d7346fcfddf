/*
 * Copies four extras from the launching Intent (url, shareable, nextPageName and resume) into
 * MeetingHomeWebActivity. Each one falls back to the field's current value when the extra is
 * missing, and url and nextPageName also keep it when the Intent has no extras at all.
 */
package com.selvivan.framework.dsbridge.meeting;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

import com.alibaba.android.arouter.launcher.ARouter;

public class MeetingHomeWebActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    MeetingHomeWebActivity substitute = (MeetingHomeWebActivity)target;
    // Reading through getExtras is guarded because the Bundle is null for an Intent with no
    // extras.
    substitute.url = substitute.getIntent().getExtras() == null ? substitute.url : substitute.getIntent().getExtras().getString("url", substitute.url);
    substitute.shareable = substitute.getIntent().getBooleanExtra("shareable", substitute.shareable);
    substitute.nextPageName = substitute.getIntent().getExtras() == null ? substitute.nextPageName : substitute.getIntent().getExtras().getString("nextPageName", substitute.nextPageName);
    substitute.resume = substitute.getIntent().getBooleanExtra("resume", substitute.resume);
  }
}
