/*
 * Draws an image editor's content and the current brush into an off-screen bitmap, then copies it
 * onto the view. When the brush asks for it, it also draws a square around the touch point into a
 * bordered circular loupe in a top corner. Callers should call updateRects with the touch point
 * before draw, so that the sampled area and the loupe position are current. Two bitmaps are kept.
 * resultBitmap caches the untransformed source at view size and is redrawn only when the source's
 * generationId changes. cachedBitmap, at canvas size, receives the composite rebuilt on every
 * frame.
 */
package app.eraser

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import app.brush2.Brush
import app.canvas.ImageEditor
import com.ralsato.common_utils.BaseApp
import com.ralsato.common_utils.BitmapDrawHelper

/**
 * 放大镜渲染器，支援 ImageEditor
 */
class LoupeRenderer(
    private val radius: Int,
) {
    /** 用于渲染到放大镜的原始视图快照 */
    private lateinit var cachedBitmap: Bitmap  // 主 bitmap（绘制在视图上）
    /**
     * Null until the first draw, then created once at the editor's viewWidth by viewHeight.
     */
    private var resultBitmap: Bitmap? = null  // 源图的缓存副本

    /** 放大镜边框的画笔 */
    private val strokePaint = Paint()

    /** 放大镜的圆形裁剪路径 */
    private val clipPath = Path()

    /** 放大镜内部图像采样矩形，基于当前触点为中心 */
    private val bitmapRect = Rect()

    /** 放大镜 Bitmap 在画布上绘制的位置 */
    private var circleRect = Rect()

    /** 放大镜本体绘图时使用的 Paint，使用 SRC 混合 */
    private val maskPaint = Paint()

    /** 已缓存源图的 generationId */
    private var generationId = -1

    // 备用构造函数（默认半径 120）
    constructor() : this(120)

    // 初始化设置
    init {
        strokePaint.color = Color.parseColor("#FF47CFF5")
        strokePaint.strokeWidth = STROKE_WIDTH.toFloat()
        strokePaint.style = Paint.Style.STROKE

        // The circle is centred at (radius, radius) in local coordinates; with radius 120 it spans
        // 0..240 on both axes, and draw translates to circleRect's corner before clipping.
        clipPath.addCircle(radius.toFloat(), radius.toFloat(), radius.toFloat(), Path.Direction.CW)
        maskPaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC)

        // 设定放大镜显示在画面左上角
        circleRect = Rect(5, 5, radius * 2, radius * 2) // 左上角放大镜
    }

    /**
     * 建立或更新源图的缓存图
     */
    private fun getRenderedBitmap(renderContent: ImageEditor): Bitmap {
        // An existing cache is redrawn only when the source's generationId differs from the one
        // recorded by drawContentTo; otherwise its pixels are reused as they are.
        resultBitmap?.let { bitmap ->
            // 如果当前缓存的 generationId 与目前图片的不一致，代表图片有改变 -> 更新缓存
            if (generationId != renderContent.getSourceBitmap().generationId) {
                // Cleared first so the new source is not blended over the previous pixels.
                bitmap.eraseColor(Color.TRANSPARENT)
                drawContentTo(renderContent, bitmap)
            }
        } ?: run {
            // 初始化快取图
            resultBitmap = Bitmap.createBitmap(
                renderContent.viewWidth.toInt(),
                renderContent.viewHeight.toInt(),
                Bitmap.Config.ARGB_8888
            ).also { drawContentTo(renderContent, it) }
        }
        // Non-null here because both branches leave resultBitmap set.
        return resultBitmap!!
    }

    /**
     * 首次调用时建立 cachedBitmap，用于视图和放大镜渲染来源
     */
    private fun createSourceBitmap(renderContent: ImageEditor): Bitmap {
        // Allocated only on the first call, using getCanvasSizeValue() at that time; later calls
        // return the same bitmap.
        if (!this::cachedBitmap.isInitialized) {
            // 可视区域的快取渲染图
            cachedBitmap = Bitmap.createBitmap(renderContent.getCanvasSizeValue().x, renderContent.getCanvasSizeValue().y, Bitmap.Config.ARGB_8888)
        }
        return cachedBitmap
    }

    /**
     * 将 ImageEditor 的源图绘制到指定 bitmap，并记录其 generationId
     */
    private fun drawContentTo(renderContent: ImageEditor, bitmap: Bitmap) {
        // 准备好要处理的来源图片
        val sourceBitmap = renderContent.getSourceBitmap()
        // Recorded so that getRenderedBitmap can tell when the source has changed since this draw.
        generationId = sourceBitmap.generationId
        val contentCanvas = BitmapDrawHelper.obtainCanvas().apply {
            this.setBitmap(bitmap)
            this.drawBitmap(sourceBitmap, 0f, 0f, renderContent.paint)
        }
        // The canvas is borrowed from BitmapDrawHelper and handed back once drawing is done.
        BitmapDrawHelper.releaseCanvas(contentCanvas)
    }

    /**
     * 绘制放大镜主逻辑
     */
    fun draw(canvas: Canvas, renderContent: ImageEditor, brush: Brush<ImageEditor>?, paint: Paint) {
        // 准备好画的空间
        val renderedBitmap = createSourceBitmap(renderContent)
        // Cleared every frame because the composite is rebuilt from scratch: first the cached
        // source through the editor's transform, then the brush.
        renderedBitmap.eraseColor(Color.TRANSPARENT)
        val tempCanvas = BitmapDrawHelper.obtainCanvas().apply {
            this.setBitmap(renderedBitmap)
            // 将渲染图绑到 renderedBitmap 中
            this.drawBitmap(getRenderedBitmap(renderContent), renderContent.transform, paint)
            // 绘制画笔相关内容
            val isOffset = brush?.draw(this, renderContent) ?: false
            // The brush's return value decides whether the loupe appears; a null brush counts as
            // false.
            if (isOffset) {
                // 绘制放大镜边框
                drawCircle(circleRect.exactCenterX(), circleRect.exactCenterY(), radius + 5f, strokePaint)
                // Translating, clipping and translating back moves the clip circle from (radius,
                // radius) onto circleRect, while later drawing stays in canvas coordinates.
                translate(circleRect.left.toFloat(), circleRect.top.toFloat())
                clipPath(clipPath)
                translate(-circleRect.left.toFloat(), -circleRect.top.toFloat())
                // 绘制放大镜内容
                drawBitmap(renderedBitmap, bitmapRect, circleRect, maskPaint)
            }
        }
        // 将最终画面渲染到主画布
        canvas.drawBitmap(renderedBitmap, 0f, 0f, null)
        // Released only after the composite has been copied to the main canvas.
        BitmapDrawHelper.releaseCanvas(tempCanvas)
    }

    /**
     * 根據目前觸控點位置，智慧切換放大鏡的顯示位置
     * 保證放大鏡不遮擋使用者觸點
     */
    fun updateRects(x: Int, y: Int) {
        // This is the 2·radius square centred on the touch: at (300, 400) with radius 120 it is
        // (180, 280)-(420, 520), and it may extend past the bitmap edges.
        bitmapRect.set(x - radius, y - radius, x + radius, y + radius)
        // 取得手机宽度
        val screenWidth = BaseApp.getContext().resources.displayMetrics.widthPixels
        // 若手指與放大镜重叠，则移动放大镜位置（来回左右切换）
        if (circleRect.contains(x, y)) {
            // With screenWidth 1080 and radius 120, the right position is (835, 5)-(1080, 240);
            // touching that rect again sends the loupe back to the left.
            if (circleRect.left == 5) {
                circleRect.set(screenWidth - radius * 2 - 5, 5, screenWidth, radius * 2)
            } else {
                circleRect.set(5, 5, radius * 2, radius * 2)
            }
        }
    }

    companion object {
        /**
         * Width of the loupe's border ring, in pixels.
         */
        private const val STROKE_WIDTH = 10
    }
}
