/*
 * Mutable holder for one check-in bean, one check-out bean and a JSON string; each field starts
 * null, and the accessors only store and return the references.
 */
package com.selvivan.business.hotel.model;

import androidx.annotation.Keep;

import com.selvivan.business.hotel.checkout.FastCheckoutBean;

@Keep
public class FastCheckPackage {
  private FastCheckBean mCheckIn = null;

  public FastCheckBean getCheckInPackage() {
    return mCheckIn;
  }

  public void setCheckInPackage(FastCheckBean bean) {
    mCheckIn = bean;
  }

  private FastCheckoutBean mCheckOut = null;

  public FastCheckoutBean getCheckOutPackage() {
    return mCheckOut;
  }

  public void setCheckOutPackage(FastCheckoutBean bean) {
    mCheckOut = bean;
  }


  private String mJson = null;

  public String getJson() {
    return mJson;
  }

  public void setJson(String json) {
    mJson = json;
  }
}
