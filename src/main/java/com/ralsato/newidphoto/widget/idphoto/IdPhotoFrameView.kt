/*
 * Draws an ID photo frame sized to the aspect ratio of the current IDType. onMeasure fits the
 * photo's pixel size into the parent space, and onSizeChanged fits the photo rectangle idRectF
 * inside the padding. It also places four corner brackets just outside idRectF. onDraw draws the
 * brackets, the pixel and millimetre labels around the rectangle, and then the background color
 * clipped to idRectF. Changing bgColor or alpha recomputes the effective color and redraws.
 * Changing idType triggers a new layout. Every write to viewScale is passed on to idType.
 */
package com.ralsato.newidphoto.widget.idphoto

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.text.TextPaint
import android.util.AttributeSet
import android.util.Log
import android.view.View
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import com.ralsato.common_ui.utils.UiUtils
import com.ralsato.common_utils.BaseApp
import com.ralsato.newidphoto.R
import com.ralsato.newidphoto.utils.IDType
import com.ralsato.newidphoto.utils.IDTypeFactory

/**
 * Base of the ID photo editor view: sizes itself to the ID type and draws the background color,
 * the corner brackets and the size labels around the photo.
 */
open class IdPhotoFrameView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {


    /**
     * One L-shaped corner mark whose vertex sits at (x, y). A short leg of `length` is drawn with
     * the caller's paint, and it continues as two EdgeLine arms 1.5 times as long in their own
     * color.
     */
    class CornerBracket(private var x: Float, private var y: Float, private var length: Float) {

        private val horizontalArm = EdgeLine()
        private val verticalArm = EdgeLine()
        private val path = Path()

        /**
         * Bit flags choosing which way the legs point. The setter rebuilds the path only when the
         * value actually changes.
         */
        @CornerPosition
        var flags = CornerPosition.NONE
            set(@CornerPosition value) {
                if (value != field) {
                    field = value
                    rebuildPath()
                }
            }

        /**
         * The primary constructor has already built the path for the origin, so setting NONE here
         * changes nothing until setPosition is called.
         */
        constructor(@CornerPosition flags: Int) : this(0f, 0f, 0f) {
            this.flags = flags
        }

        init {
            rebuildPath()
        }

        // VERTICAL flips the vertical arm upwards, HORIZONTAL flips the horizontal arm to the left
        private fun rebuildPath() {
            val savedFlags = flags
            val size = length
            // The arms are 1.5 times the leg length, so 30 for a length of 20.
            val edge = size / 2 * 3
            val verticalArmX = x
            var verticalArmY = y
            var horizontalArmX = x
            val horizontalArmY = y
            // The flags are tested bit by bit, so HORIZONTAL_END (both bits set) flips both legs
            // and gives the bottom-right bracket.
            if ((savedFlags and CornerPosition.VERTICAL) == 0) {
                verticalArmY += size
                verticalArm.setCoords(verticalArmX, verticalArmY, verticalArmX, verticalArmY + edge)
            } else {
                verticalArmY -= size
                verticalArm.setCoords(verticalArmX, verticalArmY, verticalArmX, verticalArmY - edge)
            }
            if ((savedFlags and CornerPosition.HORIZONTAL) == 0) {
                horizontalArmX += size
                horizontalArm.setCoords(horizontalArmX, horizontalArmY, horizontalArmX + edge, horizontalArmY)
            } else {
                horizontalArmX -= size
                horizontalArm.setCoords(horizontalArmX, horizontalArmY, horizontalArmX - edge, horizontalArmY)
            }

            path.reset()
            path.moveTo(verticalArmX, verticalArmY)
            path.lineTo(x, y)
            path.lineTo(horizontalArmX, horizontalArmY)
        }

        /**
         * The path legs use the caller's paint color, while the arms use their own color for the
         * outer stretch.
         */
        fun draw(canvas: Canvas, paint: Paint) {
            canvas.drawPath(path, paint)

            horizontalArm.draw(canvas, paint)
            verticalArm.draw(canvas, paint)
        }

        /**
         * Every call rebuilds the path, even if the values are unchanged. If length is omitted,
         * the current length is kept.
         */
        fun setPosition(x: Float, y: Float, length: Float = this.length) {
            this.x = x
            this.y = y
            this.length = length

            rebuildPath()
        }

