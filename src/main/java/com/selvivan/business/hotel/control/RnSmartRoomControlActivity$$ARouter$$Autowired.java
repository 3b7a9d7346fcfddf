/*
 * Copies intent extras into the four routed fields of RnSmartRoomControlActivity when ARouter
 * injects into it. A field keeps its current value if the intent has no extras bundle or the
 * bundle lacks that key. For example, extras holding only roomNo change roomNo and leave the other
 * three as they were.
 */
package com.selvivan.business.hotel.control;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

import com.alibaba.android.arouter.launcher.ARouter;

public class RnSmartRoomControlActivity$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        RnSmartRoomControlActivity substitute = (RnSmartRoomControlActivity)target;
        // The current value doubles as the getString default, so a missing key never overwrites
        // the field with null.
        substitute.roomNo = substitute.getIntent().getExtras() == null ? substitute.roomNo : substitute.getIntent().getExtras().getString("roomNo", substitute.roomNo);
        substitute.confirmationNo = substitute.getIntent().getExtras() == null ? substitute.confirmationNo : substitute.getIntent().getExtras().getString("confirmationNo", substitute.confirmationNo);
        substitute.hotelCode = substitute.getIntent().getExtras() == null ? substitute.hotelCode : substitute.getIntent().getExtras().getString("hotelCode", substitute.hotelCode);
        substitute.orderId = substitute.getIntent().getExtras() == null ? substitute.orderId : substitute.getIntent().getExtras().getString("orderId", substitute.orderId);
    }
}
