/*
 * Draws a bitmap centred and letterboxed inside the view, over a solid colour or checkerboard
 * fill, with an optional frame around the whole view. It holds an original bitmap and a cut bitmap
 * produced from it by CUtils.sERMFpKlQa. Each bitmap has its own source and destination
 * rectangles, computed by fitBitmap, and onDraw picks one pair depending on the cut flag. Setting
 * a new original marks the cut result stale, and the cut is rebuilt when cutting is on or the next
 * time it is turned on. Size changes refit both rectangles, and every setter invalidates so the
 * view redraws.
 */
package com.ralsato.common_ui.save

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.blankj.utilcode.util.LogUtils
import com.ralsato.common_ui.R
import com.ralsato.common_ui.utils.UiUtils
import com.ralsato.common_utils.CUtils

class SaveImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : View(context, attrs, defStyleAttr) {
    /**
     * This is a source-only marker for the Int values of imageFormat. COLOR fills behind the image
     * with bgColor, and CHECKER fills with the checkerboard paint.
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class ImageFormat {
        companion object {
            const val COLOR = 0
            const val CHECKER = 1
        }
    }

    private var originalBitmap: Bitmap? = null
    /**
     * The cut is kept after cutting is turned off, so turning it back on reuses it unless
     * cutPending is set.
     */
    private var cutBitmap: Bitmap? = null
    private var cutEnabled = false
    // 原图更换后需要重新抠图
    private var cutPending = false
    private var rectangularBorder = false
    @ImageFormat
    private var imageFormat = ImageFormat.COLOR
    private var bgColor = Color.WHITE
    private var borderColor = Color.BLACK
    private var borderWidth = 2
    private val borderPaint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.DITHER_FLAG)
    private lateinit var checkerPaint: Paint
    private lateinit var bgPaint: Paint

    private val originalDst = RectF()
    private val originalSrc = Rect()

    private val cutDst = RectF()
    private val cutSrc = Rect()

    /**
     * These scratch rectangles are copied from one of the two pairs in each onDraw, so drawing
     * allocates nothing.
     */
    private val drawSrc = Rect()
    private val drawDst = RectF()

    init {
        borderPaint.color = borderColor
        borderPaint.strokeWidth = borderWidth.toFloat()
        borderPaint.style = Paint.Style.STROKE
        // The checker squares are 10 dp and alternate the two chessboard colours.
        val checkerSize = UiUtils.dpToPx(10f).toInt()
        val color1: Int = UiUtils.getColorCompat(context, R.color.chessboard_0)
        val color2: Int = UiUtils.getColorCompat(context, R.color.chessboard_1)
        checkerPaint = UiUtils.createCheckerPaint(checkerSize, color1, color2)
        checkerPaint.style = Paint.Style.FILL
        bgPaint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.DITHER_FLAG)
        bgPaint.color = bgColor
        bgPaint.style = Paint.Style.FILL
    }

    /**
     * The fit uses the current view size. Before layout, width and height are 0, so dst collapses
     * to an empty rectangle until onSizeChanged refits it.
     */
    private fun fitBitmap(bitmap: Bitmap?, src: Rect, dst: RectF) {
        if (bitmap != null) {
            // The source always covers the whole bitmap. A null bitmap leaves both rectangles as
            // they were.
            src[0, 0, bitmap.width] = bitmap.height
            val ratio = bitmap.width * 1f / bitmap.height
            // In a 600x400 view, a 300x300 bitmap gives w=400, left=100 and dst [100,0,500,400].
            // In a 400x600 view, a 2:1 bitmap gives h=200, top=200 and dst [0,200,400,400].
            if (width >= height * ratio) {
                val w = (height * ratio).toInt()
                val left = (width - w) / 2f
                dst[left, 0f, left + w] = height.toFloat()
            } else {
                val h = (width / ratio).toInt()
                val top = (height - h) / 2f
                dst[0f, top, width.toFloat()] = top + h
            }
        }
    }

    fun isCutEnabled(): Boolean {
        return cutEnabled
    }

    fun isRectangularBorder(): Boolean {
        return rectangularBorder
    }

    fun getBgColor(): Int {
        return bgColor
    }

    fun getBorderColor(): Int {
        return borderColor
    }

    fun getBorderWidth(): Int {
        return borderWidth
    }

    fun getOriginalBitmap(): Bitmap? {
        return originalBitmap
    }

    val scale: PointF?
        get() {
            // The result is null unless both bitmaps exist. Otherwise it is the cut size divided
            // by the original size on each axis, so a 200x100 cut of a 400x400 original gives
            // (0.5, 0.25).
            val bit1 = originalBitmap
            val bit2 = cutBitmap
            if (bit1 == null || bit2 == null) return null
            LogUtils.e("test_", bit2.width, bit2.height, bit1.width, bit1.height)
            val widthScale = bit2.width * 1f / bit1.width
            val heightScale = bit2.height * 1f / bit1.height
            return PointF(widthScale, heightScale)
        }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val bitmap = originalBitmap
        if (bitmap != null) {
            val bitmap1: Bitmap?
            if (cutEnabled && cutBitmap != null) {
                bitmap1 = cutBitmap
                drawSrc.set(cutSrc)
                drawDst.set(cutDst)
            } else {
                bitmap1 = bitmap
                drawSrc.set(originalSrc)
                drawDst.set(originalDst)
            }
            if (imageFormat == ImageFormat.COLOR) {
                bgPaint.color = bgColor
                // The fill covers only the image's destination rectangle, not the letterbox
                // margins.
                canvas.drawRect(drawDst, bgPaint)
                // bgPaint also draws the bitmap below, so its alpha goes back to full after the
                // fill. Without this, a translucent bgColor would fade the image as well.
                bgPaint.alpha = 0xff
            } else if (imageFormat == ImageFormat.CHECKER) {
                canvas.drawRect(drawDst, checkerPaint)
            }
            canvas.drawBitmap(bitmap1!!, drawSrc, drawDst, bgPaint)
        }

        if (rectangularBorder) {
            // The frame is drawn last, around the whole view rather than the image, and it is
            // drawn even when no bitmap is set.
            canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), borderPaint)
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Both fits depend on the view size, so they are recomputed here for whichever bitmaps are
        // set.
        fitBitmap(originalBitmap, originalSrc, originalDst)
        fitBitmap(cutBitmap, cutSrc, cutDst)
    }

    fun setBgColor(bgColor: Int) {
        this.bgColor = bgColor
        invalidate()
    }

    fun setBorderColor(borderColor: Int) {
        this.borderColor = borderColor
        borderPaint.color = borderColor
        invalidate()
    }

    fun setBorderWidth(borderWidth: Int) {
        this.borderWidth = borderWidth
        borderPaint.strokeWidth = borderWidth.toFloat()
        invalidate()
    }

    fun setCut(cut: Boolean) {
        val org = originalBitmap
        // With no usable original, the call does nothing, and the flag is not stored either.
        if (org == null || org.isRecycled) return
        cutEnabled = cut
        // 尚无抠图结果或原图已更换时重新抠图
        if (cut && (cutBitmap == null || cutPending)) {
            cutPending = false
            // This runs on the calling thread. Its result replaces cutBitmap and gets its own fit.
            val bitmap = CUtils.sERMFpKlQa(org)
            cutBitmap = bitmap
            fitBitmap(bitmap, cutSrc, cutDst)
        }
        invalidate()
    }

    fun setImageFormat(imageFormat: Int) {
        this.imageFormat = imageFormat
        invalidate()
    }

    fun setOriginalBitmap(bitmap: Bitmap?) {
        try {
            // A null or recycled bitmap is ignored and the previous original stays in place, but
            // the view is still invalidated.
            if (bitmap != null && !bitmap.isRecycled) {
                originalBitmap = bitmap
                // This marks the current cut stale. If cutting is on, setCut rebuilds the cut at
                // once and clears the flag again.
                cutPending = true
                fitBitmap(bitmap, originalSrc, originalDst)
                if (cutEnabled) setCut(true)
            }
        } catch (e: Exception) {
            // do nothing
        }

        invalidate()
    }

    fun setRectangularBorder(rectangularBorder: Boolean) {
        this.rectangularBorder = rectangularBorder
        invalidate()
    }
}