        @Retention(AnnotationRetention.SOURCE)
        annotation class CornerPosition {
            companion object {
                const val NONE: Int = 0x0
                const val VERTICAL: Int = 0x1
                const val HORIZONTAL: Int = 0x10
                /**
                 * Combines both flips, so both legs point up and left.
                 */
                const val HORIZONTAL_END: Int = HORIZONTAL or VERTICAL
            }
        }
    }

    /**
     * A single straight segment drawn in its own color, defaulting to an app resource color read
     * through the application context.
     */
    class EdgeLine {
        var startX: Float = 0f
        var startY: Float = 0f
        var endX: Float = 0f
        var endY: Float = 0f

        @ColorInt
        var color: Int = ContextCompat.getColor(BaseApp.getContext(), R.color.id_photo_border_two)

        fun draw(canvas: Canvas, paint: Paint) {
            // The shared paint's color is restored after drawing, so the next segment or path
            // still gets the caller's color.
            val saveColor = paint.color
            paint.color = color
            canvas.drawLine(startX, startY, endX, endY, paint)
            paint.color = saveColor
        }

        fun setCoords(startX: Float, startY: Float, endX: Float, endY: Float) {
            this.startX = startX
            this.startY = startY
            this.endX = endX
            this.endY = endY
        }
    }

    /**
     * Checkerboard paint drawn under a background that is not fully opaque.
     */
    private val maskPaint = UiUtils.createChessboardPaint()
    private val textPaint = TextPaint(Paint.ANTI_ALIAS_FLAG or Paint.DITHER_FLAG).apply {
        textSize = UiUtils.dpToPx(12f)
        color = ContextCompat.getColor(context, R.color.base_icon_text_common_color)
        isAntiAlias = true
    }
    private val textBounds = Rect()

    /**
     * Turns the corner brackets and size labels on or off together. It invalidates only when the
     * value changes.
     */
    var drawBorderAndText = true
        set(value) {
            if (value != field) {
                field = value
                invalidate()
            }
        }
    private val textPath: Path = Path()
    /**
     * The leg length handed to every corner in onSizeChanged.
     */
    private val cornerLength: Float = UiUtils.dpToPx(20f)
    /**
     * The order matters: onSizeChanged uses indices 0–3 for the top-left, bottom-left, top-right
     * and bottom-right corners. The flags match those positions.
     */
    private val corners = mutableListOf(
        CornerBracket(CornerBracket.CornerPosition.NONE),
        CornerBracket(CornerBracket.CornerPosition.VERTICAL),

        CornerBracket(CornerBracket.CornerPosition.HORIZONTAL),
        CornerBracket.CornerPosition.HORIZONTAL_END.let { CornerBracket(it) },
    )

    private val borderPaint = Paint().apply {
        isAntiAlias = true
        color = ContextCompat.getColor(context, R.color.id_photo_border_one)
        style = Paint.Style.STROKE
        strokeWidth = UiUtils.dpToPx(2f)
    }
    /**
     * The parent size captured on the first measure and reused afterwards. While it is still 0,
     * onMeasure fills it in.
     */
    var mParentWidth = 0
    var mParentHeight = 0
    /**
     * The setter has no change check, so every assignment, including the repeated ones in
     * onMeasure and onSizeChanged, reaches idType.setViewScale.
     */
    var viewScale: Float = 1f
        set(value) {
            field = value
            idType.setViewScale(value)
        }
    /**
     * An 8dp spacing unit. Corners sit 2 units outside the photo and the photo is inset 3 units
     * from the padding.
     */
    val interval: Float by lazy { UiUtils.dpToPx(8f) }


    var bgColor: Int = ContextCompat.getColor(context, R.color.id_photo_blue1)
        set(value) {
            if (value != field) {
                field = value
                updateBackgroundColor()
            }
        }

    var idRectF = RectF()
    /**
     * The color actually painted, derived from bgColor and alpha by updateBackgroundColor.
     */
    private var effectiveBgColor: Int = bgColor

    var alpha: Int = 255
        set(value) {
            if (value != field) {
                field = value
                updateBackgroundColor()
            }
        }
    /**
     * Compared against 255 in drawBackground to decide whether to show the checkerboard.
     */
    private var effectiveAlpha: Int = 255

