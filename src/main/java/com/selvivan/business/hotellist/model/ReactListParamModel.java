/*
 * Models a two-level parameter object: the outer model holds a NativeMap, which holds a
 * HotelEntryQuery carrying guest and room counts, stay dates, currency, destination, type and
 * special-code fields. Callers reach the query through getNativeMap().getHotelEntryQuery(), and
 * either step may return null if it was never set. Every member is a plain getter or setter with
 * no checks, so nulls and any int value pass through unchanged. The Keep annotations stop code
 * shrinking from removing or renaming these classes and members.
 */
package com.selvivan.business.hotellist.model;

import androidx.annotation.Keep;

@Keep
public class ReactListParamModel {

  private NativeMap NativeMap;

  public NativeMap getNativeMap() {
    return NativeMap;
  }

  public void setNativeMap(NativeMap nativeMap) {
    // The capitalized name resolves to the field here, not the type, because Java prefers a
    // variable when a simple name could mean either.
    NativeMap = nativeMap;
  }

  @Keep
  public class NativeMap {

    private HotelEntryQuery hotelEntryQuery;

    public HotelEntryQuery getHotelEntryQuery() {
      return hotelEntryQuery;
    }

    public void setHotelEntryQuery(HotelEntryQuery hotelEntryQuery) {
      this.hotelEntryQuery = hotelEntryQuery;
    }
  }

  @Keep
  public class HotelEntryQuery {

    /**
     * Int counts default to 0 when never set, while the string fields default to null.
     */
    private int adultNum;
    /**
     * Dates are kept as plain strings, and no format is checked.
     */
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
