/*
 * Model of the hotel map reply: BaseModel supplies the status that HotelMapPresenter checks, and
 * the payload is a nested HotelInfo holding the hotel's code, name, brand and country, its
 * coordinates as strings, and the map type. HotelMapPresenter fills it through JsonUtils.fromJson
 * and only calls the getters. @Keep on both classes protects their members from removal or
 * renaming by code shrinking.
 */
package com.selvivan.business.businessutil.hotelInfo;

import androidx.annotation.Keep;

import com.selvivan.framework.mvp.BaseModel;

@Keep
public class LiteHotelInfoBean extends BaseModel {

    /**
     * The payload field is named data, while its accessors call it HotelInfo.
     */
    private HotelInfo data;

    public HotelInfo getHotelInfo() {
        return data;
    }

    public void setHotelInfo(HotelInfo data) {
        this.data = data;
    }

    @Keep
    public static class HotelInfo {
        private String hotelBrand;
        private String hotelCode;
        private String hotelCountry;
        private String hotelName;
        /**
         * Latitude and longitude stay strings here and are handed to the map activity as string
         * extras without being parsed.
         */
        private String latitude;
        private String longitude;
        private String mapType;//地图类型，如BAIDUMAP-百度

        public String getHotelBrand() {
            return hotelBrand;
        }

        public String getHotelCode() {
            return hotelCode;
        }

        public String getHotelCountry() {
            return hotelCountry;
        }

        public String getHotelName() {
            return hotelName;
        }

        public String getLatitude() {
            return latitude;
        }

        public String getLongitude() {
            return longitude;
        }

        public String getMapType() {
            return mapType;
        }

        public void setHotelBrand(String hotelBrand) {
            this.hotelBrand = hotelBrand;
        }

        public void setHotelCode(String hotelCode) {
            this.hotelCode = hotelCode;
        }

        public void setHotelCountry(String hotelCountry) {
            this.hotelCountry = hotelCountry;
        }

        public void setHotelName(String hotelName) {
            this.hotelName = hotelName;
        }

        public void setLatitude(String latitude) {
            this.latitude = latitude;
        }

        public void setLongitude(String longitude) {
            this.longitude = longitude;
        }

        public void setMapType(String mapType) {
            this.mapType = mapType;
        }
    }
}
