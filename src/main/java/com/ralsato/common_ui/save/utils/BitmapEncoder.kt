package com.ralsato.common_ui.save.utils

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Environment
import com.blankj.utilcode.util.Utils
import com.ralsato.common_utils.MediaShareUtils.SavedImage
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

/**
 * Writes a finished image to a file: PNG when the alpha is kept, JPEG otherwise (on white when
 * fillBackground is set, as JPEG has no alpha). Gallery saves go to DCIM/Knockout and are handed to
 * the media scanner; cache saves go to the app's cache folder.
 */
object BitmapEncoder {
    private const val GALLERY_FOLDER = "Knockout"
    private const val CACHE_FOLDER = "save"

    /** The gallery folder the save screen writes into. */
    @JvmStatic
    fun getSaveDirectory(): String =
        File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), GALLERY_FOLDER).absolutePath

    @JvmStatic
    fun saveToGallery(
        bitmap: Bitmap?, fileName: String?, keepAlpha: Boolean, cutting: Boolean,
        smoothEdges: Boolean, overwrite: Boolean
    ): SavedImage? {
        val saved = encode(bitmap, File(getSaveDirectory()), fileName, keepAlpha, cutting, !keepAlpha, smoothEdges, overwrite)
        saved?.file?.let {
            MediaScannerConnection.scanFile(Utils.getApp(), arrayOf(it.absolutePath), null, null)
        }
        return saved
    }

    @JvmStatic
    fun saveToCache(
        bitmap: Bitmap?, fileName: String?, keepAlpha: Boolean, cutting: Boolean,
        smoothEdges: Boolean, fillBackground: Boolean, overwrite: Boolean
    ): SavedImage? = encode(
        bitmap, File(Utils.getApp().cacheDir, CACHE_FOLDER), fileName, keepAlpha, cutting,
        fillBackground, smoothEdges, overwrite
    )

    @JvmStatic
    fun saveBitmap(
        bitmap: Bitmap?, outputDir: File?, fileName: String?, keepAlpha: Boolean, cutting: Boolean,
        fillBackground: Boolean, smoothEdges: Boolean, overwrite: Boolean
    ): SavedImage? = encode(bitmap, outputDir, fileName, keepAlpha, cutting, fillBackground, smoothEdges, overwrite)

    /**
     * Encodes [bitmap] into [outputDir]. cutting trims fully transparent borders first; a file of the
     * same name is replaced only when overwrite is set, else a number is added to the name.
     * smoothEdges asks for edge smoothing, which needs the native image library: it is not applied.
     * Returns null for a null or empty bitmap, a folder that can't be made, or a failed write.
     */
    @JvmStatic
    fun encode(
        bitmap: Bitmap?, outputDir: File?, fileName: String?, keepAlpha: Boolean, cutting: Boolean,
        fillBackground: Boolean, smoothEdges: Boolean, overwrite: Boolean
    ): SavedImage? {
        if (bitmap == null || bitmap.isRecycled || bitmap.width == 0 || bitmap.height == 0) return null
        val dir = outputDir ?: return null
        if (!dir.exists() && !dir.mkdirs()) return null
        var image: Bitmap = if (cutting) trimTransparent(bitmap) ?: return null else bitmap
        if (!keepAlpha && fillBackground) {
            image = onBackground(image, Color.WHITE)
        }
        val suffix = if (keepAlpha) ".png" else ".jpg"
        val base = fileName?.takeIf { it.isNotBlank() } ?: System.currentTimeMillis().toString()
        var file = File(dir, base + suffix)
        if (!overwrite) {
            var n = 1
            while (file.exists()) {
                file = File(dir, "${base}_${n++}$suffix")
            }
        }
        val ok = try {
            FileOutputStream(file).use {
                image.compress(if (keepAlpha) Bitmap.CompressFormat.PNG else Bitmap.CompressFormat.JPEG, 100, it)
            }
        } catch (e: IOException) {
            false
        }
        if (image !== bitmap) image.recycle()
        if (!ok) {
            file.delete()
            return null
        }
        return SavedImage(Uri.fromFile(file), file)
    }

    /** The bitmap cut to the bounds of its non-transparent pixels; null when all are transparent. */
    @JvmStatic
    fun trimTransparent(bitmap: Bitmap): Bitmap? {
        val w = bitmap.width
        val h = bitmap.height
        val row = IntArray(w)
        var top = -1
        var bottom = -1
        var left = w
        var right = -1
        for (y in 0 until h) {
            bitmap.getPixels(row, 0, w, 0, y, w, 1)
            for (x in 0 until w) {
                if (Color.alpha(row[x]) != 0) {
                    if (top < 0) top = y
                    bottom = y
                    if (x < left) left = x
                    if (x > right) right = x
                }
            }
        }
        if (top < 0) return null
        if (left == 0 && top == 0 && right == w - 1 && bottom == h - 1) return bitmap
        return Bitmap.createBitmap(bitmap, left, top, right - left + 1, bottom - top + 1)
    }

    private fun onBackground(bitmap: Bitmap, color: Int): Bitmap {
        val out = Bitmap.createBitmap(bitmap.width, bitmap.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(out)
        canvas.drawColor(color)
        canvas.drawBitmap(bitmap, 0f, 0f, null)
        return out
    }
}
