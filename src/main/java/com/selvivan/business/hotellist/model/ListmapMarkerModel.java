/*
 * Holds the data for one map marker: coordinates stored as text, an integer position, a brand and
 * a hotel code, each readable and replaceable through plain getters and setters.
 */
package com.selvivan.business.hotellist.model;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * The androidx Keep annotation stops code shrinking from removing or renaming this class.
 */
@Keep
public class ListmapMarkerModel implements Serializable {

  /**
   * Coordinates are stored as text and nothing here parses or checks them, so callers must convert
   * them before using them as numbers.
   */
  private String latitude;
  private String longitude;
  /**
   * There is no range check, so any int, including a negative one, is stored as given.
   */
  private int position;
  private String brand;
  private String hotelCode;


  /**
   * Stores every argument exactly as passed, including null values.
   */
  public ListmapMarkerModel(String latitude, String longitude, int position, String brand,
      String hotelCode) {
    this.latitude = latitude;
    this.longitude = longitude;
    this.position = position;
    this.brand = brand;
    this.hotelCode = hotelCode;
  }


  public String getBrand() {
    return brand;
  }

  public String getHotelCode() {
    return hotelCode;
  }

  public String getLatitude() {
    return latitude;
  }

  public String getLongitude() {
    return longitude;
  }

  public int getPosition() {
    return position;
  }


  public void setBrand(String brand) {
    this.brand = brand;
  }

  public void setHotelCode(String hotelCode) {
    this.hotelCode = hotelCode;
  }

  public void setLatitude(String latitude) {
    this.latitude = latitude;
  }

  public void setLongitude(String longitude) {
    this.longitude = longitude;
  }

  public void setPosition(int position) {
    this.position = position;
  }
}
