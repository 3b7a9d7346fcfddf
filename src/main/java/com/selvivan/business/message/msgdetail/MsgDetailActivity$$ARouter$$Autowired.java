/*
 * Fills MsgDetailActivity's msgId field from the extras of the intent that launched it, when the
 * router injects into the activity; with no extras the field keeps its current value.
 */
package com.selvivan.business.message.msgdetail;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

import com.alibaba.android.arouter.launcher.ARouter;

public class MsgDetailActivity$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        this.serializationService = ARouter.getInstance().navigation(SerializationService.class);
        MsgDetailActivity substitute = (MsgDetailActivity) target;
        // With extras present but no "msgId" key, getString returns the given default, so the
        // field's prior value, "" unless changed, stays.
        substitute.msgId = substitute.getIntent().getExtras() == null ? substitute.msgId : substitute.getIntent().getExtras().getString("msgId", substitute.msgId);
    }
}
