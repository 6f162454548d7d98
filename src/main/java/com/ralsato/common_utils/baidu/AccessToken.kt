/*
 * Wraps a token string and its expiration time as a Parcelable value, so Android can move it
 * between components through a Parcel.
 */
package com.ralsato.common_utils.baidu

import android.os.Parcel
import android.os.Parcelable
import kotlin.jvm.JvmField

data class AccessToken(val values: String, val expirationTime: Long) : Parcelable {
    /**
     * Reads fields in the same order writeToParcel writes them; a null string read back becomes
     * empty.
     */
    constructor(parcel: Parcel) : this(parcel.readString() ?: "", parcel.readLong())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(values)
        parcel.writeLong(expirationTime)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<AccessToken> {
            override fun createFromParcel(parcel: Parcel): AccessToken = AccessToken(parcel)

            override fun newArray(size: Int): Array<AccessToken?> = arrayOfNulls(size)
        }
    }
}
