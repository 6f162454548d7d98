/*
 * Manages an adjustable crop rectangle over an image rectangle: it draws a dimming mask, a grid
 * and four corner handles, turns touch gestures into moves or corner resizes, and cuts bitmaps to
 * the chosen area. setAspectRatio computes a target rectangle and either snaps cropRect to it or
 * animates toward it. On ACTION_DOWN, selectHandle records which corner or body was hit and fills
 * dragBounds (and, for fixed ratios, the pivot line); the ACTION_MOVE handlers then rely on those
 * values. Every visible change calls notifyChanged so the host can redraw. mapRect translates
 * cropRect from imageRect's coordinates into any other frame, such as bitmap pixels.
 */
package com.ralsato.common_utils.operate

import android.animation.ValueAnimator
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Region
import android.graphics.drawable.Drawable
import android.os.Build
import android.view.MotionEvent
import android.view.animation.LinearInterpolator
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.LogUtils
import com.ralsato.common_utils.BaseApp
import com.ralsato.common_utils.BitmapDrawHelper
import com.ralsato.common_utils.GeometryUtils
import com.ralsato.common_utils.R
import com.ralsato.common_utils.operate.bean.ShadowLayerBean

/**
 * imageRect is the very RectF passed in, so setImageBounds also changes the caller's rectangle.
 */
class CropOverlay constructor(cropRangRectF: RectF) {


    /**
     * Extra margin added to the handle size when limiting how small a corner drag can make the
     * crop.
     */
    var offsetX: Float = 0F
    var offsetY = 0F
    /**
     * Changed only through setAspectRatio; zero or a negative value means free cropping.
     */
    var aspectRatio = 0F
        private set
    public val imageRect: RectF = cropRangRectF
    val handleScale: Float = 1F

    /**
     * Number of interior grid lines; as with the other notifying setters, listeners fire only when
     * the value actually changes.
     */
    var gridRows: Int = 2
        set(value) {
            if (value != field) {
                field = value
                notifyChanged()
            }
        }
    var gridColumns = 2
        set(value) {
            if (value != field) {
                field = value
                notifyChanged()
            }
        }

    @ColorInt
    var gridColor: Int = Color.WHITE
    var gridLineWidth = 7F

