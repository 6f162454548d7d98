/*
 * Serves a bitmap already held in memory as an ImageSource. Every decode variant returns the same
 * bean.image and ignores sampling, while getSize and readSize report bean.size, which may differ
 * from the bitmap's own dimensions. There is no stream, path or uri, and orientation is always 0.
 */
package preview

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Point
import android.net.Uri
import com.ralsato.common_utils.source.ImageSource
import java.io.InputStream

class BitmapSource(val bean: SizeColorBitmap) : ImageSource {

    /**
     * Bounds come from the held bitmap, not bean.size, so decodePreview sees the bitmap's own
     * width and height as the source size.
     */
    override fun decode(options: BitmapFactory.Options?): Bitmap {
        options?.outWidth = bean.image.width
        options?.outHeight = bean.image.height
        return bean.image
    }

    override fun getSize(): Point {
        return Point().also { readSize(it) }
    }

    override fun getInputStream(): InputStream? = null

    override fun getPath(): String? = null

    override fun getUri(): Uri? = null

    override fun getOrientation(): Int = 0

    override fun readSize(point: Point) {
        point.set(bean.size.x, bean.size.y)
    }

    override fun decodeRotated(options: BitmapFactory.Options?): Bitmap {
        options?.outWidth = bean.image.width
        options?.outHeight = bean.image.height
        return bean.image
    }

    override fun decode(): Bitmap = bean.image

    /**
     * sampleSize is ignored; the full held bitmap comes back at its own size.
     */
    override fun decodeScaled(sampleSize: Int): Bitmap = bean.image

    override fun toString(): String {
        return "BitmapSource size: ${bean.size}   color: ${bean.color}   image:${bean.image}"
    }
}
