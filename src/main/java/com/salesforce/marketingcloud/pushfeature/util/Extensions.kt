/*
 * Converts a Parcelable to bytes and back through a pooled Parcel, recycling it in finally so it
 * returns to the pool even if writing or reading throws.
 */
package com.salesforce.marketingcloud.pushfeature.util

import android.os.Parcel
import android.os.Parcelable

fun Parcelable.pack(): ByteArray {
    val parcel = Parcel.obtain()
    try {
        writeToParcel(parcel, 0)
        return parcel.marshall()
    } finally {
        parcel.recycle()
    }
}

fun <T> ByteArray.unpack(creator: Parcelable.Creator<T>): T {
    val parcel = Parcel.obtain()
    try {
        parcel.unmarshall(this, 0, this.size)
        parcel.setDataPosition(0)
        return creator.createFromParcel(parcel)
    } finally {
        parcel.recycle()
    }
}
