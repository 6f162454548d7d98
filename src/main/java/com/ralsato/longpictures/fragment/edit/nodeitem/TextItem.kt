/*
 * Renders a text string into a bitmap and supplies it to Glide as this clip node's image, instead
 * of loading the image from an ImageParcelable. The bitmap's width comes from the view and its
 * height from view.textHeight, and its longer side is capped at 1080 pixels. The node consumes no
 * touch events and draws no clip buttons. It is hidden in preview mode, and a click anywhere
 * inside its bounds reports button code 1 if it is the view's first item, or 3 otherwise.
 */
package com.ralsato.longpictures.fragment.edit.nodeitem

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Rect
import android.text.TextPaint
import android.view.MotionEvent
import com.blankj.utilcode.util.SizeUtils
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.RequestManager
import com.ralsato.common_utils.CanvasUtils
import com.ralsato.common_utils.source.ImageParcelable
import com.ralsato.longpictures.fragment.edit.LongPictureStitchingView
import kotlin.math.roundToInt

class TextItem private constructor(
    view: LongPictureStitchingView,
    parcelable: ImageParcelable,
    prevItem: ClipNodeItem? = null,
    nextItem: ClipNodeItem? = null
) : ClipNodeItem(view, parcelable, prevItem, nextItem) {

    /**
     * The parent gets a new, empty ImageParcelable, and this body runs after the property
     * initializer of text, so the given string replaces the empty default.
     */
    constructor(view: LongPictureStitchingView, text: String, prevItem: ClipNodeItem? = null, nextItem: ClipNodeItem? = null) : this(
        view,
        ImageParcelable(),
        prevItem,
        nextItem
    ) {
        this.text = text
    }

    private var text: String = ""

    fun isTextEmpty(): Boolean {
        return text.isEmpty()
    }

    override fun onTouchEvent(e: MotionEvent): Boolean = false
    private var cachedBitmap: Bitmap? = null

    /**
     * 获取图片
     */
    override fun buildRequest(manager: RequestManager, imageParcelable: ImageParcelable): RequestBuilder<Bitmap> {
        // Glide receives whatever getTextBitmap returns, which is null when the text is empty or
        // the view has no size yet.
        return manager.asBitmap().load(getTextBitmap())
    }

    private fun getTextBitmap(): Bitmap? {
        if (text.isEmpty()) {
            return null
        }
        if (cachedBitmap == null || cachedBitmap!!.isRecycled) {
            var width = view.width
            var height = view.textHeight

            if (width <= 0 || height <= 0) {
                return null
            }
            // For example, width 2160 and height 300 give scale 0.5, so the bitmap becomes 1080 by
            // 150.
            val max = 1080
            val scale: Float
            when {
                //宽度较大,以宽度计算
                (width >= height) and (width > max) -> {
                    scale = 1080f / width
                    width = max
                    height = (height * scale).roundToInt()
                }

                //高度较大,以高度计算
                (height > width) and (height > max) -> {
                    scale = 1080f / height
                    height = max
                    width = (width * scale).roundToInt()
                }

                else -> {
                    scale = 1f
                }
            }


            val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            val paint = TextPaint(Paint.ANTI_ALIAS_FLAG)
            // The text size is 12sp converted to pixels for the current display.
            paint.textSize = SizeUtils.sp2px(12f).toFloat()
            paint.color = Color.parseColor("#B25EFE")
            val rect = Rect()
            // The measured bounds are relative to the baseline origin, so rect.top is negative for
            // glyphs above the baseline.
            paint.getTextBounds(text, 0, text.length, rect)
            val canvas = CanvasUtils.obtainCanvas()
            canvas.setBitmap(bitmap)
            if (scale != 1f) {
                // Shrinks all drawing by scale about the bitmap centre, for example to half size when scale is 0.5.
                canvas.concat(Matrix().apply { postScale(scale, scale, width / 2f, height / 2f) })
            }
            // Subtracting rect.left and rect.top centres the glyph box rather than the origin;
            // with height 150, bounds height 20 and top -16, y = 75 - 10 + 16 = 81.
            canvas.drawText(text, (width / 2f) - (rect.width() / 2f) - rect.left, (height / 2) - (rect.height() / 2f) - rect.top, paint)
            // The canvas goes back to CanvasUtils, and the bitmap keeps what was drawn on it.
            CanvasUtils.releaseCanvas(canvas)
            return bitmap
        } else {
            return cachedBitmap
        }
    }

    /**
     * The width passed in is kept, but the original height always becomes view.textHeight, and the
     * ratio rect spans the whole original size.
     */
    override fun updateSize(width: Int, height: Int) {
        super.updateSize(width, height)
        getOriginalSize().set(width, view.textHeight)
        getRatioRect().set(0f, 0f, getOriginalSize().x.toFloat(), getOriginalSize().y.toFloat())
    }

    override fun draw(canvas: Canvas, paint: Paint) {
        if (view.isPreviewMode) return
        super.draw(canvas, paint)
    }

    /**
     * Left empty, so no clip buttons are drawn for a text node.
     */
    override fun drawButtons(canvas: Canvas, paint: Paint) {
    }

    private fun isFirstItem(): Boolean {
        return this === view.firstItem
    }

    /**
     * The type argument is not used; in preview mode or outside the bounds the result is -1.
     */
    override fun checkClickClipButton(x: Float, y: Float, type: Int): Int {
        if (view.isPreviewMode) return -1
        if (bounds.contains(x, y)) {
            return if (isFirstItem()) 1 else 3
        }
        return -1
    }

}
