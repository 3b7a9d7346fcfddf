/*
 * Holds a booking response as the nesting data → reservation → roomStatus, and each level is
 * reached through its getter. The room status carries the flags continueBook and high, a room
 * count, a status code, display text and an extra data string. @Keep on the nested classes stops
 * code shrinking from removing or renaming them.
 */
package com.selvivan.business.hoteldetail;

import androidx.annotation.Keep;

import com.selvivan.framework.mvp.BaseModel;

public class BookingModel extends BaseModel {
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    @Keep
    public class Data {
        /**
         * The getter returns null until setReservation is called, so a chain such as
         * getData().getReservation().getRoomStatus() can fail at any level.
         */
        private Reservation reservation;

        public Reservation getReservation() {
            return reservation;
        }

        public void setReservation(Reservation reservation) {
            this.reservation = reservation;
        }
    }

    @Keep
    public class Reservation {
        private RoomStatus roomStatus;

        public RoomStatus getRoomStatus() {
            return roomStatus;
        }

        public void setRoomStatus(RoomStatus roomStatus) {
            this.roomStatus = roomStatus;
        }
    }

    @Keep
    public class RoomStatus {
        /**
         * The primitive fields default to false and 0 when never set, so an unset value cannot be
         * told apart from a real false or 0.
         */
        private boolean continueBook;
        private String extendData;
        private boolean high;
        private int roomNum;
        private String roomStatusCode;
        private String text;

        public boolean getContinueBook() {
            return continueBook;
        }

        public String getExtendData() {
            return extendData;
        }

        public boolean getHigh() {
            return high;
        }

        public int getRoomNum() {
            return roomNum;
        }

        public String getRoomStatusCode() {
            return roomStatusCode;
        }

        public String getText() {
            return text;
        }

        public void setContinueBook(boolean continueBook) {
            this.continueBook = continueBook;
        }

        public void setExtendData(String extendData) {
            this.extendData = extendData;
        }

        public void setHigh(boolean high) {
            this.high = high;
        }

        public void setRoomNum(int roomNum) {
            this.roomNum = roomNum;
        }

        public void setRoomStatusCode(String roomStatusCode) {
            this.roomStatusCode = roomStatusCode;
        }

        public void setText(String text) {
            this.text = text;
        }
    }
}
