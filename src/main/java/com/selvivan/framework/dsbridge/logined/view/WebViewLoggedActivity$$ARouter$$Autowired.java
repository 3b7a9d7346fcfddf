/*
 * Copies extras from the launching Intent into the seven routed fields of WebViewLoggedActivity,
 * reading each extra under the name given in its field's annotation. A missing string or boolean
 * extra leaves the field's current value in place, while the bundle field is overwritten.
 */
package com.selvivan.framework.dsbridge.logined.view;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

import com.alibaba.android.arouter.launcher.ARouter;

public class WebViewLoggedActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    WebViewLoggedActivity substitute = (WebViewLoggedActivity)target;
    // getExtras can be null when the Intent carries no extras, so string fields keep their current
    // value then instead of being read from a null Bundle.
    substitute.url = substitute.getIntent().getExtras() == null ? substitute.url : substitute.getIntent().getExtras().getString("url", substitute.url);
    substitute.shareable = substitute.getIntent().getBooleanExtra("shareable", substitute.shareable);
    substitute.nextPageName = substitute.getIntent().getExtras() == null ? substitute.nextPageName : substitute.getIntent().getExtras().getString("nextPageName", substitute.nextPageName);
    // No default is passed here: when nextPageParam is absent, getParcelableExtra yields null and
    // replaces any earlier value.
    substitute.nextPageParam = (Bundle)substitute.getIntent().getParcelableExtra("nextPageParam");
    substitute.resume = substitute.getIntent().getBooleanExtra("resume", substitute.resume);
    substitute.isBelvira = substitute.getIntent().getBooleanExtra("isBelvira", substitute.isBelvira);
    substitute.goBackToPageData = substitute.getIntent().getExtras() == null ? substitute.goBackToPageData : substitute.getIntent().getExtras().getString("goBackToPageData", substitute.goBackToPageData);
  }
}
