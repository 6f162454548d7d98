/*
 * Keeps a usage count against a limit and stores it as a Parcelable under one key in the
 * UserPreferences store. load reads the saved record, or falls back to a new one with maxCount 3
 * and count 0. addAndSave first resets the count once expireDate has passed. It then takes one use
 * and saves only while the limit is not reached. refresh reapplies maxCount and the expiry check
 * without saving.
 */
package com.ralsato.photorestoration

import android.os.Parcel
import android.os.Parcelable
import com.ralsato.common_utils.UserPreferences
import com.ralsato.common_utils.picub.PicubDates
import java.util.Date

class TermData() : Parcelable {

    companion object TermDataStore {
        private const val KEY = "PhotoRestorationTermData"
        fun load(): TermData {
            val store = UserPreferences().store
            val data: TermData? = store.decodeParcelable(KEY, TermData::class.java)
            return data ?: TermData()
        }

        @JvmField
        val CREATOR: Parcelable.Creator<TermData> = object : Parcelable.Creator<TermData> {
            override fun createFromParcel(parcel: Parcel): TermData {
                return TermData(parcel)
            }

            override fun newArray(size: Int): Array<TermData?> {
                return arrayOfNulls(size)
            }
        }
    }


    private var expireDate = Long.MAX_VALUE
    var maxCount = 3
        private set
    private var count = 0

    private fun checkExpiredAndUpdate() {
        val now = System.currentTimeMillis()
        // The reset happens only when now is strictly past expireDate; the new expiry comes from
        // PicubDates.nextExpireDate for the current date.
        if (now > expireDate) {
            count = 0
            expireDate = PicubDates.nextExpireDate(Date()).time
        }
    }

    private fun save() {
        val store = UserPreferences().store
        store.encode(KEY, this)
    }

    fun addAndSave(): Boolean {
        checkExpiredAndUpdate()
        // For example, count 2 with maxCount 3 gives count 3, a save and true; the next call
        // returns false and writes nothing.
        return if (count < maxCount) {
            count++
            save()
            true
        } else false
    }

    private suspend fun getRemoteMaxCount(): Int {
        return maxCount
    }

    /**
     * Returns this so callers can chain calls; changes made here reach storage only through a
     * later addAndSave.
     */
    suspend fun refresh(): TermData {
        val count = getRemoteMaxCount()
        maxCount = count
        checkExpiredAndUpdate()
        return this
    }

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The order count, expireDate, maxCount must match the read order in the Parcel
        // constructor, or values land in the wrong fields.
        parcel.writeInt(count)
        parcel.writeLong(expireDate)
        parcel.writeInt(maxCount)
    }

    constructor(parcel: Parcel) : this() {
        // These values overwrite the defaults from the primary constructor, read in the order
        // writeToParcel wrote them.
        count = parcel.readInt()
        expireDate = parcel.readLong()
        maxCount = parcel.readInt()
    }

}
