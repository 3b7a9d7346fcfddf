package com.selvivan.business.smart.bluetooth.bean;

import androidx.annotation.Keep;

import com.telmerex.mobile.sdk.runtime.model.NeonFileInfo;

/**
 * Holder for one key sync. The constructor sets only the room, reservation and checkout date.
 * telmerexNeonFile, credentialId and hotelCode stay null until their setters run. Unlike the beans
 * above, it is not Serializable, so it cannot go into a Bundle with putSerializable.
 */
@Keep
public class SyncBluetoothKeyBean {
    private String roomNumber; // 房号
    private String reservationNumber; // 订房号
    private String checkoutDate;
    private NeonFileInfo telmerexNeonFile;
    private String credentialId;
    private String hotelCode;

    public SyncBluetoothKeyBean(String roomNumber, String reservationNumber, String checkoutDate) {
        this.roomNumber = roomNumber;
        this.reservationNumber = reservationNumber;
        this.checkoutDate = checkoutDate;
    }

    public String getCheckoutDate() {
        return checkoutDate;
    }

    public String getCredentialId() {
        return credentialId;
    }

    public String getHotelCode() {
        return hotelCode;
    }

    public NeonFileInfo getTelmerexNeonFile() {
        return telmerexNeonFile;
    }

    public String getReservationNumber() {
        return reservationNumber;
    }

    public String getRoomNumber() {
        return roomNumber;
    }

    public void setCheckoutDate(String checkoutDate) {
        this.checkoutDate = checkoutDate;
    }

    public void setCredentialId(String credentialId) {
        this.credentialId = credentialId;
    }

    public void setHotelCode(String hotelCode) {
        this.hotelCode = hotelCode;
    }

    public void setTelmerexNeonFile(NeonFileInfo telmerexNeonFile) {
        this.telmerexNeonFile = telmerexNeonFile;
    }

    public void setReservationNumber(String reservationNumber) {
        this.reservationNumber = reservationNumber;
    }

    public void setRoomNumber(String roomNumber) {
        this.roomNumber = roomNumber;
    }
}