    var idType: IDType = IDTypeFactory.getDefaultIDType()
        set(value) {
            // Only these six values are compared. An IDType that matches them is not stored, so
            // its other values are dropped. A mismatch stores the new type and requests layout so
            // the size and aspect can change.
            if (
                value.pixelW != field.pixelW
                || value.pixelH != field.pixelH
                || value.millimeterW != field.millimeterW
                || value.millimeterH != field.millimeterH
                || value.minFileSize != field.minFileSize
                || value.maxFileSize != field.maxFileSize
            ) {
                field = value
                requestLayout()
            }
        }

    /**
     * Relies on onDraw calling this last: the clipRect stays in effect for the rest of the pass.
     */
    private fun drawBackground(canvas: Canvas) {
        //背景
        canvas.clipRect(idRectF)
        // Any transparency, whether from the color itself or from alpha, lets the checkerboard
        // show through under the color.
        if (effectiveAlpha != 255) {
            canvas.drawPaint(maskPaint)
        }
        canvas.drawColor(effectiveBgColor)

    }

    private fun drawCorners(canvas: Canvas) {
        // 不需要绘制边框和文字
        if (!drawBorderAndText) {
            return
        }

        for (corner in corners) {
            corner.draw(canvas, borderPaint)
        }
    }

    private fun drawSizeLabels(canvas: Canvas) {
        // 不需要绘制边框和文字
        if (!drawBorderAndText) {
            return
        }

        // Addressed clockwise, the rectangle's path starts at the top-left and runs along the top
        // edge, then down the right side. A negative vOffset pushes text outward from both edges.
        textPath.reset()

        textPath.addRect(idRectF, Path.Direction.CW)
        val topText = "${idType.pixelW} px"
        textPaint.getTextBounds(topText, 0, topText.length, textBounds)
        // The hOffset centres the text on the top edge. The vOffset lifts it about two intervals
        // above the line.
        canvas.drawTextOnPath(
            topText, textPath,
            (idRectF.width() / 2 - textBounds.width() / 2), -(interval * 2 - textBounds.height() / 2), textPaint
        )

        val rightText = "${idType.millimeterH} mm"
        textPaint.getTextBounds(rightText, 0, rightText.length, textBounds)
        // Half the height past the top width lands the text in the middle of the right edge.
        canvas.drawTextOnPath(
            rightText, textPath,
            (idRectF.width() + idRectF.height() / 2 - textBounds.width() / 2), -(interval * 2 - textBounds.height() / 2), textPaint
        )

        textPath.reset()
        // Addressed counter-clockwise, the path runs down the left side first and then along the
        // bottom. Here a positive vOffset puts text outside the rectangle.
        textPath.addRect(idRectF, Path.Direction.CCW)
        val leftText = "${idType.pixelH} px"
        textPaint.getTextBounds(leftText, 0, leftText.length, textBounds)
        canvas.drawTextOnPath(
            leftText, textPath,
            idRectF.height() / 2 - textBounds.width() / 2, interval * 2 + textBounds.height() / 2, textPaint
        )

        val bottomText = "${idType.millimeterW} mm"
        textPaint.getTextBounds(bottomText, 0, bottomText.length, textBounds)
        // The left height plus half the width centres this text on the bottom edge.
        canvas.drawTextOnPath(
            bottomText, textPath,
            idRectF.height() + idRectF.width() / 2 - textBounds.width() / 2, 2 * interval + textBounds.height() / 2, textPaint
        )
    }

    /**
     * Example: bgColor with alpha 255 and alpha 128 gives effectiveAlpha (255 × 128/255) = 128,
     * with the same RGB. At 255 or above the color is kept as is, and at 0 or below it becomes
     * transparent.
     */
    private fun updateBackgroundColor() {
        effectiveBgColor = if (alpha >= 255) {
            effectiveAlpha = Color.alpha(bgColor)
            bgColor
        } else if (alpha <= 0) {
            effectiveAlpha = 0
            Color.TRANSPARENT
        } else {
            effectiveAlpha = (Color.alpha(bgColor) * (alpha / 255f)).toInt()
            Color.argb(
                effectiveAlpha, Color.red(bgColor), Color.green(bgColor), Color.blue(bgColor)
            )
        }
        invalidate()
    }

    /**
     * The background comes last because its clip to idRectF is never restored. Drawing it first
     * would clip away the corners and labels, which lie outside idRectF.
     */
    public override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        drawCorners(canvas)
        drawSizeLabels(canvas)

