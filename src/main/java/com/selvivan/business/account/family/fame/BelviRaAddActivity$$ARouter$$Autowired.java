package com.selvivan.business.account.family.fame;

import com.alibaba.android.arouter.facade.template.ISyringe;

/**
 * ARouter's injector of BelviRaAddActivity's @Autowired field (the one ARouter.inject looks up by this name; the
 * annotation processor writes it in an app build, the tree lacks it): "os" from the route's extras.
 */
public class BelviRaAddActivity$$ARouter$$Autowired implements ISyringe {

  @Override
  public void inject(Object target) {
    BelviRaAddActivity substitute = (BelviRaAddActivity) target;
    substitute.applicantType = substitute.getIntent().getExtras() == null ? substitute.applicantType
        : substitute.getIntent().getExtras().getString("os", substitute.applicantType);
  }
}
