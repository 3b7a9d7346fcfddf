/*
 * Copies three launch extras into the matching LoginActivity fields when ARouter injection runs
 * for that activity: "ToVCName" into toVcName, "key_route_bundle" into routeBundle and "joinType"
 * into joinType.
 */
package com.selvivan.business.account.login;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class LoginActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    LoginActivity substitute = (LoginActivity)target;
    // If the Intent has no extras, or the key is missing, the field keeps the value it already
    // held instead of becoming null.
    substitute.toVcName = substitute.getIntent().getExtras() == null ? substitute.toVcName : substitute.getIntent().getExtras().getString("ToVCName", substitute.toVcName);
    // Unlike the string fields, this one is overwritten with null when the extra is absent.
    substitute.routeBundle = (Bundle) substitute.getIntent().getParcelableExtra("key_route_bundle");
    substitute.joinType = substitute.getIntent().getExtras() == null ? substitute.joinType : substitute.getIntent().getExtras().getString("joinType", substitute.joinType);
  }
}
