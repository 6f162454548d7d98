/*
 * Keeps two lists of path strings, cache paths and whitelisted paths, and saves the whole object
 * to the "app" MMKV instance as a Parcelable whenever a new entry is added. Each add runs on the
 * IO dispatcher under the instance's monitor, so the entry may not yet be present when the call
 * returns. forEach reads a snapshot under the same monitor and visits only existing,
 * non-whitelisted files. The parcel form writes and reads both lists in a fixed order, and the
 * saved MMKV copy is stored in that form.
 */
package com.ralsato.common_utils.cache

import android.os.Parcel
import android.os.Parcelable
import com.tencent.mmkv.MMKV
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class CacheManagerData:Parcelable {
    val cachePaths=ArrayList<String>()
    val whitelists=ArrayList<String>()

    constructor()

    @Suppress("UNCHECKED_CAST")
    constructor(parcel:Parcel){
        // The read order must match writeToParcel, cache paths first and then whitelists, or the
        // two lists come back swapped.
        parcel.readStringList(cachePaths)
        parcel.readStringList(whitelists)
    }

    private fun save(){
        // This is only called while holding the instance lock, so the lists cannot change while
        // they are encoded.
        MMKV.mmkvWithID("app").encode("CacheManagerData",this)
    }

    fun addCachePath(cacheName:String){
        GlobalScope.launch(Dispatchers.IO) {
            synchronized(this@CacheManagerData) {
                // A duplicate path is ignored and does not trigger a save.
                if (!cachePaths.contains(cacheName)) {
                    cachePaths.add(cacheName)
                    save()
                }
            }
        }
    }

    fun addWhitelist(whitelist:String){
        GlobalScope.launch(Dispatchers.IO) {
            synchronized(this@CacheManagerData) {
                if (!whitelists.contains(whitelist)) {
                    whitelists.add(whitelist)
                    save()
                }
            }
        }

    }

    /**
     * Runs on the caller's thread over a copy of the lists taken under the lock. Whitelisted
     * paths and paths missing on disk are skipped.
     */
    fun forEach(block:(File)->Unit){
        val (paths, skipped) = synchronized(this) { ArrayList(cachePaths) to ArrayList(whitelists) }
        paths.forEach {
            // The match is exact string equality, so the same path spelled differently is not
            // skipped.
            if(!skipped.contains(it)){
                val cachePath = File(it)
                if(cachePath.exists()){
                    block(cachePath)
                }
            }
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeStringList(cachePaths)
        parcel.writeStringList(whitelists)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The companion is named CREATOR so that it serves as the Parcelable creator that Android
     * looks up.
     */
    companion object CREATOR : Parcelable.Creator<CacheManagerData> {
        override fun createFromParcel(parcel: Parcel): CacheManagerData {
            return CacheManagerData(parcel)
        }

        override fun newArray(size: Int): Array<CacheManagerData?> {
            return arrayOfNulls(size)
        }
    }

}
