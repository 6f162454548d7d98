/*
 * Crops a layer's bitmap, and its mask if present, to a rectangle built from CUtils.kQlTR, then
 * shifts the layer so the content stays in place. It changes the delegate's bitmaps, bounds,
 * matrix and operation log, and cuts the optional target to the same rectangle.
 */
package app.blend

import android.graphics.Bitmap
import android.graphics.Rect
import android.graphics.RectF

import com.blankj.utilcode.util.LogUtils
import com.ralsato.common_utils.CUtils
import com.ralsato.graft.blend.RenderLayer
import com.ralsato.graft.blend.bean.Operation
import com.ralsato.graft.blend.delegate.BitmapLayerDelegate
import com.ralsato.graft.blend.util.DelegateFitter

// 将图层位图与遮罩裁剪到不透明区域，并按同一区域裁剪 target 后返回
fun RenderLayer.cropLayer(recycleSource: Boolean = false, recycleMask: Boolean = false, target: Bitmap? = null): Bitmap? {

    val delegate = getDelegateOfType(BitmapLayerDelegate::class.java) ?: return null
    val src = delegate.srcRender ?: return null
    val mask = delegate.maskBitmap
    val bound = CUtils.kQlTR(src)

    val rect = Rect(bound[2], bound[7], bound[0] + 1, bound[5] + 1)
    LogUtils.e("test_", rect, src, mask)
    rect.left = Math.max(rect.left, 0)
    rect.top = Math.max(rect.top, 0)
    // Nothing on the layer is changed when null is returned here or at the next check.
    if (rect.isEmpty || rect.width() > src.width
        || rect.height() > src.height
    ) {
        return null
    }

    // A rectangle covering the whole source means there is nothing to crop. For example, a 100x80
    // source with rect (10,5,60,45) passes and yields 50x40 bitmaps.
    if (rect.width() == src.width && rect.height() == src.height) {
        return null
    }

    val src2 = Bitmap.createBitmap(src, rect.left, rect.top, rect.width(), rect.height())
    val mask2 = if (mask == null) null else Bitmap.createBitmap(
        mask, rect.left, rect.top, rect.width(),
        rect.height()
    )

    delegate.srcRender = src2
    delegate.maskBitmap = mask2

    LogUtils.e("test_", src2.width, src2.height, delegate.width2, delegate.height2)

    delegate.initBounds(0, 0, delegate.width2, delegate.height2)

    LogUtils.e("test_", src2.width, src2.height, delegate.width2, delegate.height2)

    if (rect.left != 0 || rect.top != 0) {
        // preTranslate maps the new bitmap's origin to the old (left, top), so in the example the
        // content is still drawn at (10,5).
        delegate.layerMatrix.preTranslate(rect.left.toFloat(), rect.top.toFloat())
    }

    val operations = delegate.operations
    operations?.let { list ->
        val op = Operation("crop").also {
            // The log records the original size and the crop rectangle in the original bitmap's
            // coordinates.
            it.srcCropRect = Rect(0, 0, src.width, src.height)
            it.cropRectF = RectF(rect)
        }
        list.add(op)
    }

    if (recycleSource) {
        src.recycle()
    }
    if (recycleMask) {
        mask?.recycle()
    }

    if (isBackgroundLayer()) {
        DelegateFitter.fitTo(null, getDelegateHolder())
    }

    if (target == null) return null

    // target must cover the rectangle, otherwise createBitmap throws.
    return Bitmap.createBitmap(target, rect.left, rect.top, rect.width(), rect.height())
}
