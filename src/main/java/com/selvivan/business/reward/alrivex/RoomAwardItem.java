package com.selvivan.business.reward.alrivex;

/**
 * One order that points can turn into an award (a room upgrade or extra nights), as the redeem-points order list
 * gives it; the lists show it and pass its stay on to the next screen.
 */
public class RoomAwardItem {

    private String orderId;
    private String confirmationNo;
    private String hotelCode;
    private String hotelName;
    private String imgUrl;
    private String checkInDate;
    private String checkOutDate;
    private String adultNum;
    private String childNum;
    private String roomNum;
    private String specialCode;
    private String specialCodeType;
    private boolean bookable;
    private String roomName;
    private String roomCode;
    private String roomTypeCode;
    private int lateNumber;
    private String night;
    private String redeemPointAmont;
    private String redeemPointsDesc;
    private String redeemType;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getConfirmationNo() {
        return confirmationNo;
    }

    public void setConfirmationNo(String confirmationNo) {
        this.confirmationNo = confirmationNo;
    }

    public String getHotelCode() {
        return hotelCode;
    }

    public void setHotelCode(String hotelCode) {
        this.hotelCode = hotelCode;
    }

    public String getHotelName() {
        return hotelName;
    }

    public void setHotelName(String hotelName) {
        this.hotelName = hotelName;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getCheckInDate() {
        return checkInDate;
    }

    public void setCheckInDate(String checkInDate) {
        this.checkInDate = checkInDate;
    }

    public String getCheckOutDate() {
        return checkOutDate;
    }

    public void setCheckOutDate(String checkOutDate) {
        this.checkOutDate = checkOutDate;
    }

    public String getAdultNum() {
        return adultNum;
    }

    public void setAdultNum(String adultNum) {
        this.adultNum = adultNum;
    }

    public String getChildNum() {
        return childNum;
    }

    public void setChildNum(String childNum) {
        this.childNum = childNum;
    }

    public String getRoomNum() {
        return roomNum;
    }

    public void setRoomNum(String roomNum) {
        this.roomNum = roomNum;
    }

    public String getSpecialCode() {
        return specialCode;
    }

    public void setSpecialCode(String specialCode) {
        this.specialCode = specialCode;
    }

    public String getSpecialCodeType() {
        return specialCodeType;
    }

    public void setSpecialCodeType(String specialCodeType) {
        this.specialCodeType = specialCodeType;
    }

    public boolean getBookable() {
        return bookable;
    }

    public void setBookable(boolean bookable) {
        this.bookable = bookable;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public String getRoomCode() {
        return roomCode;
    }

    public String getRoomTypeCode() {
        return roomTypeCode;
    }

    public void setRoomTypeCode(String roomTypeCode) {
        this.roomTypeCode = roomTypeCode;
    }

    public int getLateNumber() {
        return lateNumber;
    }

    public void setLateNumber(int lateNumber) {
        this.lateNumber = lateNumber;
    }

    public String getNight() {
        return night;
    }

    public void setRedeemPointAmont(String redeemPointAmont) {
        this.redeemPointAmont = redeemPointAmont;
    }

    public String getRedeemPointsDesc() {
        return redeemPointsDesc;
    }

    public void setRedeemPointsDesc(String redeemPointsDesc) {
        this.redeemPointsDesc = redeemPointsDesc;
    }

    public void setRedeemType(String redeemType) {
        this.redeemType = redeemType;
    }

    public String getRedeemType() {
        return redeemType;
    }
}
