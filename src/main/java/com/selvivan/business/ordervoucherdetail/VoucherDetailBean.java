package com.selvivan.business.ordervoucherdetail;

import androidx.annotation.Keep;

import com.selvivan.framework.mvp.BaseModel;

/**
 * The answer of redeemPointsService.voucherDetail: one award-voucher order, its hotel and the
 * member it was issued to.
 */
@Keep
public class VoucherDetailBean extends BaseModel {
    private Data data;

    public Data getData() {
        return data;
    }

    @Keep
    public static class Data {
        private String type;
        private String statusCode;
        private String statusText;
        private String confirmationNo;
        private int points;
        private String voucherName;
        private String voucherNumber;
        private String expiryDate;
        private String hotelCode;
        private String hotelName;
        private String hotelPhone;
        private String userName;
        private String userEmail;
        private String country;
        private String phone;
        private String cancellationPolicy;

        public String getType() {
            return type;
        }

        public String getStatusCode() {
            return statusCode;
        }

        public String getStatusText() {
            return statusText;
        }

        public String getConfirmationNo() {
            return confirmationNo;
        }

        public int getPoints() {
            return points;
        }

        public String getVoucherName() {
            return voucherName;
        }

        public String getVoucherNumber() {
            return voucherNumber;
        }

        public String getExpiryDate() {
            return expiryDate;
        }

        public String getHotelCode() {
            return hotelCode;
        }

        public String getHotelName() {
            return hotelName;
        }

        public String getHotelPhone() {
            return hotelPhone;
        }

        public String getUserName() {
            return userName;
        }

        public String getUserEmail() {
            return userEmail;
        }

        public String getCountry() {
            return country;
        }

        public String getPhone() {
            return phone;
        }

        public String getCancellationPolicy() {
            return cancellationPolicy;
        }
    }
}
