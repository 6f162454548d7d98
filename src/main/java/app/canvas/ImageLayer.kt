/*
 * Wraps an ImageSource as an editable layer: init decodes a size-limited preview that becomes both
 * the content and the starting mask, and reports failure as message 1001. getSourceBitmap draws
 * content with previewImage on top into a cached ARGB_8888 thumbnail, but only while isReady is
 * set; otherwise it hands back the cached thumbnail, or the content. drawDisplay draws the same
 * two layers through the display transform. getSourceImage and getFinalBitmap use the
 * PreviewScaler built at load time to reach full resolution. That scaler exists only after a
 * successful decode.
 */
package app.canvas

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import app.callback2.DataEventCallback
import com.ralsato.common_utils.BitmapDrawHelper
import com.ralsato.common_utils.BitmapUtils2
import com.ralsato.common_utils.source.ImageSource
import com.ralsato.common_utils.source.PreviewScaler
import preview.decodePreview
import preview.toSource

class ImageLayer(
    private val source: ImageSource,
    callback: DataEventCallback? = null,
) : ImageEditor(callback) {

    /**
     * Tag handed in with the most recent applyMask call, kept beside the mask.
     */
    private var maskTag: String? = null

    /**
     * Assigned only when decodePreview returns a result, so getSourceImage, isDecoded and
     * getFinalBitmap rely on loadSource having got that far.
     */
    private lateinit var supportHq: PreviewScaler
    private val srcInXfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)

    init {
        loadSource()
    }

    /**
     * Any exception, a null preview, or a preview with a zero edge ends in
     * dispatchSimpleMessage(1001) rather than a throw out of the constructor.
     */
    private fun loadSource() {
        try {
            val previewRes = source.decodePreview()
            if (previewRes != null) {
                supportHq = previewRes.toSource()
                val bitmap = previewRes.bitmap
                content = bitmap
                // content is already set at this point, but a zero-sized bitmap skips setViewRect
                // and the mask assignment.
                if (bitmap.width == 0 || bitmap.height == 0) {
                    dispatchSimpleMessage(1001)
                    return
                }
                setViewRect(bitmap.width, bitmap.height)
                // The mask starts as the very same bitmap as content, and getOutputBitmap returns
                // it until applyMask replaces it.
                mask = content
            } else {
                dispatchSimpleMessage(1001)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            dispatchSimpleMessage(1001)
        }
    }

    /**
     * Content is drawn first and the preview image over it with the same paint and matrix, so the
     * preview layer always ends up on top.
     */
    private fun drawLayers(canvas: Canvas, paint: Paint, matrix: Matrix?) {
        drawBitmapWith(content, canvas, paint, matrix)

        previewImage?.let {
            drawBitmapWith(it, canvas, paint, matrix)
        }
    }


    /**
     * Sized to the view by default; the ALPHA_8 default is what getDisplayBitmap returns, while
     * result bitmaps ask for ARGB_8888.
     */
    private fun allocBitmap(
        width: Int = viewWidth.toInt(),
        height: Int = viewHeight.toInt(),
        config: Bitmap.Config = Bitmap.Config.ALPHA_8
    ): Bitmap {
        return Bitmap.createBitmap(
            width,
            height,
            config
        )
    }

    private fun drawBitmapWith(b: Bitmap, canvas: Canvas, paint: Paint, matrix: Matrix?) {
        if (matrix != null) {
            canvas.drawBitmap(b, matrix, paint)
        } else {
            canvas.drawBitmap(b, 0f, 0f, paint)
        }
    }

    /**
     * Reuses the thumbnail when it matches the view size, clearing it to transparent first. For an
     * 800x600 view, an 800x600 thumbnail is wiped and reused, while a 400x300 one is replaced by a
     * new 800x600 bitmap stored as the thumbnail.
     */
    private fun prepareResult(): Bitmap {
        getThumbnail()?.let {
            if (it.width != viewWidth.toInt() || it.height != viewHeight.toInt()) {
                val bitmap = allocBitmap(config = Bitmap.Config.ARGB_8888)
                setThumbnail(bitmap)
                return bitmap
            }
            it.eraseColor(Color.TRANSPARENT)
            return it
        }

        return allocBitmap(config = Bitmap.Config.ARGB_8888).apply {
            setThumbnail(this)
        }
    }

    override fun getSourceBitmap(): Bitmap {
        // isReady is cleared before drawing, so later calls return the cached thumbnail until the
        // flag is set again.
        return if (isReady) {
            isReady = false
            val bitmap = prepareResult()
            val canvas = BitmapDrawHelper.obtainCanvas()
            canvas.setBitmap(bitmap)
            // A null matrix draws the layers at the origin in bitmap space, unlike drawDisplay,
            // which applies the transform.
            drawLayers(canvas, paint ,null)
            BitmapDrawHelper.releaseCanvas(canvas)
            bitmap
        } else getThumbnail() ?: getMaskBitmap()
    }

    override fun getDisplayBitmap(): Bitmap {
        return allocBitmap()
    }

    override fun getBaseBitmap(): Bitmap {
        val bitmap = getSourceBitmap()
        // Returns a mutable copy so callers can change it without touching the cached thumbnail.
        return bitmap.copy(bitmap.config, true)
    }

    override fun drawDisplay(canvas: Canvas, paint: Paint) {
        drawLayers(canvas, paint, transform)
    }

    override fun getMaskBitmap(): Bitmap {
        return content
    }

    /**
     * Replaces the bitmap that getOutputBitmap returns and records its tag before marking the
     * layer ready.
     */
    override fun applyMask(mask: Bitmap, tag: String?) {
        this.mask = mask
        maskTag = tag
        markReady()
    }

    /**
     * Three paths: oversized and hq re-decodes the full source and paints the preview scaled up
     * over it; oversized without hq returns the rendered bitmap; otherwise the rendered bitmap is
     * scaled by supportHq. A null result or an exception on the first path falls back to
     * getSourceBitmap.
     */
    override fun getSourceImage(): Bitmap {
        return (if (supportHq.oversized) {
            if (supportHq.hq) {
                try {
                    var bitmap = BitmapUtils2.decode(source)
                    if (bitmap != null) {
                        val options = BitmapFactory.Options()
                        options.inJustDecodeBounds = true
                        source.decode(options)
                        // draw the preview scaled up onto the full-size bitmap
                        previewImage?.let {
                            val matrix = Matrix()
                            // The scale maps preview pixels onto the full decode; a 2000x1500
                            // preview over a 4000x3000 decode gives 2 on both axes from the
                            // top-left corner.
                            matrix.setScale(
                                bitmap.width / it.width.toFloat(),
                                bitmap.height / it.height.toFloat(),
                                0f, 0f
                            )
                            val canvas = BitmapDrawHelper.obtainCanvas()
                            // Canvas.setBitmap needs a mutable bitmap, so an immutable decode is
                            // swapped for a mutable copy of it.
                            if (!bitmap.isMutable) {
                                val bit = bitmap.copy(bitmap.config, true)
                                bitmap = bit
                            }
                            canvas.drawFilter = drawFilter
                            canvas.setBitmap(bitmap)
                            drawBitmapWith(it, canvas, paint, matrix)
                            BitmapDrawHelper.releaseCanvas(canvas)
                        }
                    }
                    // Without a preview image, the plain full-resolution decode is returned.
                    bitmap
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
            } else {
                getSourceBitmap()
            }
        } else getSourceBitmap()?.let { supportHq.scaleBitmap(it) })
            ?: getSourceBitmap()
    }

    override val sourceProvider: ImageSource
        get() = source
    /**
     * Reports whether the source exceeded the preview size, as decided by the scaler built from
     * the preview result.
     */
    override val isDecoded: Boolean
        get() = supportHq.oversized

    override fun getFinalBitmap(): Bitmap {
        // getSourceBitmap may first re-render if the layer is ready, and the scaler then resizes
        // that result.
        return supportHq.scaleBitmap(getSourceBitmap())
    }

    override fun getOutputBitmap(): Bitmap {
        return mask
    }


}
