package com.selvivan.business.hotellist.model;

import androidx.annotation.Keep;
import java.util.List;

@Keep
public class ReactMapcardModel {

    private List<HotelList> hotelList;
    private NativeMap NativeMap;

    public List<HotelList> getHotelList() {
        return hotelList;
    }

    public NativeMap getNativeMap() {
        return NativeMap;
    }

    @Keep
    public static class NativeMap {
        private List<HotelList> hotelList;

        public List<HotelList> getHotelList() {
            return hotelList;
        }
    }

    @Keep
    public static class HotelList {
        private String hotelCode;
        private String hotelName;
        private String brand;
        private String picture;
        private String latitude;
        private String longitude;
        private boolean bookable;
        private String redeemPoints;
        private Price price;

        public String getHotelCode() {
            return hotelCode;
        }

        public String getHotelName() {
            return hotelName;
        }

        public String getBrand() {
            return brand;
        }

        public String getPicture() {
            return picture;
        }

        public String getLatitude() {
            return latitude;
        }

        public String getLongitude() {
            return longitude;
        }

        public boolean getBookable() {
            return bookable;
        }

        public String getRedeemPoints() {
            return redeemPoints;
        }

        public Price getPrice() {
            return price;
        }
    }

    @Keep
    public static class Price {
        private String amount;
        private String currency;

        public String getAmount() {
            return amount;
        }

        public String getCurrency() {
            return currency;
        }
    }
}
