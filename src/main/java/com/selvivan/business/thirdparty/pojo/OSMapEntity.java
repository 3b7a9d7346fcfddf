package com.selvivan.business.thirdparty.pojo;

/**
 * The address part of a reverse-geocoding answer (OpenStreetMap field names).
 */
public class OSMapEntity {

    private String city;
    private String country;
    private String countryCode;
    private String hotel;
    private String neighbourhood;
    private String pedestrian;
    private String postcode;
    private String state;

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setHotel(String hotel) {
        this.hotel = hotel;
    }

    public void setNeighbourhood(String neighbourhood) {
        this.neighbourhood = neighbourhood;
    }

    public void setPedestrian(String pedestrian) {
        this.pedestrian = pedestrian;
    }

    public void setPostcode(String postcode) {
        this.postcode = postcode;
    }

    public void setState(String state) {
        this.state = state;
    }
}
