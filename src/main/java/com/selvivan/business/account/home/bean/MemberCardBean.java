/*
 * Response model whose payload is a member card record. The nested record implements Parcelable,
 * so it can travel in a Bundle or an Intent. Its Parcel constructor and writeToParcel must handle
 * the fields in one shared order, seven strings followed by one long, or values land in the wrong
 * fields.
 */
package com.selvivan.business.account.home.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.selvivan.framework.mvp.BaseModel;

@Keep
public class MemberCardBean extends BaseModel {
    /**
     * Stays null until setData is called or a parser fills it.
     */
    private MemberCardData data;

    public MemberCardData getData() {
        return data;
    }

    public void setData(MemberCardData data) {
        this.data = data;
    }

    @Keep
    public static class MemberCardData implements Parcelable {

        private String name;
        private String level;
        private String cardMemberId;
        private String enrollTime;
        private String expirationTime;
        private String memberBarCodeToken;
        private String pointTotal;
        /**
         * The only non-string field. It is written with writeLong and read back with readLong, so
         * changing its type means changing both.
         */
        private long countDown;

        /**
         * Reads in exactly the order writeToParcel writes. Because the first seven fields are all
         * strings, a swapped line would not fail; it would silently exchange two values.
         */
        public MemberCardData(Parcel in) {
            name = in.readString();
            level = in.readString();
            cardMemberId = in.readString();
            enrollTime = in.readString();
            expirationTime = in.readString();
            memberBarCodeToken = in.readString();
            pointTotal = in.readString();
            countDown = in.readLong();
        }

        /**
         * Required by the Parcelable contract. createFromParcel delegates to the Parcel
         * constructor, and newArray returns an array of nulls of the requested size.
         */
        public static final Creator<MemberCardData> CREATOR = new Creator<MemberCardData>() {
            @Override
            public MemberCardData createFromParcel(Parcel in) {
                return new MemberCardData(in);
            }

            @Override
            public MemberCardData[] newArray(int size) {
                return new MemberCardData[size];
            }
        };

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getLevel() {
            return level;
        }

        public void setLevel(String level) {
            this.level = level;
        }

        public String getCardMemberId() {
            return cardMemberId;
        }

        public void setCardMemberId(String cardMemberId) {
            this.cardMemberId = cardMemberId;
        }

        public String getEnrollTime() {
            return enrollTime;
        }

        public void setEnrollTime(String enrollTime) {
            this.enrollTime = enrollTime;
        }

        public String getExpirationTime() {
            return expirationTime;
        }

        public void setExpirationTime(String expirationTime) {
            this.expirationTime = expirationTime;
        }

        public String getMemberBarCodeToken() {
            return memberBarCodeToken;
        }

        public void setMemberBarCodeToken(String memberBarCodeToken) {
            this.memberBarCodeToken = memberBarCodeToken;
        }

        public String getPointTotal() {
            return pointTotal;
        }

        public void setPointTotal(String pointTotal) {
            this.pointTotal = pointTotal;
        }

        public long getCountDown() {
            return countDown;
        }

        public void setCountDown(long countDown) {
            this.countDown = countDown;
        }

        /**
         * Zero because no field is a file descriptor.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes seven strings and then the long, in the order the Parcel constructor reads them.
         * The flags argument is not used.
         */
        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeString(name);
            parcel.writeString(level);
            parcel.writeString(cardMemberId);
            parcel.writeString(enrollTime);
            parcel.writeString(expirationTime);
            parcel.writeString(memberBarCodeToken);
            parcel.writeString(pointTotal);
            parcel.writeLong(countDown);
        }
    }
}
