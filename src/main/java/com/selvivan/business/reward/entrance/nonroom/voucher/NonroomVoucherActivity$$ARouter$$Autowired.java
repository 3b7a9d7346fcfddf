/*
 * Fills NonroomVoucherActivity's route fields from its launching Intent when ARouter's inject is
 * called on that activity. Each string field reads the extra under its key. If the Intent has no
 * extras bundle, or the key is absent, the field keeps its current value, so initial values such
 * as an empty city stay in place.
 */
package com.selvivan.business.reward.entrance.nonroom.voucher;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

import com.alibaba.android.arouter.launcher.ARouter;

public class NonroomVoucherActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    NonroomVoucherActivity substitute = (NonroomVoucherActivity)target;
    substitute.type = substitute.getIntent().getExtras() == null ? substitute.type : substitute.getIntent().getExtras().getString("type", substitute.type);
    substitute.city = substitute.getIntent().getExtras() == null ? substitute.city : substitute.getIntent().getExtras().getString("city", substitute.city);
    substitute.hotelName = substitute.getIntent().getExtras() == null ? substitute.hotelName : substitute.getIntent().getExtras().getString("hotelName", substitute.hotelName);
    substitute.hotelCode = substitute.getIntent().getExtras() == null ? substitute.hotelCode : substitute.getIntent().getExtras().getString("hotelCode", substitute.hotelCode);
    // Several keys differ from the field names; for example, voucherName comes from
    // key_voucher_Name and tips from key_tips. Callers must pass these exact keys, which are
    // case-sensitive.
    substitute.voucherName = substitute.getIntent().getExtras() == null ? substitute.voucherName : substitute.getIntent().getExtras().getString("key_voucher_Name", substitute.voucherName);
    substitute.voucherType = substitute.getIntent().getExtras() == null ? substitute.voucherType : substitute.getIntent().getExtras().getString("key_voucher_type", substitute.voucherType);
    substitute.voucherCode = substitute.getIntent().getExtras() == null ? substitute.voucherCode : substitute.getIntent().getExtras().getString("voucherCode", substitute.voucherCode);
    substitute.cancellationPolicy = substitute.getIntent().getExtras() == null ? substitute.cancellationPolicy : substitute.getIntent().getExtras().getString("key_cancellation_Policy", substitute.cancellationPolicy);
    substitute.tips = substitute.getIntent().getExtras() == null ? substitute.tips : substitute.getIntent().getExtras().getString("key_tips", substitute.tips);
    // The int and boolean fields use the Intent's typed getters, with the current value as the
    // default, so they need no null check on the extras. For example, with no key_points extra,
    // points stays 0.
    substitute.points = substitute.getIntent().getIntExtra("key_points", substitute.points);
    substitute.title = substitute.getIntent().getExtras() == null ? substitute.title : substitute.getIntent().getExtras().getString("key_title", substitute.title);
    substitute.tag = substitute.getIntent().getExtras() == null ? substitute.tag : substitute.getIntent().getExtras().getString("key_tag", substitute.tag);
    substitute.hasExtras = substitute.getIntent().getBooleanExtra("key_has_extras", substitute.hasExtras);
  }
}
