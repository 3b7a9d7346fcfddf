/*
 * Copies the "url" extra from the launching intent into ChatWebViewActivity.url. If the intent has
 * no extras or no such key, the field keeps its current value. ChatWebViewActivity starts this
 * through ARouter's inject call.
 */
package com.selvivan.framework.dsbridge.chat;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

import com.alibaba.android.arouter.launcher.ARouter;

public class ChatWebViewActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ChatWebViewActivity substitute = (ChatWebViewActivity)target;
    substitute.url = substitute.getIntent().getExtras() == null ? substitute.url : substitute.getIntent().getExtras().getString("url", substitute.url);
  }
}
