/*
 * Holds one suggestion entry and implements Parcelable so the activity can return it as an Intent
 * extra. @Keep keeps the class and its members through code shrinking.
 */
package com.selvivan.business.common.hotel

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class SuggestResult(
    val hotel: String?,
    val hotelCode: String?,
    val timeZone: String?,
    val type: String?,
) : Parcelable {
    /**
     * Reads fields in the same order writeToParcel writes them: hotel, hotelCode, timeZone, type.
     * Changing one order without the other shifts values between fields.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    /**
     * Returning 0 means the parcel carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(hotel)
        parcel.writeString(hotelCode)
        parcel.writeString(timeZone)
        parcel.writeString(type)
    }

    /**
     * Android rebuilds parcelled objects through a static field named CREATOR, and naming the
     * companion CREATOR provides that field.
     */
    companion object CREATOR : Parcelable.Creator<SuggestResult> {
        override fun createFromParcel(parcel: Parcel): SuggestResult {
            return SuggestResult(parcel)
        }

        override fun newArray(size: Int): Array<SuggestResult?> {
            return arrayOfNulls(size)
        }
    }
}
