/*
 * Flattens a Parcelable into bytes and rebuilds a Parcel from them, rewound to position 0 so
 * reading starts at the beginning. The caller of toParcel owns the returned Parcel.
 */
package com.ralsato.cutout.utils

import android.os.Parcel
import android.os.Parcelable
import kotlin.jvm.JvmStatic

object ParcelUtils {
    @JvmStatic
    fun marshall(parcelable: Parcelable): ByteArray {
        val parcel: Parcel = Parcel.obtain()
        parcel.setDataPosition(0)
        parcelable.writeToParcel(parcel, 0)
        val bytes = parcel.marshall()
        parcel.recycle()
        return bytes
    }

    @JvmStatic
    fun toParcel(bytes: ByteArray): Parcel {
        val parcel: Parcel = Parcel.obtain()
        parcel.unmarshall(bytes, 0, bytes.size)
        parcel.setDataPosition(0)
        return parcel
    }
}
