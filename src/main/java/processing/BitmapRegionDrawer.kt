/*
 * Draws a bitmap either whole at the origin or, once clipRectF is set, scaled into that target
 * rectangle; a null clipRect then means the whole bitmap as source.
 */
package processing

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF

class BitmapRegionDrawer {

    var clipRectF: RectF? = null
    var clipRect: Rect? = null

    fun drawInto(canvas: Canvas, bitmap: Bitmap, paint: Paint?) {
        if (clipRectF != null) {
            canvas.drawBitmap(bitmap, clipRect, clipRectF!!, paint)
        } else {
            canvas.drawBitmap(bitmap, 0f, 0f, paint)
        }
    }

}
