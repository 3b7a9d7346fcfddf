/*
 * Copies three string extras from MainActivity's current intent into its fields: "key_scheme_path"
 * into schemePath, "of" into orderScope and "os" into orderStep.
 */
package com.selvivan.business.main;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class MainActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    MainActivity substitute = (MainActivity)target;
    // When the intent has no extras, or a key is missing, the field keeps the value it already
    // had.
    substitute.schemePath = substitute.getIntent().getExtras() == null ? substitute.schemePath : substitute.getIntent().getExtras().getString("key_scheme_path", substitute.schemePath);
    substitute.orderScope = substitute.getIntent().getExtras() == null ? substitute.orderScope : substitute.getIntent().getExtras().getString("of", substitute.orderScope);
    substitute.orderStep = substitute.getIntent().getExtras() == null ? substitute.orderStep : substitute.getIntent().getExtras().getString("os", substitute.orderStep);
  }
}
