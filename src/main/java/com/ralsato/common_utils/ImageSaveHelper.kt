package com.ralsato.common_utils

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import java.io.File
import java.io.FileOutputStream

/** Writes a working bitmap into the app's cache as a PNG, for handing it to another editor. */
object ImageSaveHelper {
    class SavedImage(uri: Uri?, file: File?) : MediaShareUtils.SavedImage(uri, file)

    /** The file the last saveToCache wrote. */
    @JvmStatic
    lateinit var lastSavedFile: File
        private set

    /** Null when there is no bitmap or it can't be written. */
    @JvmStatic
    fun saveToCache(context: Context, bitmap: Bitmap?): SavedImage? {
        if (bitmap == null || bitmap.isRecycled) return null
        return try {
            val dir = File(context.cacheDir, "saved_images").apply { mkdirs() }
            val file = File(dir, "image_${System.currentTimeMillis()}.png")
            FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            lastSavedFile = file
            SavedImage(Uri.fromFile(file), file)
        } catch (e: Exception) {
            null
        }
    }
}
