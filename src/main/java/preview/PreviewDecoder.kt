/*
 * Decodes previews capped in size by device memory: the bounds are read first, then the full image
 * is decoded and shrunk to fit a square limit when an edge exceeds it. The result keeps the
 * original bounds alongside the preview, and toSource wraps it in a PreviewScaler.
 */
package preview

import android.app.ActivityManager
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.annotation.WorkerThread
import com.ralsato.common_utils.BaseApp
import com.ralsato.common_utils.BitmapUtils2
import com.ralsato.common_utils.ScaleStrategy
import com.ralsato.common_utils.source.ImageSource
import com.ralsato.common_utils.source.PreviewScaler

fun ImageSource.decodeBitmap(): Bitmap? {
    return BitmapUtils2.decode(this)
}

@WorkerThread
fun ImageSource.decodePreview(): PreviewResult? {
    try {
        val options = BitmapFactory.Options()
        // Only outWidth and outHeight are read from this call; a zero or negative edge leads to a
        // null result.
        decode(options)//decode size
        val sourceWidth = options.outWidth
        val sourceHeight = options.outHeight
        if (sourceWidth > 0 && sourceHeight > 0) {
            val src = decode()
            // The limit is 1024, raised to 2048 only when the system is not low on memory and
            // total RAM is at least 5 GiB.
            var maxEdge = 1024
            if (src != null) {
                try {
                    BaseApp.getContext().getSystemService(Context.ACTIVITY_SERVICE).let {
                        it as ActivityManager
                        val info = ActivityManager.MemoryInfo()
                        it.getMemoryInfo(info)
                        if (!info.lowMemory) {
                            val total = info.totalMem
                            val unit = 1024L
                            // Integer division truncates: 7.8 GiB gives 7 and passes, while 4.9
                            // GiB gives 4 and keeps the 1024 limit.
                            if (total / unit / unit / unit >= 5 ) {
                                maxEdge = (1024 * 2)
                            }
                        }
                    }
                } catch (e: Exception) {
                }
                // A 5000x3000 source on a device that qualifies for 2048 exceeds the limit and is
                // shrunk to fit within 2048x2048; a 1600x1200 source is returned as is.
                return if (src.width > maxEdge || src.height > maxEdge) {
                    val bitmap =
                        BitmapUtils2.shrinkImage(src, maxEdge, maxEdge, ScaleStrategy.SCALE_FIT)
                    // If shrinking yields null the result is null and src is left alone; on
                    // success src is recycled because the preview is a separate bitmap.
                    PreviewResult(bitmap ?: return null, sourceWidth, sourceHeight).also {
                        src.recycle()
                    }
                } else {
                    PreviewResult(src, sourceWidth, sourceHeight)
                }
            }
        }
    } catch (e: Exception) {
    }

    return null
}

/**
 * The preview a view shows: the same size-limited decode as decodePreview.
 */
@WorkerThread
fun ImageSource.decodePreviewForView(): PreviewResult? = decodePreview()

/**
 * Builds the PreviewScaler that ImageLayer later uses to scale output back toward the source size.
 */
fun PreviewResult.toSource(): PreviewScaler {
    return PreviewScaler(this)
}
