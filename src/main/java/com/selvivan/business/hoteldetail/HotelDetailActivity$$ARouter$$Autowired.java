/*
 * Copies launch parameters from a HotelDetailActivity's intent into its fields when inject is
 * called with that activity. Each string field is read from the extras bundle under its key, and
 * the field's current value is the fallback. Because of that fallback, inject should run after the
 * fields hold their defaults and before they are read. The boolean dlpLogin and the int maxPer are
 * read with the intent's typed getters, again defaulting to the current value. Most keys equal the
 * field names; the exceptions are "rateCodeList" for rateCodeListText and "max_per" for maxPer.
 */
package com.selvivan.business.hoteldetail;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

import com.alibaba.android.arouter.launcher.ARouter;

public class HotelDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // A target that is not a HotelDetailActivity makes this cast throw ClassCastException.
    HotelDetailActivity substitute = (HotelDetailActivity)target;
    // Each string field uses the same pattern. With no extras bundle, the field stays as it is.
    // Otherwise Bundle.getString returns the default when the key is missing or maps to null.
    // Example: extras holding hotelCode "H1" set hotelCode to "H1"; extras without that key leave
    // the field unchanged.
    substitute.hotelCode = substitute.getIntent().getExtras() == null ? substitute.hotelCode : substitute.getIntent().getExtras().getString("hotelCode", substitute.hotelCode);
    substitute.checkInDate = substitute.getIntent().getExtras() == null ? substitute.checkInDate : substitute.getIntent().getExtras().getString("checkInDate", substitute.checkInDate);
    substitute.checkOutDate = substitute.getIntent().getExtras() == null ? substitute.checkOutDate : substitute.getIntent().getExtras().getString("checkOutDate", substitute.checkOutDate);
    // roomNum, adultNum and childNum are read as strings. If the caller stored an int under
    // "roomNum", getString returns the default and the field keeps its earlier value.
    substitute.roomNum = substitute.getIntent().getExtras() == null ? substitute.roomNum : substitute.getIntent().getExtras().getString("roomNum", substitute.roomNum);
    substitute.adultNum = substitute.getIntent().getExtras() == null ? substitute.adultNum : substitute.getIntent().getExtras().getString("adultNum", substitute.adultNum);
    substitute.childNum = substitute.getIntent().getExtras() == null ? substitute.childNum : substitute.getIntent().getExtras().getString("childNum", substitute.childNum);
    substitute.specialCode = substitute.getIntent().getExtras() == null ? substitute.specialCode : substitute.getIntent().getExtras().getString("specialCode", substitute.specialCode);
    substitute.specialCodeType = substitute.getIntent().getExtras() == null ? substitute.specialCodeType : substitute.getIntent().getExtras().getString("specialCodeType", substitute.specialCodeType);
    substitute.timeZone = substitute.getIntent().getExtras() == null ? substitute.timeZone : substitute.getIntent().getExtras().getString("timeZone", substitute.timeZone);
    substitute.city = substitute.getIntent().getExtras() == null ? substitute.city : substitute.getIntent().getExtras().getString("city", substitute.city);
    substitute.country = substitute.getIntent().getExtras() == null ? substitute.country : substitute.getIntent().getExtras().getString("country", substitute.country);
    substitute.confirmationNo = substitute.getIntent().getExtras() == null ? substitute.confirmationNo : substitute.getIntent().getExtras().getString("confirmationNo", substitute.confirmationNo);
    substitute.orderId = substitute.getIntent().getExtras() == null ? substitute.orderId : substitute.getIntent().getExtras().getString("orderId", substitute.orderId);
    substitute.redeemType = substitute.getIntent().getExtras() == null ? substitute.redeemType : substitute.getIntent().getExtras().getString("redeemType", substitute.redeemType);
    // getBooleanExtra copes with missing extras itself, so no null check is needed here; an absent
    // key keeps the current dlpLogin.
    substitute.dlpLogin = substitute.getIntent().getBooleanExtra("dlpLogin", substitute.dlpLogin);
    // The key "rateCodeList" differs from the field name, so a caller that uses "rateCodeListText"
    // leaves the field unchanged.
    substitute.rateCodeListText = substitute.getIntent().getExtras() == null ? substitute.rateCodeListText : substitute.getIntent().getExtras().getString("rateCodeList", substitute.rateCodeListText);
    // The int is read under "max_per". A value stored as a string or long does not count as an
    // int, so maxPer keeps its current value.
    substitute.maxPer = substitute.getIntent().getIntExtra("max_per", substitute.maxPer);
    substitute.rateGroupTrack = substitute.getIntent().getExtras() == null ? substitute.rateGroupTrack : substitute.getIntent().getExtras().getString("rateGroupTrack", substitute.rateGroupTrack);
  }
}
