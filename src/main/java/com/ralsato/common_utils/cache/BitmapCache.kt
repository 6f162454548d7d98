package com.ralsato.common_utils.cache

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Parcel
import android.os.Parcelable
import com.ralsato.common_utils.BaseApp
import java.io.File
import java.util.concurrent.ConcurrentHashMap

/**
 * Disk cache of bitmaps, strings and parcelables, one directory a cache. A cache is named by a
 * folder under the app's cache dir or by an absolute path; getInstance is its fullest form, the
 * other factory names (forDir, of, getCache, open ...) return the same instance for the same name.
 * Each key is one file in the directory; a missing or unreadable entry reads as null.
 */
class BitmapCache private constructor(val cacheDir: File) {

    companion object {
        private const val DEFAULT_NAME = "cacheUtils"
        private val caches = ConcurrentHashMap<String, BitmapCache>()

        @JvmStatic
        fun getInstance(): BitmapCache = getInstance(DEFAULT_NAME)

        @JvmStatic
        fun getInstance(cacheName: String?): BitmapCache {
            val name = if (cacheName.isNullOrEmpty()) DEFAULT_NAME else cacheName
            val dir = if (name.startsWith(File.separator)) File(name) else File(BaseApp.getContext().cacheDir, name)
            return getInstance(dir)
        }

        @JvmStatic
        fun getInstance(cacheDir: File): BitmapCache =
            caches.getOrPut(cacheDir.absolutePath) { BitmapCache(cacheDir) }

        @get:JvmName("instance")
        val instance: BitmapCache get() = getInstance()

        fun getCache(): BitmapCache = getInstance()
        fun getCache(name: String?): BitmapCache = getInstance(name)
        fun getCacheOf(name: String?): BitmapCache = getInstance(name)
        fun forDir(name: String?): BitmapCache = getInstance(name)
        fun forDir(dir: File): BitmapCache = getInstance(dir)
        fun forDirectory(name: String?): BitmapCache = getInstance(name)
        fun ofDir(name: String?): BitmapCache = getInstance(name)
        fun of(name: String?): BitmapCache = getInstance(name)
        fun open(name: String?): BitmapCache = getInstance(name)
        fun forName(name: String?): BitmapCache = getInstance(name)
        fun named(name: String?): BitmapCache = getInstance(name)
        fun get(name: String?): BitmapCache = getInstance(name)
    }

    fun fileOf(key: String): File {
        cacheDir.mkdirs()
        return File(cacheDir, "cdu_bi_" + key.hashCode())
    }

    private fun write(key: String, bytes: ByteArray?) {
        if (bytes == null) {
            remove(key)
            return
        }
        fileOf(key).writeBytes(bytes)
    }

    private fun read(key: String): ByteArray? {
        val file = fileOf(key)
        return if (file.exists()) file.readBytes() else null
    }

    fun put(key: String, value: Bitmap?) {
        if (value == null || value.isRecycled) {
            remove(key)
            return
        }
        val bytes = java.io.ByteArrayOutputStream()
        // From SDK 29 the PNG encoder writes no ALPHA_8 bitmap (the cutout's masks): an ARGB copy keeps
        // the alpha, as FileUtils2.save does
        if (!value.compress(Bitmap.CompressFormat.PNG, 100, bytes) && value.config == Bitmap.Config.ALPHA_8) {
            value.copy(Bitmap.Config.ARGB_8888, false).compress(Bitmap.CompressFormat.PNG, 100, bytes)
        }
        write(key, bytes.toByteArray())
    }

    fun put(key: String, value: String?) = write(key, value?.toByteArray())

    fun put(key: String, value: Parcelable?) {
        if (value == null) {
            remove(key)
            return
        }
        val parcel = Parcel.obtain()
        try {
            value.writeToParcel(parcel, 0)
            write(key, parcel.marshall())
        } finally {
            parcel.recycle()
        }
    }

    fun putBitmap(key: String, value: Bitmap?) = put(key, value)
    fun saveBitmap(key: String, value: Bitmap?) = put(key, value)
    fun save(key: String, value: Bitmap?) = put(key, value)
    fun store(key: String, value: Bitmap?) = put(key, value)
    fun putParcelable(key: String, value: Parcelable?) = put(key, value)

    fun putDrawable(key: String, value: Drawable?) {
        put(key, (value as? BitmapDrawable)?.bitmap)
    }

    /** Null when nothing is stored under [key]; with [mutable] the bitmap can be drawn on. */
    @JvmOverloads
    fun getBitmap(key: String, mutable: Boolean = false): Bitmap? {
        val file = fileOf(key)
        if (!file.exists()) return null
        val options = BitmapFactory.Options()
        options.inMutable = mutable
        val bytes = file.readBytes()
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.size, options)
    }

    fun get(key: String): Bitmap? = getBitmap(key)
    fun get(key: String, mutable: Boolean): Bitmap? = getBitmap(key, mutable)
    fun load(key: String, mutable: Boolean): Bitmap? = getBitmap(key, mutable)
    fun loadBitmap(key: String, mutable: Boolean): Bitmap? = getBitmap(key, mutable)

    /** [defaultValue] when nothing is stored under [key]. */
    fun load(key: String, defaultValue: Bitmap?, mutable: Boolean): Bitmap? =
        getBitmap(key, mutable) ?: defaultValue

    fun getDrawable(key: String): Drawable? =
        getBitmap(key)?.let { BitmapDrawable(BaseApp.getContext().resources, it) }

    fun getString(key: String): String? = read(key)?.let { String(it) }

    fun <T> getParcelable(key: String, creator: Parcelable.Creator<T>): T? {
        val bytes = read(key) ?: return null
        val parcel = Parcel.obtain()
        return try {
            parcel.unmarshall(bytes, 0, bytes.size)
            parcel.setDataPosition(0)
            creator.createFromParcel(parcel)
        } finally {
            parcel.recycle()
        }
    }

    fun remove(key: String): Boolean {
        val file = fileOf(key)
        return !file.exists() || file.delete()
    }

    fun clear(): Boolean {
        cacheDir.listFiles()?.forEach { it.delete() }
        return true
    }

    /**
     * Copies every entry of the cache, and the caches named under it (a graft layer's bitmaps stand
     * in "<work dir>/<layer id>"), into the draft directory [file] (the box file of a DraftManager,
     * which also holds draft.knockout and the thumbnail); a draft is exported this way.
     */
    fun exportTo(file: File) {
        file.mkdirs()
        cacheDir.listFiles()?.forEach { entry ->
            entry.copyRecursively(File(file, entry.name), true)
        }
    }

    /** Reads back the entries [exportTo] wrote; a missing [file] leaves the cache as it is. */
    fun importFrom(file: File) {
        if (!file.isDirectory) return
        cacheDir.mkdirs()
        file.listFiles()?.filter { it.isDirectory || it.name.startsWith("cdu_") }?.forEach { entry ->
            entry.copyRecursively(File(cacheDir, entry.name), true)
        }
    }
}
