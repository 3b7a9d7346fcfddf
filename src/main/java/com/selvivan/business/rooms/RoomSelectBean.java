/*
 * Holds one room's adult and child counts, plus the intent keys and limits used by the room
 * selection screen. Beans travel between activities as Parcelables and can also be parsed from a
 * JSON array through Gson. Two beans are equal when both counts match.
 */
package com.selvivan.business.rooms;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.google.gson.reflect.TypeToken;
import com.selvivan.framework.util.JsonUtils;

import java.util.ArrayList;

@Keep
public class RoomSelectBean implements Parcelable {
    public static final String KEY_MAX_PER_CHANGE = "max_per_change";
    public static final String KEY_PEOPLE_CONDITION = "peopleCondition";
    public static final String KEY_SHOW_PLAN = "showPlan";
    public static final String KEY_FEE_NOTE = "extraFeeNote";
    public static final String KEY_MAX_PER = "max_per";
    public static final String KEY_FROM_POINTS = "from_points";
    public static final String KEY_CHILD_PLAN = "childrenPlanDinner";
    public static final String KEY_REDEEM_MAX_ROOM_MSG = "onlineRedeemMaxRoomMsg";
    public static final String KEY_FROM_VOUCHER = "from_voucher";
    /**
     * Default adult limit per room, used when the caller gives none, gives a non-positive one, or
     * books with points.
     */
    public static final int DEFAULT_MAX_PER = 3;
    public static final int DEFAULT_MAX_ROOMS_NORMAL = 9;
    public static final int DEFAULT_MAX_ROOMS_POINTS = 9;
    public static final int REQUEST_ROOMS_PAGE = 1025;

    private int adultNum;
    private int childNum;

    public static RoomSelectBean getDefaultRoomPeople() {
        // One adult and no children: the row added by the add button, and the fallback when no
        // rooms are passed in.
        return new RoomSelectBean(1, 0);
    }

    public static ArrayList<RoomSelectBean> roomJson2Array(String json) {
        // The anonymous TypeToken keeps the ArrayList element type, so each JSON object becomes a
        // RoomSelectBean whose fields are filled by name.
        return JsonUtils.gsonWithNulls().fromJson(json, new TypeToken<ArrayList<RoomSelectBean>>() {
        }.getType());
    }


    public int getAdultNum() {
        return adultNum;
    }

    public void setAdultNum(int adultNum) {
        this.adultNum = adultNum;
    }

    public int getChildNum() {
        return childNum;
    }

    public void setChildNum(int childNum) {
        this.childNum = childNum;
    }

    /**
     * Leaves both counts at 0; Gson can use this constructor when parsing.
     */
    public RoomSelectBean() {
    }

    public RoomSelectBean(int adultNum, int childNum) {
        this.adultNum = adultNum;
        this.childNum = childNum;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof RoomSelectBean)) {
            return false;
        }
        RoomSelectBean that = (RoomSelectBean) o;

        // True only when both counts match, so (2,1) against (2,0) gives false.
        return this.adultNum != that.adultNum || this.childNum != that.childNum ? false : true;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The write order must match the Parcel constructor: adults first, then children.
        parcel.writeInt(this.adultNum);
        parcel.writeInt(this.childNum);
    }

    public RoomSelectBean(Parcel parcel) {
        // Reads in the same order writeToParcel wrote, so a swap here would exchange adults and
        // children.
        this.adultNum = parcel.readInt();
        this.childNum = parcel.readInt();
    }

    public static final Parcelable.Creator<RoomSelectBean> CREATOR = new Parcelable.Creator<RoomSelectBean>() {
        @Override
        public RoomSelectBean createFromParcel(Parcel source) {
            return new RoomSelectBean(source);
        }

        @Override
        public RoomSelectBean[] newArray(int size) {
            return new RoomSelectBean[size];
        }
    };
}
