package app.eraser

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path

/** Bitmap file and drawing helpers of the eraser. */
object BitmapIo {
    /** Decodes the image file at [path], [mutable] if asked; null when it cannot be read. */
    @JvmStatic
    fun decodeFile(path: String, mutable: Boolean): Bitmap? {
        val options = BitmapFactory.Options()
        options.inMutable = mutable
        return BitmapFactory.decodeFile(path, options)
    }

    /** Draws [path] with [paint] onto [bitmap], which must be mutable. */
    @JvmStatic
    fun drawPath(bitmap: Bitmap, path: Path, paint: Paint) {
        Canvas(bitmap).drawPath(path, paint)
    }
}
