/*
 * Shows a photo and its restored version in one view, split by a draggable vertical line: left of
 * the line the source is drawn, right of it the restoration, both through the same ImageMatrix so
 * they stay aligned. loadSource decodes and fits the source, which fixes the minimum scale and the
 * rest translation. Setting restorationBitmap sweeps the line across once. Touches go first to the
 * line's handle, then, once zoomed or pinched, to TouchGestureDetector with DragDamper and to
 * FlingScroller. When a fling ends or stops, fitRectToView checks scale and edges and may start
 * the animator, which eases the image back into range.
 */
package com.ralsato.photorestoration

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.RectF
import android.text.TextPaint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SizeUtils
import com.ralsato.cutout.R
import com.ralsato.common_ui.utils.UiUtils
import com.ralsato.common_utils.BitmapUtils2
import com.ralsato.common_utils.ScaleStrategy
import com.ralsato.common_utils.source.ImageSource
import com.ralsato.cutout.utils.ImageMatrix
import com.ralsato.cutout.utils.TouchGestureDetector
import kotlin.math.pow
import kotlin.math.roundToInt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PhotoRestorationView : View {

    @JvmOverloads
    constructor(
        context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
    ) : super(context, attrs, defStyle)

    /**
     * The decoded and possibly shrunk source. It is null until loadSource succeeds, and a later
     * load that fails to decode sets it back to null.
     */
    var src: Bitmap? = null
        private set
    /**
     * Translation right after fitting in loadSource. The animator moves back here when the scale
     * ends below minScale. Because it is lateinit, that branch needs a completed load first.
     */
    private lateinit var defaultTranslate: PointF
    /**
     * Translation when fitRectToView began, which is the animator's start point on each eased
     * axis.
     */
    private var detectorX = 0f
    private var detectorY = 0f

    /**
     * Set by fitRectToView and read by the animator. At most one flag per axis is true, chosen
     * from the side on which the image overhangs the view while leaving a gap on the other side.
     */
    private var clampedRight = false
    private var clampedLeft = false
    private var clampedBottom = false //校正时是否下方有空隙
    private var clampedTop = false

    var restorationBitmap: Bitmap? = null
        set(value) {
            if (value != null) {//生成新的还原图,启动动画
                // Any non-null value starts a one-second sweep of the line from the centre to the
                // left edge and back, so the restoration is shown across the whole width once.
                // Null only clears the field.
                ValueAnimator.ofFloat(width / 2f, 0f, width / 2f).run {
                    duration = 1_000
                    addUpdateListener {
                        thumbLine.position = it.animatedValue as Float
                        invalidate()
                    }
                    start()
                }
            }
            field = value
        }
    /**
     * True when the gesture began zoomed past minScale or added a second finger. Only then are
     * pans and flings handled.
     */
    private var zoomed = false

    /**
     * Longest side allowed for the decoded source. Bigger images are shrunk to fit before display.
     */
    private val maxBitmapSize = 2_000
    private val thumbLine by lazy { ThumbLine(context) }

    /**
     * minScale is the fitted scale from loadSource. loadSource sets maxScale to Float.MAX_VALUE,
     * so the upper clamp only matters if it is lowered.
     */
    private var minScale = 1f
    private var maxScale = 1f

    /**
     * One paint is shared by the labels, the line and detectorRect.draw. Each user sets style and
     * colour itself before drawing, so none relies on what the previous user left.
     */
    private val textPaint by lazy {
        TextPaint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
    }
    private val beforeLabel = BeforeLabel(context,R.string.label_before_treatment,textPaint)
    private val afterLabel = AfterLabel(context,R.string.label_after_treatment,textPaint)
    /**
     * Scale when fitRectToView began, which is the start point of the animator's scale easing.
     */
    private var initialScale = 1f

    /**
     * Eases the image back as the fraction runs from 0 to 1. Below minScale it blends the scale
     * from initialScale to minScale and the translation from the saved start to defaultTranslate.
     * Otherwise it first brings the scale down to maxScale if needed, then moves only the flagged
     * axes toward an edge. Each frame computes an absolute target and applies its difference from
     * the current state.
     */
    private val animator by lazy {
        ValueAnimator.ofFloat(0f, 1f).apply {
            addUpdateListener {
                val fraction = it.animatedFraction
                val scale = detectorRect.scaleX
                if (scale < minScale) {
                    // The wanted absolute scale is divided by the current one to get a relative
                    // factor. With initialScale 0.5, minScale 1 and fraction 0.5 the wanted scale
                    // is 0.75, so at a current scale of 0.6 the factor is 1.25.
                    val targetScale =
                        (minScale * fraction + initialScale * (1 - fraction)) / scale
                    detectorRect.scaleAboutCenter(targetScale, targetScale)
                    val x = detectorRect.translateX
                    val y = detectorRect.translateY
                    // Subtracting the current translation makes the step land exactly on the blend
                    // of start and default positions.
                    detectorRect.translateBy(
                        detectorX * (1 - fraction) + defaultTranslate.x * fraction - x,
                        detectorY * (1 - fraction) + defaultTranslate.y * fraction - y
                    )
                } else run {
                    var effectiveScale = scale
                    if (scale > maxScale) {
                        val targetScale =
                            (maxScale * fraction + initialScale * (1 - fraction)) / scale
                        detectorRect.scaleAboutCenter(targetScale, targetScale)
                        effectiveScale = maxScale
                    }

                    val toX = detectorRect.translateX
                    val toY = detectorRect.translateY
                    // Displayed image size at the scale the animation ends with, used for the edge
                    // targets.
                    val midXView = effectiveScale * detectorRect.width
                    val midYView = effectiveScale * detectorRect.height

                    val midX = when {
                        // Overhang on the right with a gap on the left targets 0. With view width
                        // 1000, displayed width 1500 and a start of 50, fraction 0.5 gives 25.
                        clampedRight -> detectorX * (1 - fraction) + (width - midXView).coerceAtLeast(0f) * fraction
                        // Overhang on the left with a gap on the right targets view width minus
                        // displayed width, here -500, so the right edges meet.
                        clampedLeft -> detectorX * (1 - fraction) + (width - midXView).coerceAtMost(0f) * fraction
                        else -> toX
                    }
                    val midY = when {
                        clampedBottom -> detectorY * (1 - fraction) + (height - midYView).coerceAtLeast(0f) * fraction
                        clampedTop -> detectorY * (1 - fraction) + (height - midYView).coerceAtMost(0f) * fraction
                        else -> toY
                    }
                    val changedY = midY - toY
                    val changedX = midX - toX

                    detectorRect.translateBy(changedX, changedY)

                }
                invalidate()
            }
        }
    }
    /**
     * Holds the bitmap size and the matrix used for both bitmaps, so source and restoration always
     * draw at the same place.
     */
    private val detectorRect: ImageMatrix by lazy { ImageMatrix() }
    /**
     * The offset of 100 widens each fling bound by that many pixels.
     */
    private val flingHelper: FlingScroller by lazy {
        FlingScroller(this, FlingBoundsCallback(this, 100))
    }

    /**
     * Last factor written by DragDamper; it stays 1 until a drag runs.
     */
    private var dragDamping = 1f

    private val detector: TouchGestureDetector by lazy {
        TouchGestureDetector().apply { listener = DragDamper(this@PhotoRestorationView, detectorRect) }
    }

    /**
     * Scratch point reused by onDraw and by the fling bounds, each of which refills it before
     * reading.
     */
    private val anchorPoint = PointF()
    /**
     * Translation at ACTION_DOWN, the origin that DragDamper measures its damping from.
     */
    private val downPoint = PointF()

    /**
     * Keeps a label's top between 0 and the view height less one label height, so the labels stay
     * inside while following the image.
     */
    private fun clampY(i: Int): Int {
        return when {
            i < 0 -> 0
            i > height - afterLabel.labelHeight -> height - afterLabel.labelHeight
            else -> i
        }
    }

    /**
     * Runs when a fling ends or stops. Records the start state for the animator and clears the
     * edge flags. It tests the edges at the scale the animation will end with by shrinking to
     * maxScale first and undoing that afterwards, so the image is unchanged until the animator
     * runs. The animator starts only if a flag is set or the scale lies outside
     * minScale..maxScale.
     */
    private fun fitRectToView() {
        detectorX = detectorRect.translateX
        detectorY = detectorRect.translateY

        var scaleChange = 1f
        val curScale = detectorRect.scaleX
        initialScale = curScale
        clampedRight = false
        clampedLeft = false
        clampedBottom = false
        clampedTop = false
        if (curScale > maxScale) {
            scaleChange = maxScale / curScale
            detectorRect.scaleAboutCenter(scaleChange, scaleChange)
        }
        //校正结束后,检测边界
        val topLeft = detectorRect.getPoint(0)
        val rightBottom = detectorRect.getPoint(3)
        LogUtils.e("test_", topLeft, rightBottom, width, height)
        // A gap on one side and overhang on the other picks the direction. When the image
        // overhangs both sides, or fits inside both, that axis gets no flag.
        if (topLeft.x >= 0) {
            if (rightBottom.x > width) {
                clampedRight = true
            }
        } else {
            if (rightBottom.x < width) {
                clampedLeft = true
            }
        }
        if (topLeft.y >= 0) {
            if (rightBottom.y > height) {
                clampedBottom = true
            }
        } else {
            if (rightBottom.y < height) {
                clampedTop = true
            }
        }
        LogUtils.e("test_", clampedBottom, clampedTop)
        // Undoes the trial scale, so the animator starts from the real scale saved in
        // initialScale.
        detectorRect.scaleAboutCenter(1 / scaleChange, 1 / scaleChange)
        // animate back when out of bounds or when the scale is outside the allowed range
        if (clampedRight || clampedBottom || clampedLeft || clampedTop || !(minScale <= initialScale && initialScale <= maxScale)) {
            animator.start()
        }
    }

    /**
     * Decodes on the IO dispatcher and shrinks anything over maxBitmapSize on either side. On the
     * main thread it then stores the bitmap, fits it into the view, and takes the fitted scale as
     * minScale and its translation as defaultTranslate. A failed decode returns false and leaves
     * the previous matrix as it was. The fit and line position use width and height, so the view
     * must already be laid out.
     */
    suspend fun loadSource(source: ImageSource): Boolean {
        sourceHolder = source
        withContext(Dispatchers.IO) {
            val inputBitmap = source.decodeDefault()
            val bitmap = if (inputBitmap != null && (inputBitmap.width > maxBitmapSize || inputBitmap.height > maxBitmapSize)) {
                BitmapUtils2.shrinkImage(inputBitmap,maxBitmapSize, maxBitmapSize, ScaleStrategy.SCALE_FIT)
            } else inputBitmap
            withContext(Dispatchers.Main) {
            src = bitmap
            val src = src ?: return@withContext
            // Recentres the divider for the new image.
            thumbLine.position = width / 2f
            detectorRect.width = src.width
            detectorRect.height = src.height
            UiUtils.fitBitmapToView(src, this@PhotoRestorationView, detectorRect.matrix)
            detectorRect.markDirty()
            minScale = detectorRect.scaleX
            maxScale = Float.MAX_VALUE
            defaultTranslate = detectorRect.translation
            invalidate()
            }
        }
        return src != null
    }


    /**
     * Makes a mutable copy in the same config, so callers get a bitmap separate from the one on
     * screen.
     */
    private fun copyBitmap(bitmap: Bitmap): Bitmap {
        return bitmap.copy(bitmap.config, true)
    }

    /**
     * Returns null when there is no restoration yet. With fullSize the bitmap is copied as is.
     * Otherwise anything over 1024 on a side is shrunk to fit 1024 by 1024, and smaller images are
     * copied unchanged.
     */
    fun copyRestoration(fullSize: Boolean): Bitmap? {
        val bitmap0 = restorationBitmap ?: return null
        return if (fullSize)
            copyBitmap(bitmap0)
        else {
            if (bitmap0.width > 1024 || bitmap0.height > 1024) {
                BitmapUtils2.shrinkImage(bitmap0, 1024, 1024, ScaleStrategy.SCALE_FIT)
            } else copyBitmap(bitmap0)
        }
    }

    private var sourceHolder: ImageSource? = null
    /**
     * Both labels follow the vertical position of the image's point 0, clamped into the view. With
     * both bitmaps the canvas is clipped at the divider: source and before label on the left,
     * restoration and after label on the right, drawn through the same matrix so features line up.
     * Without a restoration the source fills the view and both labels show. The divider is drawn
     * last, on top.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val src = src
        val restoration = restorationBitmap
        detectorRect.fillPoint(0, anchorPoint)
        beforeLabel.setPosition(0, clampY(anchorPoint.y.roundToInt()))
        afterLabel.setPosition(width, clampY(anchorPoint.y.roundToInt()))
        when {
            restoration != null && src != null -> {
                canvas.save()//before
                canvas.clipRect(thumbLine.leftRect)
                detectorRect.draw(canvas, src, textPaint)
                beforeLabel.draw(canvas)
                canvas.restore()
                canvas.save()//after
                canvas.clipRect(thumbLine.rightRect)
                detectorRect.draw(canvas, restoration, textPaint)
                afterLabel.draw(canvas)
                canvas.restore()
            }
            else -> {
                if (src != null)
                    detectorRect.draw(canvas, src, textPaint)
                beforeLabel.draw(canvas)
                afterLabel.draw(canvas)
            }
        }
        thumbLine.draw(canvas, textPaint)
    }

    /**
     * The divider returns to the centre and the labels to the top corners. The after label is
     * anchored by its right edge at w.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        thumbLine.setSize(w, h)
        beforeLabel.setPosition(0, 0)
        afterLabel.setPosition(w, 0)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        val consumed = super.onTouchEvent(event)
        if (!isEnabled || !isClickable)
            return consumed
        if (event.actionMasked == MotionEvent.ACTION_DOWN) {
            if (animator.isRunning)
                animator.cancel()
            flingHelper.forceFinish(true)
            downPoint.set(detectorRect.translateX, detectorRect.translateY)
            zoomed = detectorRect.scaleX > minScale
        } else if (event.actionMasked == MotionEvent.ACTION_POINTER_DOWN) {
            zoomed = true
        }
        when {
            thumbLine.onTouch(event) -> {
                invalidate()
                return true
            }
            zoomed -> {
                detector.onTouchEvent(event)
                invalidate()
                flingHelper.onTouchEvent(event)
            }
        }
        return consumed
    }

    /**
     * Gives FlingScroller the image translation as its position, plus bounds derived from the
     * current corner points of the image. Each bound is widened by offset.
     */
    class FlingBoundsCallback(
        private val view: PhotoRestorationView,
        private val offset: Int
    ) : FlingScroller.ScrollTarget {
        /**
         * Reports the last damping factor from DragDamper as the scroller's density.
         */
        override fun getDensity(): Float {
            return view.dragDamping
        }

        override fun prepareFling() {

        }

        /**
         * Current Y plus the larger of the top overhang and the bottom gap, plus offset. Returns
         * Int.MIN_VALUE when neither is positive.
         */
        override fun getMaxY(): Int {
                view.detectorRect.fillPoint(0, view.anchorPoint)
                val point0y = view.anchorPoint.y
                view.detectorRect.fillPoint(3, view.anchorPoint)
                val lastPointY = view.anchorPoint.y
                val distance =
                    ((-point0y).coerceAtLeast(view.height - lastPointY))
                if (distance <= 0) {
                    return Int.MIN_VALUE
                }
                return ((view.detectorRect.translateY + distance).roundToInt()) + offset
            }
        /**
         * With corners at x -100 and 900 in a 1080-wide view, distance is max(100, 180) = 180, so
         * the bound is translateX + 280.
         */
        override fun getMaxX(): Int {
                view.detectorRect.fillPoint(0, view.anchorPoint)
                val point0x = view.anchorPoint.x
                view.detectorRect.fillPoint(3, view.anchorPoint)
                val lastPointX = view.anchorPoint.x
                val distance =
                    ((-point0x).coerceAtLeast(view.width - lastPointX))
                if (distance <= 0) {
                    return Int.MIN_VALUE
                }
                return ((view.detectorRect.translateX + distance).roundToInt()) + offset
            }
        /**
         * Current Y minus the larger of the bottom overhang and point 0's y, less offset. Returns
         * Int.MAX_VALUE when neither is positive.
         */
        override fun getMinY(): Int {
                view.detectorRect.fillPoint(0, view.anchorPoint)
                val point0y = view.anchorPoint.y
                view.detectorRect.fillPoint(3, view.anchorPoint)
                val lastPointY = view.anchorPoint.y
                val distance =
                    ((lastPointY - view.height).coerceAtLeast(point0y))
                if (distance <= 0) {
                    return Int.MAX_VALUE
                }
                return ((view.detectorRect.translateY - distance).roundToInt()) - offset
            }
        override fun getMinX(): Int {
                view.detectorRect.fillPoint(0, view.anchorPoint)
                val point0x = view.anchorPoint.x
                view.detectorRect.fillPoint(3, view.anchorPoint)
                val lastPointX = view.anchorPoint.x
                val distance =
                    ((lastPointX - view.width).coerceAtLeast(point0x))
                if (distance <= 0) {
                    return Int.MAX_VALUE
                }
                return ((view.detectorRect.translateX - distance).roundToInt()) - offset
            }

        override fun getX(): Float {
            return view.detectorRect.translateX
        }

        override fun getY(): Float {
            return view.detectorRect.translateY
        }

        /**
         * Positions from the scroller are applied through moveToX and moveToY, and each change
         * redraws.
         */
        override fun setX(x: Float) {
            view.detectorRect.moveToX(x)
            view.invalidate()
        }

        override fun setY(y: Float) {
            view.detectorRect.moveToY(y)
            view.invalidate()
        }

        /**
         * However a fling finishes, the image is then checked and eased back into range.
         */
        override fun onFlingEnd() {
            view.fitRectToView()
        }

        override fun onFlingStop() {
            view.fitRectToView()
        }

    }

    /**
     * Slows pans as the image moves away from where the gesture began. The offset since
     * ACTION_DOWN, as a share of 1.2 bitmap widths or heights, is squared and taken from 1. Half a
     * width of offset (0.42) keeps about 0.83 of the finger's motion, and 1.2 widths or more stops
     * it completely.
     */
    class DragDamper(
        private val view: PhotoRestorationView,
        imageMatrix: ImageMatrix
    ) : TouchGestureDetector.RectGestureAdapter(imageMatrix) {
        /**
         * coerceAtLeast stops the factor going negative past the limit. The result is also stored
         * in dragDamping for the fling callback.
         */
        private fun applyDamping(n: Float): Float {
            return (1 - n.pow(damping)).coerceAtLeast(0f).also { view.dragDamping = it }
        }

        private val damping = 2f
        override fun onDrag(dx: Float, dy: Float) {
            val point = view.detectorRect.translation
            super.onDrag(
                applyDamping(((point.x - view.downPoint.x) / view.detectorRect.width / 1.2f)) * dx,
                applyDamping((point.y - view.downPoint.y) / view.detectorRect.height / 1.2f) * dy
            )
        }

        /**
         * Rotation deltas are dropped, so the image never rotates.
         */
        override fun onRotate(dRotate: Float, px: Float, py: Float) {

        }
    }

    /**
     * The divider. position is the x that splits the view into leftRect and rightRect, which
     * onDraw uses as clip rects. A handle drawable centred on the line is the only area that
     * starts a drag.
     */
    class ThumbLine(context: Context) {

        private val strokeWidth by lazy { SizeUtils.dp2px(2f).toFloat() }
        val leftRect = Rect()
        val rightRect = Rect()

        /**Thump image*/
        private val handleDrawable by lazy {
            ContextCompat.getDrawable(context, R.drawable.ic_thump)?.apply {
                setBounds(0, 0, SizeUtils.dp2px(60f), SizeUtils.dp2px(20f))
            }
        }

        /**Current line position*/
        var position = 0f
            set(value) {
                // Both rects use the same rounded x, so the halves meet with no gap or overlap.
                // They span the last size given to setSize.
                field = value
                updateHandleBounds()
                leftRect.set(0, 0, value.roundToInt(), viewHeight)
                rightRect.set(value.roundToInt(), 0, viewWidth, viewHeight)
            }

        private var viewWidth = 0
        private var viewHeight = 0

        private var dragging = false
        private val lastTouch = PointF()

        private fun applyStroke(paint: Paint) {
            paint.strokeWidth = strokeWidth
            paint.style = Paint.Style.STROKE
            paint.color = -0x1
        }

        private fun hitTest(x: Float, y: Float): Boolean {
            // Without a drawable nothing can be grabbed.
            return handleDrawable?.bounds?.contains(x.toInt(), y.toInt()) ?: return false
        }

        private fun updateHandleBounds() {
            handleDrawable?.let {
                val bounds = it.bounds
                // Keeps the handle's size and top and only centres it horizontally. width()/2 uses
                // integer division.
                val newLeft = (position - bounds.width() / 2).roundToInt()
                val top = bounds.top
                it.setBounds(newLeft, top, bounds.width() + newLeft, bounds.height() + top)
            }
        }

        fun draw(canvas: Canvas, paint: Paint) {
            applyStroke(paint)
            // Drawn over the full canvas height using the shared paint's stroke settings.
            canvas.drawLine(position, 0f, position, canvas.height.toFloat(), paint)
            handleDrawable?.draw(canvas)
        }

        /**
         * The size is stored before position is set, so the setter builds the rects with the new
         * size. The handle is then also centred vertically.
         */
        fun setSize(width: Int, height: Int) {
            viewWidth = width
            viewHeight = height
            position = width / 2f
            handleDrawable?.let {
                val bounds = it.bounds
                (position - bounds.width() / 2).roundToInt().also { x ->
                    bounds.offsetTo(x, height / 2 - bounds.height() / 2)
                }
            }
        }

        /**
         * A drag starts only when ACTION_DOWN lands on the handle. The line then moves by each
         * horizontal delta, clamped to the view width: from 500 a move of 30 gives 530, and in a
         * 1080 view 1070 plus 30 stops at 1080. Returning true while dragging makes the view skip
         * panning.
         */
        fun onTouch(event: MotionEvent): Boolean {
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    lastTouch.set(event.x, event.y)
                    dragging = hitTest(lastTouch.x, lastTouch.y)
                }
                MotionEvent.ACTION_MOVE -> {
                    if (dragging) {
                        val x = event.x
                        position = (position + (x - lastTouch.x)).coerceIn(0f, viewWidth.toFloat())
                        lastTouch.set(x, event.y)
                    }
                }
                MotionEvent.ACTION_UP -> {
                    if (dragging) {
                        val x = event.x
                        position = (position + (x - lastTouch.x)).coerceIn(0f, viewWidth.toFloat())
                        lastTouch.set(x, event.y)
                        return true
                    }
                }
            }
            return dragging
        }
    }

    /**
     * A text box drawn with the shared paint: each draw first sets fill and background colour for
     * the box, then stroke, size and white for the text. Subclasses place the box from a position.
     * measureText refreshes textBounds, which sizes both the box and labelHeight.
     */
    abstract class TextLabel(
        context: Context,
        @StringRes textRes: Int,
        paint: TextPaint?
    ) {
        val text = context.getString(textRes)
        val textPaint = paint ?: TextPaint()
        private val textSize by lazy {
            SizeUtils.dp2px(10f).toFloat()
        }
        private val backgroundColor = Color.parseColor("#8A000000")

        val textBounds = Rect()

        /**
         * Used as four paddings, not as a rectangle: 12dp on the left and right, 8dp on the top
         * and bottom.
         */
        val padding by lazy {
            val padH = SizeUtils.dp2px(12f).toFloat()
            val padV = SizeUtils.dp2px(8f).toFloat()
            RectF().apply {
                set(padH, padV, padH, padV)
            }
        }

        private fun applyBackgroundPaint() {
            textPaint.style = Paint.Style.FILL
            textPaint.color = backgroundColor
        }
        private fun applyTextPaint() {
            textPaint.strokeWidth = SizeUtils.dp2px(0.6f).toFloat()
            textPaint.textSize = textSize
            textPaint.style = Paint.Style.STROKE
            textPaint.color = Color.WHITE
        }
        abstract fun drawBackground(canvas: Canvas)
        abstract fun drawText(canvas: Canvas)
        abstract fun setPosition(posX: Int, posY: Int)

        fun draw(canvas: Canvas) {
            applyBackgroundPaint()
            drawBackground(canvas)
            applyTextPaint()
            drawText(canvas)
        }

        /**
         * Text height is zero until measureText has run, which setPosition does.
         */
        val labelHeight
            get() = (padding.top + textBounds.height() + padding.bottom).roundToInt()

        /**
         * Text settings are applied first, so the bounds are measured at the drawn size and
         * stroke.
         */
        fun measureText() {
            applyTextPaint()
            textPaint.getTextBounds(text, 0, text.length, textBounds)
        }
    }

    /**
     * Anchored at its right edge: the box grows leftward from x by the text width plus padding, so
     * setPosition(width, y) pins it to the view's right side.
     */
    class AfterLabel(context: Context, @StringRes secondTextRes: Int, paint: TextPaint?) :
        TextLabel(context, secondTextRes, paint) {
        private var x = 0f
        private var y = -0f
        override fun drawBackground(canvas: Canvas) {
            val left = x - padding.left - textBounds.width() - padding.right
            canvas.drawRect(left, y, x, y + padding.top + textBounds.height() + padding.bottom, textPaint)
        }

        override fun drawText(canvas: Canvas) {
            // Subtracting textBounds.left and textBounds.top turns glyph bounds into a baseline
            // origin, so the inked text starts exactly inside the padding.
            val anchorX =
                x - padding.right - textBounds.width() - textBounds.left
            val anchorY =
                y + padding.top - textBounds.top
            canvas.drawText(text, anchorX, anchorY, textPaint)
        }

        override fun setPosition(posX: Int, posY: Int) {
            x = posX.toFloat()
            y = posY.toFloat()
            measureText()
        }

    }
    /**
     * Anchored at its left edge, with the box growing rightward from x.
     */
    class BeforeLabel(context: Context, @StringRes textRes: Int, paint: TextPaint?) :
        TextLabel(context, textRes, paint) {
        private var x = 0f
        private var y = -0f
        override fun drawBackground(canvas: Canvas) {
            canvas.drawRect(
                x,
                y,
                x + padding.left + textBounds.width() + padding.right,
                y + padding.top + textBounds.height() + padding.bottom,
                textPaint
            )
        }

        override fun drawText(canvas: Canvas) {
            // Same baseline arithmetic as the after label, measured from the left edge.
            val anchorX = x + padding.left - textBounds.left
            val anchorY = y + padding.top - textBounds.top
            canvas.drawText(text, anchorX, anchorY, textPaint)
        }

        override fun setPosition(posX: Int, posY: Int) {
            x = posX.toFloat()
            y = posY.toFloat()
            measureText()
        }


    }

}