    // 裁剪控制点尺寸
    var handleWidth: Float = 120F
        private set
    var handleHeight: Float = 120F
        private set
    private val handleDrawableIds = arrayOf(
        R.drawable.ic_left_top,
        R.drawable.ic_right_top,
        R.drawable.ic_right_bottom,
        R.drawable.ic_left_bottom
    )
    /**
     * Lazily filled cache of handle drawables, indexed by the CropHandle corner constants in the
     * same order as handleDrawableIds.
     */
    private val handleDrawables = arrayOfNulls<Drawable>(4)
    private val maskPaint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.DITHER_FLAG)
    private val handleRect = RectF() // 控制点矩形
    val cropRect = RectF()
    private val dragBounds = RectF()
    private val touchPoint = PointF()
    private val pivotStart = PointF()
    private val pivotEnd = PointF()
    private val mappedTouch = PointF()
    var enabled = true
        set(value) {
            if (value != field) {
                field = value
                notifyChanged()
            }
        }
    private fun getShadowConfig() = shadowConfig.value
    private val shadowConfig = lazy {
        ShadowLayerBean(
            10f,
            0f,
            0f,
            Color.parseColor("#26000000")
        )
    }
    var useDefaultPaint = true
        set(value) {
            if (value != field) {
                field = value
                notifyChanged()
            }
        }

    var animate = true
    /**
     * Each frame interpolates cropRect linearly from startRect to targetRect using
     * animatedFraction, so both must be set before start().
     */
    var animator = ValueAnimator.ofInt(0, 100).apply {
        interpolator = LinearInterpolator()
        addUpdateListener { animator ->
            cropRect.set(
                startRect.left + ((targetRect.left - startRect.left) * animator.animatedFraction),
                startRect.top + ((targetRect.top - startRect.top) * animator.animatedFraction),
                startRect.right + ((targetRect.right - startRect.right) * animator.animatedFraction),
                startRect.bottom + ((targetRect.bottom - startRect.bottom) * animator.animatedFraction)
            )
            notifyChanged()
        }
    }
    private val targetRect = RectF()
    private val startRect = RectF()
    /**
     * True when aspectRatio <= 0; fixed-ratio resizing projects touches onto a diagonal instead of
     * clamping them.
     */
    private var freeCrop = false

    /**
     * Holds a CropHandle value: a corner index 0..3, DRAG for moving the whole rectangle, or
     * INVALID when no gesture is active.
     */
    private var dragHandle = CropHandle.INVALID

    @ColorInt
    var maskColor: Int = Color.parseColor("#66000000")
        set(value) {
            if (value != field) {
                field = value
                notifyChanged()
            }
        }
    var changeListener: (() -> Unit)? = null



    /**
     * For a positive ratio, the largest rectangle of that width/height ratio is centred in
     * imageRect. Example: image 1000x500 and ratio 1 give a full-height width of 500, which fits
     * in 1000, so the target is (250, 0, 750, 500).
     */
    fun setAspectRatio(ratio: Float, animated: Boolean) {
        aspectRatio = ratio
        if (ratio <= 0) {
            freeCrop = true
            targetRect.set(imageRect)
        } else {
            freeCrop = false
            var cropWidth = imageRect.width()
            var cropHeight = imageRect.height()
            // Width the crop would need at full image height; if it does not fit, the height is
            // derived from the full width instead.
            val imageRatio = cropHeight * ratio
            if (cropWidth >= imageRatio) {
                cropWidth = imageRatio
            } else {
                cropHeight = cropWidth / ratio
            }
            val left = imageRect.left + (imageRect.width() - cropWidth) / 2
            val top = imageRect.top + (imageRect.height() - cropHeight) / 2
            val right = left + cropWidth
            val bottom = top + cropHeight
            targetRect.set(left, top, right, bottom)
        }
        if (animated) {
            if (animator.isRunning) {
                // Cancelling and restarting from the current cropRect lets a new ratio take over
                // mid-animation without jumping.
                animator.cancel()
            }
            startRect.set(cropRect)
            animator.start()
        } else {
            cropRect.set(targetRect)
            notifyChanged()
        }
    }



    fun applyAspectRatio(ratio: Float) {
        setAspectRatio(ratio, animate)
    }

    /**
     * RectF.contains requires imageRect to be non-empty and the given rectangle to lie fully
     * inside it; this path does not enforce the aspect ratio.
     */
    fun setCropRectIfInside(left: Float, top: Float, right: Float, bottom: Float) {
        if (imageRect.contains(left, top, right, bottom)) {
            updateCropRect(left, top, right, bottom)
        }
    }

    fun isModified(): Boolean {
        // Relies on RectF value equality, so a crop covering exactly the image counts as
        // unmodified.
        return cropRect != imageRect
    }


    init {
        // aspectRatio is still 0 here, so the overlay starts in free mode with cropRect equal to
        // imageRect.
        setAspectRatio(aspectRatio, false)

    }

    private fun drawHandles(canvas: Canvas) {
        for (index in 0..3) {
            computeHandleRect(index, false)
            getHandleDrawable(index)?.let {
                it.setBounds(
                    handleRect.left.toInt(),
                    handleRect.top.toInt(),
                    handleRect.right.toInt(),
                    handleRect.bottom.toInt()
                )
                it.draw(canvas)
            }
        }
    }

    /**
     * Draws gridColumns + 2 vertical and gridRows + 2 horizontal lines, including the borders.
     * Example: width 300 with 2 columns gives spacing 100 and lines at 0, 100, 200 and 300 from
     * the left edge.
     */
    private fun drawGrid(canvas: Canvas, paint: Paint) {
        // When the default paint is off, the passed mask paint gets its stroke and colour
        // overwritten; draw resets the mask colour before each use.
        val shadowPaint = if (useDefaultPaint) getShadowConfig().getShadowPaint() else paint
        shadowPaint.strokeWidth = gridLineWidth
        shadowPaint.color = gridColor
        val horizontalSpacing: Float = cropRect.width() / (gridColumns + 1)
        val verticalSpacing: Float = cropRect.height() / (gridRows + 1);
        for (i in 0..gridColumns + 1) {
            val offset = when (i) {
                // Border lines move half a stroke outward so they sit outside the crop, and every
                // line extends half a stroke past both ends so corners meet.
                0 -> -gridLineWidth / 2
                gridColumns + 1 -> gridLineWidth / 2
                else -> 0f
            }
            canvas.drawLine(
                cropRect.left + i * horizontalSpacing + offset,
                cropRect.top - gridLineWidth / 2,
                cropRect.left + i * horizontalSpacing + offset,
                cropRect.bottom + gridLineWidth / 2,
                shadowPaint
            )
        }
        for (i in 0..gridRows + 1) {
            val offset = when (i) {
                0 -> -gridLineWidth / 2
                gridRows + 1 -> gridLineWidth / 2
                else -> 0f
            }
            canvas.drawLine(
                cropRect.left - gridLineWidth / 2,
                cropRect.top + i * verticalSpacing + offset,
                cropRect.right + gridLineWidth / 2,
                cropRect.top + i * verticalSpacing + offset,
                shadowPaint
            )
        }
    }

    fun draw(canvas: Canvas) {
        if (!enabled) {
            return
        }
        // Clipping out cropRect leaves the mask only on the part of imageRect outside the crop;
        // restoring before the grid keeps the grid and handles unclipped.
        canvas.save()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            canvas.clipOutRect(cropRect)
        } else {
            canvas.clipRect(cropRect, Region.Op.DIFFERENCE)
        }
        maskPaint.color = maskColor
        canvas.drawRect(imageRect, maskPaint)
        canvas.restore()
        drawGrid(canvas, maskPaint)
        drawHandles(canvas)

    }

    /**
     * Returns false only for a move without an active gesture; enabled does not affect touch
     * handling.
     */
    fun onTouchEvent(event: MotionEvent): Boolean {
        val x = event.x
        val y = event.y
        when (event.actionMasked) {
            MotionEvent.ACTION_MOVE -> {
                when (dragHandle) {
                    CropHandle.INVALID -> return false
                    CropHandle.DRAG -> {
                        dragRect(x, y)
                    }
                    else -> {
                        resizeByHandle(x, y)
                    }
                }
            }
            MotionEvent.ACTION_DOWN -> {
                // Must run before any move, because it sets dragHandle, dragBounds and the pivot
                // line that the move handlers read.
                selectHandle(x, y)
                touchPoint.set(x, y)
            }
            MotionEvent.ACTION_UP -> {
                dragHandle = CropHandle.INVALID
            }
        }
        return true
    }

    /**
     * dragBounds holds touch positions that keep cropRect inside imageRect. Example: image x
     * 0..1000, crop 200..600, touch at 300 gives x bounds 100..700; moving to 100 shifts the crop
     * by -200 to 0..400.
     */
    private fun dragRect(x: Float, y: Float) {
        var x = x
        var y = y
        if (!dragBounds.contains(x, y)) {
            x = when {
                x < dragBounds.left -> dragBounds.left
                x > dragBounds.right -> dragBounds.right
                else -> x
            }
            y = when {
                y < dragBounds.top -> dragBounds.top
                y > dragBounds.bottom -> dragBounds.bottom
                else -> y
            }
        }
        if ((x != touchPoint.x) or (y != touchPoint.y)) {
            // Moves by the delta since the last accepted point and then stores that point, so
            // clamped moves do not build up drift.
            cropRect.offset(x - touchPoint.x, y - touchPoint.y)
            touchPoint.set(x, y)
            notifyChanged()
        }
    }

    /**
     * Moves the dragged corner while the opposite corner stays fixed; corner indices follow the
     * CropHandle constants.
     */
    private fun resizeByHandle(x: Float, y: Float) {
        var x = x
        var y = y
        var x1 = cropRect.left
        var y1 = cropRect.top
        var x2 = cropRect.right
        var y2 = cropRect.bottom
        if (!freeCrop) {
            // touchPoint is reused here as scratch input for the projection onto the line from
            // pivotStart to pivotEnd (dragged corner to opposite corner), which keeps the corner
            // on the diagonal and so keeps the ratio.
            touchPoint.set(x, y)
            GeometryUtils.perpendicularFootFromPoints(pivotStart, pivotEnd, touchPoint, mappedTouch)
            x = mappedTouch.x
            y = mappedTouch.y
        }
        if (!dragBounds.contains(x, y)) {
            if (!freeCrop) {
                // In fixed-ratio mode an out-of-bounds point is ignored rather than clamped,
                // because clamping one axis would break the ratio.
                return
            }
            x = when {
                x < dragBounds.left -> dragBounds.left
                x > dragBounds.right -> dragBounds.right
                else -> x
            }
            y = when {
                y < dragBounds.top -> dragBounds.top
                y > dragBounds.bottom -> dragBounds.bottom
                else -> y
            }
        }
        when (dragHandle) {
            0 -> {
                x1 = x
                y1 = y
            }
            1 -> {
                x2 = x
                y1 = y
            }
            2 -> {
                x2 = x
                y2 = y
            }
            3 -> {
                x1 = x
                y2 = y
            }
        }
        updateCropRect(x1, y1, x2, y2)
    }

    /**
     * Skips the update and the notification when nothing changed, to avoid redundant redraws
     * during moves.
     */
    private fun updateCropRect(left: Float, top: Float, right: Float, bottom: Float) {
        if ((cropRect.left == left) and (cropRect.top == top) and (cropRect.right == right) and (cropRect.bottom == bottom)) {
            return
        }
        cropRect.set(left, top, right, bottom)
        notifyChanged()
    }

    private fun selectHandle(x: Float, y: Float) {
        dragHandle = CropHandle.INVALID
        // Corners are tested in index order, so when handles overlap on a small crop the lowest
        // index wins.
        for (index in 0..3) {
            computeHandleRect(index, true)
            if (handleRect.contains(x, y)) {
                dragHandle = index
                break
            }
        }
        if ((dragHandle == CropHandle.INVALID) && cropRect.contains(x, y)) {
            dragHandle = CropHandle.DRAG;
            // Range of touch positions for which the whole crop stays inside imageRect, measured
            // from the grab point.
            dragBounds.set(
                x - cropRect.left + imageRect.left,
                y - cropRect.top + imageRect.top,
                x + imageRect.right - cropRect.right,
                y + imageRect.bottom - cropRect.bottom
            )
        }
    }

    /**
     * Puts the handle's own corner in (x1, y1) and the opposite corner in (x2, y2), centring
     * handleRect on the former using the handleScale parameter.
     */
    private fun computeHandleRect(handle: Int, pivot: Boolean, handleScale: Float = 1f) {

        var x1: Float = 0F
        var y1: Float = 0F
        var x2: Float = 0F
        var y2: Float = 0F

        var xb1: Float = 0F
        var yb1: Float = 0F
        var xb2: Float = 0F
        var yb2: Float = 0F
        when (handle) {
            CropHandle.TOP_LEFT -> {
                x1 = cropRect.left
                y1 = cropRect.top
                x2 = cropRect.right
                y2 = cropRect.bottom

                xb1 = imageRect.left
                yb1 = imageRect.top
                // A corner may travel from the image edge up to handle size plus offset short of
                // the opposite corner. Example: crop (100,100,600,600), handle 120 and offset 0
                // let the top-left corner move over x and y from the image edge to 480.
                xb2 = x2 - (handleWidth + offsetX)
                yb2 = y2 - (handleHeight + offsetY)
            }
            CropHandle.TOP_RIGHT -> {
                x1 = cropRect.right
                y1 = cropRect.top

                x2 = cropRect.left
                y2 = cropRect.bottom

                xb1 = x2 + (handleWidth + offsetX)
                yb1 = imageRect.top

                xb2 = imageRect.right
                yb2 = y2 - (handleHeight + offsetY)
            }
            CropHandle.BOTTOM_RIGHT -> {
                x1 = cropRect.right
                y1 = cropRect.bottom

                x2 = cropRect.left
                y2 = cropRect.top

                xb1 = x2 + (handleWidth + offsetX)
                yb1 = y2 + (handleHeight + offsetY)

                xb2 = imageRect.right
                yb2 = imageRect.bottom
            }
            CropHandle.BOTTOM_LEFT -> {
                x1 = cropRect.left
                y1 = cropRect.bottom

                x2 = cropRect.right
                y2 = cropRect.top


                xb1 = imageRect.left
                yb1 = y2 + (handleHeight + offsetY)

                xb2 = x2 - (handleWidth + offsetX)
                yb2 = imageRect.bottom
            }
        }

        if (pivot) {// 检测拖拽位置
            if (!freeCrop) {
                pivotStart.set(x1, y1)
                pivotEnd.set(x2, y2)
            }
            dragBounds.set(xb1, yb1, xb2, yb2)
        }
        val width: Float = (handleWidth / 2) * handleScale
        val height: Float = (handleHeight / 2) * handleScale

        handleRect.set(x1 - width, y1 - height, x1 + width, y1 + height)
    }

    /**
     * Each output has cropRegion's size and receives srcRect of its source drawn at cropRegion's
     * coordinates.
     */
    fun cropBitmapRegion(srcRect: Rect, cropRegion: RectF, vararg bitmaps: Bitmap): ArrayList<Bitmap> {
        val array = ArrayList<Bitmap>(bitmaps.size)
        if (bitmaps.isNotEmpty()) {
            val sourceMap = bitmaps[0]

            val canvas = BitmapDrawHelper.obtainCanvas()
            maskPaint.alpha = 255
            bitmaps.forEach {
                val tempMap =
                    Bitmap.createBitmap(cropRegion.width().toInt(), cropRegion.height().toInt(), it.config)
                canvas.setBitmap(tempMap)
                canvas.drawBitmap(it, srcRect, cropRegion, maskPaint)
                array.add(tempMap)
            }
            BitmapDrawHelper.releaseCanvas(canvas)
        }
        return array
    }

    /**
     * Every bitmap is cut with the rectangle computed from the first one, so all inputs are
     * expected to share its size. Example: image (0,0,500,500), crop (100,100,300,300) and a
     * 1000x1000 bitmap give src (200,200,600,600) and 400x400 outputs.
     */
    fun cropBitmapsToBounds(vararg bitmaps: Bitmap): ArrayList<Bitmap> {
        val array = ArrayList<Bitmap>(bitmaps.size)
        if (bitmaps.isNotEmpty()) {
            val sourceMap = bitmaps[0]
            val outRectF = RectF(0f, 0f, sourceMap.width.toFloat(), sourceMap.height.toFloat())
            mapRect(outRectF, outRectF)
            val src = Rect()
            LogUtils.e("-outRectF: " + outRectF + "  ")
            outRectF.round(src)
            outRectF.offsetTo(0f, 0f)
            LogUtils.e("-src: " + src + "   " + outRectF)

            val canvas = BitmapDrawHelper.obtainCanvas()
            // Full alpha makes the bitmap copy opaque, whatever the mask colour left on this
            // paint.
            maskPaint.alpha = 255
            bitmaps.forEach {
                val tempMap = Bitmap.createBitmap(outRectF.width().toInt(), outRectF.height().toInt(), it.config)
                canvas.setBitmap(tempMap)
                canvas.drawBitmap(it, src, outRectF, maskPaint)
                array.add(tempMap)
            }
            BitmapDrawHelper.releaseCanvas(canvas)
        }
        return array
    }

    /**
     * Only the default shadow paint uses this config, so a redraw is requested only when that
     * paint is active.
     */
    fun setShadowParams(shadowRadius: Float, dx: Float, dy: Float, @ColorInt shadowColor: Int) {
        getShadowConfig().update(shadowRadius, dx, dy, shadowColor);
        if (useDefaultPaint) {
            notifyChanged();
        }
    }

    fun mapRectInPlace(rectF: RectF) {
        mapRect(rectF, rectF)
    }

    /**
     * Maps cropRect from imageRect's frame into sourceRectF's frame by moving centres together and
     * scaling each axis by the size ratio. All values of sourceRectF are read before the matrix
     * writes outRectF, so both may be the same object.
     */
    fun mapRect(sourceRectF: RectF, outRectF: RectF) {
        val matrix = Matrix()
        val centerXOffset = sourceRectF.centerX() - imageRect.centerX();
        val centerYOffset = sourceRectF.centerY() - imageRect.centerY();
        val scaleX = sourceRectF.width() / imageRect.width();
        val scaleY = sourceRectF.height() / imageRect.height();
        matrix.postTranslate(centerXOffset, centerYOffset)
        matrix.postScale(scaleX, scaleY, sourceRectF.centerX(), sourceRectF.centerY())
        matrix.mapRect(outRectF, cropRect)
    }

    /**
     * resultRect gets the mapped area rounded to whole pixels, while outRectF is moved to the
     * origin to describe a destination of the same size.
     */
    fun mapRectToPixels(sourceRectF: RectF, outRectF: RectF, resultRect: Rect) {
        mapRect(sourceRectF, outRectF)
        outRectF.round(resultRect)
        outRectF.offsetTo(0f, 0f)
    }

    /**
     * Loads and caches the default drawable on first use; after setHandleDrawable(handle, null)
     * the default is loaded again on the next call.
     */
    fun getHandleDrawable(handle: Int): Drawable? {
        var drawable = handleDrawables[handle]
        if (drawable != null) {
            return drawable
        }
        val id: Int = handleDrawableIds[handle]
        if (id > 0) {
            drawable = ContextCompat.getDrawable(BaseApp.getContext(), id)
            handleDrawables[handle] = drawable
            return drawable
        }
        return null
    }


    /**
     * The corner values 0..3 also index the handle drawable arrays, and DRAG and INVALID are used
     * only as gesture states.
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class CropHandle {
        companion object {
            const val INVALID = -1
            const val TOP_LEFT = 0
            const val TOP_RIGHT = 1
            const val BOTTOM_RIGHT = 2
            const val BOTTOM_LEFT = 3
            const val DRAG = 4
        }
    }

    fun notifyChanged() {
        (changeListener ?: {}).invoke()
    }

    fun setHandleDrawableRes(handle: Int, @DrawableRes resource: Int) {
        setHandleDrawable(handle, ContextCompat.getDrawable(BaseApp.getContext(), resource))
    }

    fun setHandleDrawable(handle: Int, drawable: Drawable?) {
        handleDrawables[handle] = drawable
        notifyChanged()
    }

    /**
     * Re-applying the ratio rebuilds cropRect, animated when animate is set, so any manual crop is
     * discarded.
     */
    fun setHandleSize(width: Float, height: Float) {
        handleWidth = width
        handleHeight = height
        applyAspectRatio(aspectRatio)
    }

    fun setImageSize(width: Float, height: Float) {
        setImageBounds(0f, 0f, width, height)
    }

    fun setImageRect(rectF: RectF) {
        setImageBounds(rectF.left, rectF.top, rectF.right, rectF.bottom)
    }

    private fun noop() = Unit

    /**
     * Mutates the shared imageRect and then rebuilds the crop for the current ratio, so the
     * previous crop is discarded.
     */
    fun setImageBounds(left: Float, top: Float, right: Float, bottom: Float) {
        imageRect.set(left, top, right, bottom)
        applyAspectRatio(aspectRatio)
    }
}
