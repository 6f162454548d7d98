/*
 * Carries what BitmapSource serves: a bitmap, a separate size, and a color.
 */
package preview

import android.graphics.Bitmap
import android.graphics.Point

data class SizeColorBitmap(
    val size: Point, //图片的真实尺寸
    val color: Int, //主色
    val image: Bitmap,
)
