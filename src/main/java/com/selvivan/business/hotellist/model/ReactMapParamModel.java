/*
 * Models a one-level parameter object: the outer model holds a NativeMap that carries the guest
 * and room counts, stay dates, currency, destination, type and special-code fields directly, with
 * no query object between them. Callers read those fields with getNativeMap() and then a field
 * getter, and getNativeMap() returns null until set. Every member is a plain getter or setter with
 * no checks.
 */
package com.selvivan.business.hotellist.model;

import androidx.annotation.Keep;

@Keep
public class ReactMapParamModel {

  private NativeMap NativeMap;

  public NativeMap getNativeMap() {
    return NativeMap;
  }

  public void setNativeMap(NativeMap nativeMap) {
    // Assigns the field, since a variable name wins over the identically named type.
    NativeMap = nativeMap;
  }

  @Keep
  public class NativeMap {

    /**
     * Counts default to 0 when never set, and the string fields default to null.
     */
    private int adultNum;
    private String checkInDate;
    private String checkOutDate;
    private int childNum;
    private String currency;
    private String dest;
    private int roomNum;
    private String specialCode;
    private String specialCodeType;
    private String type;

    public int getAdultNum() {
      return adultNum;
    }

    public String getCheckInDate() {
      return checkInDate;
    }

    public String getCheckOutDate() {
      return checkOutDate;
    }

    public int getChildNum() {
      return childNum;
    }

    public String getCurrency() {
      return currency;
    }

    public String getDest() {
      return dest;
    }

    public int getRoomNum() {
      return roomNum;
    }

    public String getSpecialCode() {
      return specialCode;
    }

    public String getSpecialCodeType() {
      return specialCodeType;
    }

    public String getType() {
      return type;
    }

    public void setAdultNum(int adultNum) {
      this.adultNum = adultNum;
    }

    public void setCheckInDate(String checkInDate) {
      this.checkInDate = checkInDate;
    }

    public void setCheckOutDate(String checkOutDate) {
      this.checkOutDate = checkOutDate;
    }

    public void setChildNum(int childNum) {
      this.childNum = childNum;
    }

    public void setCurrency(String currency) {
      this.currency = currency;
    }

    public void setDest(String dest) {
      this.dest = dest;
    }

    public void setRoomNum(int roomNum) {
      this.roomNum = roomNum;
    }

    public void setSpecialCode(String specialCode) {
      this.specialCode = specialCode;
    }

    public void setSpecialCodeType(String specialCodeType) {
      this.specialCodeType = specialCodeType;
    }

    public void setType(String type) {
      this.type = type;
    }
  }

}
