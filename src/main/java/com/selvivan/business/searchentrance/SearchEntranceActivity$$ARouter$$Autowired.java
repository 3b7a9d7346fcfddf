/*
 * Injector that copies launch extras into SearchEntranceActivity's @Autowired fields when
 * ARouter.inject runs on it. Each field's current value is the fallback, so a missing extra leaves
 * its default intact. The int and boolean extras use getIntExtra and getBooleanExtra directly. The
 * string extras read getExtras() and return the current value when the bundle is null.
 */
package com.selvivan.business.searchentrance;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

import com.alibaba.android.arouter.launcher.ARouter;

public class SearchEntranceActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    SearchEntranceActivity substitute = (SearchEntranceActivity)target;
    // The key "hSearchType" differs from the field name; it is the name given in the field's
    // @Autowired annotation.
    substitute.searchType = substitute.getIntent().getIntExtra("hSearchType", substitute.searchType);
    substitute.city = substitute.getIntent().getExtras() == null ? substitute.city : substitute.getIntent().getExtras().getString("city", substitute.city);
    substitute.timeZone = substitute.getIntent().getExtras() == null ? substitute.timeZone : substitute.getIntent().getExtras().getString("timeZone", substitute.timeZone);
    substitute.searchKey = substitute.getIntent().getExtras() == null ? substitute.searchKey : substitute.getIntent().getExtras().getString("searchKey", substitute.searchKey);
    substitute.fromOrderList = substitute.getIntent().getBooleanExtra("from_order_list", substitute.fromOrderList);
    substitute.title = substitute.getIntent().getExtras() == null ? substitute.title : substitute.getIntent().getExtras().getString("title", substitute.title);
    substitute.codeType = substitute.getIntent().getExtras() == null ? substitute.codeType : substitute.getIntent().getExtras().getString("codeType", substitute.codeType);
    substitute.specialCode = substitute.getIntent().getExtras() == null ? substitute.specialCode : substitute.getIntent().getExtras().getString("specialCode", substitute.specialCode);
  }
}
