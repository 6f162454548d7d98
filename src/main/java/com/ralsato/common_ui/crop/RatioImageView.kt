/*
 * Shows a bitmap fitted inside the padding and clipped to a rounded rectangle of a chosen aspect
 * ratio, which can be inverted, over an optional checkerboard. Any change of bitmap, ratio, flip
 * or size runs updateMatrix, then updateClipPath, then updateBorderPath. onDraw only reads the
 * resulting matrix, clipPath and borderPath. When selected, a translucent tint fills the clipped
 * area and a border is stroked outside it. One Paint serves the bitmap, the tint and the border,
 * so each draw step sets its own colour and style.
 */
package com.ralsato.common_ui.crop

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.annotation.ColorInt
import com.ralsato.common_ui.R
import com.ralsato.common_ui.utils.UiUtils

class RatioImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    View(context, attrs, defStyleAttr) {
    /** 组件绘制时要用到的画笔 */
    private val paint: Paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.DITHER_FLAG).apply {
        color = Color.BLACK
    }

    /** 画布中显示图像的绘制范围 */
    private val contentRect: RectF = RectF()

    /** 画布中显示图像的变换矩阵 */
    private val matrix = Matrix()

    /** 图像画布中的裁切路径 */
    private val clipPath: Path = Path()

    /** 圆角半径 */
    private var radius: Float = 0f

    private var selected = false
    /**
     * Stays null while borderSize or borderSelectColor rules out a border, and onDraw then draws
     * none.
     */
    private var borderPath: Path? = null
    private var chessboardPaint: Paint? = null

    /** 边框选中时边框的尺寸 */
    private var borderSize: Float = 0f

    /** 边框选中时边框的颜色值 */
    @ColorInt
    private var borderSelectColor: Int = Color.parseColor("#FFB25EFF")

    /** 画布中显示的图像与边框之间的距离 */
    private var borderSpacing: Float = 0f

    /** 选中时在图像上绘制蒙版的颜色值 */
    @ColorInt
    private var selectColor: Int = Color.parseColor("#80B25EFF")

    /**
     * Width divided by height of the clip box. 0 means no ratio, so the whole fitted bitmap is
     * shown.
     */
    private var ratio = 0f

    /** 比率反转 */
    private var ratioFlip = false

    init {
        if (attrs != null) {
            val typeArray = context.obtainStyledAttributes(attrs, R.styleable.RatioImageView)

            radius = typeArray.getLayoutDimension(R.styleable.RatioImageView_riv_radius, radius.toInt()).toFloat()
            selectColor = typeArray.getColor(R.styleable.RatioImageView_riv_select_color, selectColor)
            borderSize = typeArray.getDimension(R.styleable.RatioImageView_riv_border_size, borderSize)
            borderSelectColor =
                typeArray.getColor(R.styleable.RatioImageView_riv_border_select_color, borderSelectColor)
            borderSpacing = typeArray.getDimension(R.styleable.RatioImageView_riv_border_spacing, borderSpacing)

            // A checkerboard is built only if XML gives a positive size and at least one non-zero
            // colour.
            val squareSize = typeArray.getDimensionPixelSize(R.styleable.RatioImageView_riv_chess_board_size, 0)
            val squareColorOne = typeArray.getColor(R.styleable.RatioImageView_riv_chess_board_color_one, 0)
            val squareColorTwo = typeArray.getColor(R.styleable.RatioImageView_riv_chess_board_color_two, 0)
            setChessboard(squareSize, squareColorOne, squareColorTwo)
            typeArray.recycle()
        }
        paint.color = selectColor
    }

    /** 更新图像的裁切范围 */
    private fun updateClipPath() {
        val ratio = getRatio()
        val src = this.src ?: return
        val width = src.width.toFloat()
        val height = src.height.toFloat()
        val bitmapRect = RectF(0f, 0f, width, height)

        updateMatrix(width, height, matrix)
        matrix.mapRect(bitmapRect)

        // 根据比率更新画布中显示图像的绘制区域和裁切路径
        if (ratio > 0f) {
            var contentWidth = bitmapRect.width()
            var contentHeight = bitmapRect.height()
            // This keeps the largest box of the ratio inside the fitted bitmap. A 300x150 fit with
            // ratio 1 fails 300 < 150, so width becomes 150. The 150x150 box is then centred on
            // the view, as the bitmap is.
            if (contentWidth < contentHeight * ratio) {
                contentHeight = contentWidth / ratio
            } else {
                contentWidth = contentHeight * ratio
            }
            // 在视图中居中
            val offsetX = (this.width - contentWidth) / 2f
            val offsetY = (this.height - contentHeight) / 2f
            contentRect.set(offsetX, offsetY, offsetX + contentWidth, offsetY + contentHeight)
        } else {
            contentRect.set(bitmapRect)
        }

        clipPath.reset()
        clipPath.addRoundRect(contentRect, radius, radius, Path.Direction.CW)

        updateBorderPath()
    }

    private fun updateBorderPath() {
        val borderSize = this.borderSize
        if (borderSize <= 0 || borderSelectColor == 0) {
            return
        }
        val borderPath = this.borderPath?.apply { reset() } ?: Path()
        val borderRect = RectF(contentRect)
        // The outline is pushed out by half the stroke plus the spacing. The stroke's inner edge
        // then sits borderSpacing outside the image, and its outer edge borderSpacing + borderSize
        // out, the margin updateMatrix reserves. The radius grows by the same amount so the
        // corners stay concentric: size 4, spacing 2 and radius 8 give an outset of 4 and a radius
        // of 12.
        borderRect.inset(
            -(borderSize / 2f + borderSpacing),
            -(borderSpacing + borderSize / 2f))
        borderPath.addRoundRect(
            borderRect, borderSize / 2 + radius + borderSpacing,
            radius + borderSize / 2 + borderSpacing, Path.Direction.CW)
        this.borderPath = borderPath
    }

    private fun updateMatrix(imageWidth: Float, imageHeight: Float, matrix: Matrix) {
        val paddingY = (paddingTop + paddingBottom) / 2 + borderSize + borderSpacing
        val paddingX = (paddingStart + paddingEnd) / 2 + borderSize + borderSpacing

        // The image is centred first, then scaled about the view centre, so it stays centred. For
        // a 300x200 view with no padding and a 400x200 image, 300 >= 200*2 fails. The scale is
        // therefore 300/400 = 0.75, giving a 300x150 image.
        matrix.reset()
        // 居中放置图片
        matrix.postTranslate((width - imageWidth) / 2, (height - imageHeight) / 2)
        // 新的缩放比例
        val newRatio: Float = if (width - 2 * paddingX >= (height - 2 * paddingY) * (imageWidth / imageHeight)) {
            (height - 2 * paddingY) / imageHeight
        } else {
            (width - 2 * paddingX) / imageWidth
        }
        // 缩放
        matrix.postScale(newRatio, newRatio, width / 2f, height / 2f)
    }

    fun setRatioFlip(ratioFlip: Boolean) {
        if (ratioFlip == this.ratioFlip) {
            return
        }
        toggleRatioFlip()
    }

    fun isRatioFlip() = ratioFlip

    fun isSelect() = selected

    fun setChessboard(size: Int, @ColorInt colorOne: Int, @ColorInt colorTwo: Int) {
        // A size of zero or below, or two zero colours, disables the checkerboard. The change
        // shows at the next draw.
        chessboardPaint = if ((colorOne == 0 && colorTwo == 0) || size <= 0) {
            null
        } else {
            UiUtils.createCheckerPaint(size, colorOne, colorTwo)
        }
    }

    fun setSelect(select: Boolean) {
        if (selected == select) {
            return
        }
        selected = select
        invalidate()
    }

    /** 翻转比率 */
    fun toggleRatioFlip() {
        ratioFlip = !ratioFlip
        updateClipPath()
        invalidate()
    }

    /** 获取显示比率，不可用时返回0f */
    fun getRatio(): Float {
        // 0 is returned unchanged, avoiding 1/0. A flipped 0.75 reads as about 1.33.
        return when {
            ratio == 0f -> 0f
            ratioFlip -> 1 / ratio
            else -> ratio
        }
    }

    fun setRatio(value: Float) {
        if (ratio == value) {
            return
        }
        ratio = value
        updateClipPath()
        invalidate()
    }

    /** 要绘制的图像 */
    var src: Bitmap? = null
        /** 传入图像，并更新图像的变换矩阵和裁切范围，之后重新绘制。*/
        set(value) {
            // Clearing only redraws. matrix and clipPath keep their old values, but onDraw returns
            // before using them.
            if (value == null) {
                field = null
                invalidate()
                return
            }
            field = value
            updateMatrix(value.width.toFloat(), value.height.toFloat(), matrix)
            updateClipPath()
            invalidate()
        }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val src = src ?: return
        canvas.save()
        // Clipping first keeps both drawPaint calls, the checkerboard and the selection tint,
        // inside the rounded ratio box.
        canvas.clipPath(clipPath)
        chessboardPaint?.let {
            canvas.drawPaint(it)
        }
        // drawBitmap takes its alpha from the paint, and selectColor is translucent by default.
        // Opaque white keeps the image at full opacity.
        paint.color = Color.WHITE
        canvas.drawBitmap(src, matrix, paint)
        if (selected) {
            paint.color = selectColor
            paint.style = Paint.Style.FILL
            canvas.drawPaint(paint)
        }
        // The canvas is restored before the border is stroked, because the border lies outside
        // clipPath and would otherwise be cut away.
        canvas.restore()

        if (selected && null != borderPath) {
            paint.color = borderSelectColor
            paint.style = Paint.Style.STROKE
            paint.strokeWidth = borderSize
            canvas.drawPath(borderPath!!, paint)
        }
    }

    override fun onSizeChanged(width: Int, height: Int, oldWidth: Int, oldHeight: Int) {
        super.onSizeChanged(width, height, oldWidth, oldHeight)
        // The fit depends on the view size, so it is redone before the clip box is recomputed from
        // it.
        src?.let {
            updateMatrix(
                it.width.toFloat(), it.height.toFloat(), matrix
            )
        }
        updateClipPath()
        updateBorderPath()
    }
}