        drawBackground(canvas)
    }

    public override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        Log.d(
            "MeasureView",
            "onMeasure-->======================================================================================================================"
        )
        // The parent size is taken only once, so later measure passes keep the first non-zero spec
        // size.
        if (mParentWidth == 0) {
            mParentWidth = MeasureSpec.getSize(widthMeasureSpec)
            mParentHeight = MeasureSpec.getSize(heightMeasureSpec)
        }
        Log.d("MeasureView", "onMeasure-->$mParentWidth--${mParentHeight}")
        Log.d(
            "MeasureView",
            "onMeasure-->$widthMeasureSpec--$heightMeasureSpec--${MeasureSpec.getMode(widthMeasureSpec)}--${
                MeasureSpec.getMode(
                    heightMeasureSpec
                )
            }--${
                MeasureSpec.getSize(
                    widthMeasureSpec
                )
            }--${MeasureSpec.getSize(heightMeasureSpec)}"
        )

        // If a spec size was 0, the screen size minus padding is used instead.
        if (mParentWidth == 0) {
            mParentWidth = resources.displayMetrics.widthPixels - paddingLeft - paddingEnd
        }
        if (mParentHeight == 0) {
            mParentHeight = resources.displayMetrics.heightPixels - paddingTop - paddingBottom
        }
        val idWidth = idType.pixelW
        val idHeight = idType.pixelH
        Log.d("MeasureView", "onMeasure-->idHeight: $idWidth--$idHeight")

        // Example: a parent of 1000×1600 and a photo of 295×413 give rx ≈ 3.39 and ry ≈ 3.87. The
        // smaller one is used, so the view measures about 1000×1400.
        val rx = mParentWidth / idWidth.toFloat()
        val ry = mParentHeight / idHeight.toFloat()
        Log.d("MeasureView", "onMeasure-->ry: $rx--$ry")
        viewScale = rx.coerceAtMost(ry)

        // Only the width mode is checked. Under UNSPECIFIED the size set by super.onMeasure stays.
        val mode = MeasureSpec.getMode(widthMeasureSpec)
        when (mode) {
            MeasureSpec.EXACTLY -> {
                setMeasuredDimension(
                    (viewScale * idWidth).toInt(), (viewScale * idHeight).toInt()
                )
            }

            MeasureSpec.AT_MOST -> {
                Log.d("MeasureView", "\nonMeasure-->MeasureSpec.AT_MOST")
                // AT_MOST uses the photo's size scaled to fit the available space.
                setMeasuredDimension(
                    (viewScale * idWidth).toInt(), (viewScale * idHeight).toInt()
                )
                Log.d("MeasureView", "onMeasure-->${viewScale * idWidth}--${viewScale * idHeight}")
            }

            MeasureSpec.UNSPECIFIED -> {
                Log.d("MeasureView", "\nonMeasure-->MeasureSpec.UNSPECIFIED")
            }
        }
        // Replaced with the scale of the rectangle from the last onSizeChanged, so the value
        // pushed to idType matches the drawn photo.
        viewScale = idRectF.width() / idType.pixelW
    }

    public override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // The photo area is first inset by the padding plus three intervals, which leaves room for
        // the corners and labels.
        idRectF.set(
            paddingStart + interval * 3, paddingTop + interval * 3, w - paddingEnd - interval * 3, h - paddingBottom - interval * 3
        )

        val m = Matrix()
        val src = RectF(0f, 0f, idType.pixelW.toFloat(), idType.pixelH.toFloat())
        // CENTER keeps the photo's aspect ratio and centres it. Example: a 200×300 space and a
        // 295×413 photo give scale ≈ 0.678, so the rectangle is 200×280, offset 10 down.
        m.setRectToRect(src, idRectF, Matrix.ScaleToFit.CENTER)
        // Writes the fitted rectangle back into idRectF, replacing the inset area.
        m.mapRect(idRectF, src)

        viewScale = idRectF.width() / idType.pixelW

        // Each corner's vertex sits two intervals outside its corner of the photo, with the legs
        // pointing back along the edges.
        corners[0].setPosition(
            idRectF.left - interval * 2, idRectF.top - interval * 2, cornerLength
        )
        corners[1]
            .setPosition(
                idRectF.left - interval * 2, idRectF.bottom + interval * 2, cornerLength
            )
        corners[2]
            .setPosition(
                idRectF.right + interval * 2, idRectF.top - interval * 2, cornerLength
            )
        corners[3]
            .setPosition(
                idRectF.right + interval * 2, idRectF.bottom + interval * 2, cornerLength
            )
    }
}
