/*
 * Composites a replacement sky into a photo on screen and exports the same composite at output
 * size. The photo is fitted into the view by srcMatrix. Within a saved layer, the mask cuts holes
 * in the photo with DST_OUT, and the sky is drawn behind the rest of the photo with DST_OVER.
 * Sources loaded from ImageSource arrive as preview bitmaps with PreviewScaler loaders, which
 * renderResult later uses to scale or re-decode. The mask matrix depends on srcMatrix, and the sky
 * fit depends on viewRect, so the source must be set and laid out before the mask and sky matrices
 * are meaningful.
 */
package com.ralsato.replacesky

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PaintFlagsDrawFilter
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.annotation.ColorInt
import androidx.annotation.FloatRange
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ThreadUtils
import com.ralsato.common_ui.movescale.ImageMatrix
import com.ralsato.common_ui.movescale.MultiTouchDetector
import com.ralsato.common_utils.BitmapDrawHelper
import com.ralsato.common_utils.BitmapUtils2
import com.ralsato.common_utils.source.ImageSource
import com.ralsato.common_utils.source.PreviewScaler
import com.ralsato.replacesky.utils.GradientView
import preview.decodePreview
import preview.toSource

class ReplaceSkyView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : GradientView(context, attrs, defStyleAttr) {
    @Retention(
        AnnotationRetention.RUNTIME
    )
    /**
     * Int tags that pick which bitmap and matrix updateMatrix and loadSource act on.
     */
    annotation class SourceKind {
        companion object {
            const val SRC: Int = 0
            const val MASK: Int = 1
            const val SKY: Int = 2
        }
    }

    //原始图片
    private var srcSource: ImageSource? = null

    //天空图片
    private var skySource: ImageSource? = null


    //天空图片
    private var skyBitmap: Bitmap? = null

    //天空mask
    private var maskBitmap: Bitmap? = null

    //原始图片
    private var srcBitmap: Bitmap? = null


    /**
     * Half of how far the fitted sky is wider than viewRect; slideSky moves the sky by up to this
     * much each way.
     */
    private var slideRange = 0F
    /**
     * Set when a gesture ends so computeSlideRange rebuilds the fitted sky matrix before measuring
     * it.
     */
    private var skyDirty = false


    private var srcLoader: PreviewScaler? = null
    private var skyLoader: PreviewScaler? = null

    /**
     * A null preview or one with zero width or height reports through onImageError. MASK kind is
     * ignored here, and exceptions are only printed, so they fire no callback.
     */
    private fun loadSource(imgSource: ImageSource, @SourceKind kind: Int) {
        try {
            when (val previewSource = imgSource.decodePreview()) {
                null -> notifyImageError()
                else -> {
                    val bitmap = previewSource.bitmap
                    when {
                        bitmap.width == 0 || bitmap.height == 0 -> notifyImageError()
                        kind == SourceKind.SRC -> {
                            srcLoader = previewSource.toSource()
                            setSrc(bitmap)
                        }

                        kind == SourceKind.SKY -> {
                            skyLoader = previewSource.toSource()
                            applySky(bitmap, false)
                        }

                        else -> {
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * clearSources is true for a raw bitmap, so renderResult will not rescale or re-decode a sky
     * source that no longer matches skyBitmap.
     */
    private fun applySky(sky: Bitmap, clearSources: Boolean) {
        changeGradient {
            skyBitmap = sky
            if (clearSources) {
                skySource = null
                skyLoader = null
            }
            moveScale.setViewSize(sky.width, sky.height)
            updateMatrix(SourceKind.SKY)
        }
    }

    //原始图片变换matrix
    private val srcMatrix = Matrix()

    //mask变换matrix
    private val maskMatrix = Matrix()

    //天空变换的matrix
    private val skyMatrix = Matrix()

    /**
     * 更新图片的[android.graphics.Matrix]
     */
    private fun updateMatrix(@SourceKind kind: Int) {
        val bitmap: Bitmap?
        val m: Matrix
        when (kind) {
            SourceKind.SRC -> {
                bitmap = srcBitmap
                m = srcMatrix
            }

            SourceKind.MASK -> {
                bitmap = maskBitmap
                m = maskMatrix
            }

            SourceKind.SKY -> {
                bitmap = skyBitmap
                m = skyMatrix
            }

            else -> return
        }
        // A missing bitmap leaves its old matrix untouched; only a redraw is requested.
        if (bitmap == null) {
            postInvalidate()
            return
        }


        val width = bitmap.width
        val height = bitmap.height
        if (width == 0 || height == 0) {
            return
        }
        m.reset()
        when (kind) {
            // Centers the bitmap, then scales it about the view center to fit inside. With a
            // 1080x1920 view and a 1000x1000 bitmap, 1080 < 1920, so the scale is 1080/1000 =
            // 1.08. With a 500x2000 bitmap, 1080 >= 480, so the scale is 1920/2000 = 0.96.
            SourceKind.SRC -> {
                m.postTranslate((this.width - width) / 2F, (this.height - height) / 2F)
                val scale = if (this.width >= this.height * (width * 1F / height)) {
                    // 图片过长，以bitmap的高为准
                    this.height * 1F / height
                } else {
                    // 图片过宽，以bitmap的宽为准
                    this.width * 1F / width
                }
                m.postScale(scale, scale, this.width / 2F, this.height / 2F)
            }

            // Stretches the mask to srcBitmap's pixel size and then follows srcMatrix, so
            // srcMatrix must be current first. A 256x256 mask over a 1024x768 source scales by 4
            // and 3. Without a source the matrix stays identity.
            SourceKind.MASK -> srcBitmap?.let {
                val x = 1F * it.width / width
                val y = 1F * it.height / height
                m.postScale(x, y, 0F, 0F)
                m.postConcat(srcMatrix)
            }

            // Covers viewRect rather than the whole view. With viewRect 1080x810, a 400x400 sky
            // gets fitHeight 2.025 and scaledWidth 810 < 1080, so the scale becomes 2.025*1080/810
            // = 2.7.
            SourceKind.SKY -> {
                m.postTranslate((this.width - width) / 2F, (this.height - height) / 2F)
                // 以显示区域的高为准，宽度不足时再放大铺满
                val fitHeight = viewRect.height() / height
                val scaledWidth = width * fitHeight
                val scale = fitHeight * (if (scaledWidth < viewRect.width()) viewRect.width() / scaledWidth else 1F)
                m.postScale(scale, scale, this.width / 2F, this.height / 2F)
            }

            else -> {}
        }
    }

    //画笔
    private val paint = Paint(Paint.FILTER_BITMAP_FLAG or Paint.DITHER_FLAG)

    //dstOut效果，用于背后挖洞
    private val dstOutMode = PorterDuffXfermode(PorterDuff.Mode.DST_OUT)
    /**
     * Draws only where the layer is still transparent, so the sky appears only in the holes cut by
     * the mask.
     */
    private val dstOverMode = PorterDuffXfermode(PorterDuff.Mode.DST_OVER)


    /**
     * On-screen bounds of the source bitmap after srcMatrix, or empty without a source. The mask
     * draw is clipped to it and the sky fit is based on it.
     */
    private val viewRect = RectF()
    /**
     * Built over skyMatrix, and the gesture adapter below drives it; applySky resizes it to the
     * sky bitmap.
     */
    private val moveScale = ImageMatrix(1, 1, skyMatrix)

    /**
     * Created on first touch. Ending a gesture marks the sky dirty and redraws.
     */
    private val gestureUtils: MultiTouchDetector by lazy {
        MultiTouchDetector().apply {
            listener = (object : MultiTouchDetector.RectGestureAdapter(moveScale) {
                override fun onGestureEnd() {
                    skyDirty = true
                    this@ReplaceSkyView.invalidate()
                }
            })
        }
    }

    @ColorInt
    private var backgroundColor: Int = 0


    /**
     * Clears no flags and adds anti-aliasing, filtering and dithering to every bitmap draw on the
     * canvas.
     */
    private val drawFilter =
        PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG or Paint.DITHER_FLAG)

    /**
     * Runs block only when both values are non-null; otherwise it returns null.
     */
    private fun <T1, T2, T3> ifBothNonNull(
        p1: T1?,
        p2: T2?,
        block: (T1, T2) -> T3
    ): T3? {
        if (p1 != null && p2 != null) {
            return block(p1, p2)
        }
        return null
    }

    private var onImageError: (() -> Unit)? = null

    private fun notifyImageError() {
        this.onImageError?.invoke()
    }



    /**
     * True when either loader reports its preview as oversized.
     */
    fun hasLoadedSource(): Boolean = srcLoader?.oversized == true || skyLoader?.oversized == true

    /**
     * When dirty, rebuilds the fitted matrix first, which resets skyMatrix. The range is measured
     * from the mapped sky: a width of 1620 against a viewRect of 1080 gives 270.
     */
    fun computeSlideRange() {
        val bitmap = skyBitmap ?: return
        if (skyDirty) {
            updateMatrix(SourceKind.SKY)
            skyDirty = false
        }
        val rect = RectF(0F, 0F, bitmap.width.toFloat(), bitmap.height.toFloat())
        skyMatrix.mapRect(rect)
        slideRange = (rect.width() - viewRect.width()) / 2
        invalidate()
    }

    /**
     * Every call starts from the fitted matrix, so offsets do not add up. With a range of 270,
     * progress 0.5 shifts the sky 135 px right. A sky no wider than viewRect does not move.
     */
    fun slideSky(@FloatRange(from = -1.0, to = 1.0) progress: Float) {
        if (slideRange <= 0F) return
        updateMatrix(SourceKind.SKY)
        val offset = slideRange * progress
        skyMatrix.postTranslate(offset, 0F)
        invalidate()
    }


    override fun onSettingsChanged() {

    }

    override fun drawContent(canvas: Canvas) {
        srcBitmap?.also {
            canvas.drawFilter = drawFilter
            // A separate layer keeps DST_OUT and DST_OVER from affecting anything already drawn
            // beneath this view's content.
            val saveToken = canvas.saveLayer(0F, 0F, width.toFloat(), height.toFloat(), paint)
            canvas.drawBitmap(it, srcMatrix, paint)
            ifBothNonNull(maskBitmap, skyBitmap) { maskBitmap, skyBitmap ->
                paint.xfermode = dstOutMode
                // The clip lasts until restoreToCount, so both the hole and the sky stay inside
                // the photo's on-screen bounds.
                canvas.clipRect(viewRect)
                canvas.drawBitmap(maskBitmap, maskMatrix, paint)
                LogUtils.e(
                    "test_", maskBitmap.config,
                    Bitmap.Config.ALPHA_8,
                    maskBitmap.hasAlpha()
                )
                paint.xfermode = dstOverMode
                canvas.drawBitmap(skyBitmap, skyMatrix, paint)
                // Paint is shared with later draws, so the transfer mode is cleared.
                paint.xfermode = null
            }
            canvas.restoreToCount(saveToken)
        }
    }

    var mask: Bitmap?
        get() = this.maskBitmap
        set(mask) {
            // The previous mask is recycled after the swap, so callers must not keep using the
            // bitmap they passed in earlier.
            val oldMask = maskBitmap
            maskBitmap = mask
            updateMatrix(SourceKind.MASK)
            oldMask?.recycle()
            invalidate()
        }

    fun getSky(): Bitmap? = this.skyBitmap

    val src: Bitmap? get() = this.srcBitmap

    /**
     * Calls from threads other than the main thread are routed to postInvalidate.
     */
    override fun invalidate() {
        if (ThreadUtils.isMainThread()) {
            super.invalidate()
        } else {
            postInvalidate()
        }
    }

    /**
     * Order matters: the mask matrix uses the new srcMatrix, viewRect is mapped through it, and
     * the sky fit reads viewRect.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        updateMatrix(SourceKind.SRC)
        updateMatrix(SourceKind.MASK)
        srcBitmap?.also {
            viewRect.set(0F, 0F, it.width.toFloat(), it.height.toFloat())
            srcMatrix.mapRect(viewRect)
        } ?: viewRect.setEmpty()
        updateMatrix(SourceKind.SKY)
        invalidate()
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Calls super first so base handling still runs; the event counts as consumed if either
        // side handles it.
        val touched = super.onTouchEvent(event)
        return gestureUtils.onTouchEvent(event) || touched
    }


    fun setListener(imageError: () -> Unit) {
        this.onImageError = imageError
    }

    fun setSky(sky: Bitmap) {
        applySky(sky, true)
    }

    /**
     * The source is kept so renderResult can re-decode it at full resolution.
     */
    fun setSrc(src: ImageSource) {
        this.srcSource = src
        loadSource(src, SourceKind.SRC)
    }

    fun setSky(src: ImageSource) {
        this.skySource = src
        loadSource(src, SourceKind.SKY)
    }

    /**
     * A null source empties viewRect.
     */
    fun setSrc(src: Bitmap?) {
        srcBitmap = src
        updateMatrix(SourceKind.SRC)
        srcBitmap?.also {
            viewRect.set(0F, 0F, it.width.toFloat(), it.height.toFloat())
            srcMatrix.mapRect(viewRect)
        } ?: viewRect.setEmpty()
        invalidate()
    }


    /**
     * Returns null unless a mask, a source ImageSource and a source bitmap are all present. It
     * returns the source alone when there is no sky, or when the sky's hashCode equals the
     * source's.
     */
    fun renderResult(fullResolution: Boolean): Bitmap? {
        val maskRendered = maskBitmap ?: return null
        return ifBothNonNull(srcSource, srcBitmap) { srcImgSource, src ->
            val srcRendered: Bitmap = run {
                val loader = srcLoader
                // A full-resolution decode happens only for an oversized, high-quality loader, and
                // falls back to the preview if decoding fails. Otherwise the loader scales the
                // preview.
                if (loader != null && fullResolution && loader.oversized) {
                    when {
                        loader.hq -> BitmapUtils2.decode(srcImgSource) ?: src
                        else -> src
                    }
                } else {
                    loader?.scaleBitmap(src) ?: src
                }
            }

            val skyRendered: Bitmap? = run {
                val loader = skyLoader
                if (loader != null && fullResolution && loader.oversized) {
                    when {
                        !loader.hq -> skyBitmap
                        else -> skySource?.let(BitmapUtils2::decode)
                    }
                } else {
                    skyBitmap?.let { loader?.scaleBitmap(it) }
                }
            } ?: skyBitmap

            // Maps the rendered sky back to preview size so skyMatrix, built for the preview,
            // still applies. For a 1000-wide preview and a 4000-wide render, the factor is 0.25.
            val (scaleWidth, scaleHeight) = if (skyRendered != null && skyRendered != skyBitmap && skyBitmap != null) {
                1F * skyBitmap!!.width / skyRendered.width to 1F * skyBitmap!!.height / skyRendered.height
            } else {
                1F to 1F
            }

            val skyResult = skyBitmap
            if (skyResult == null || skyResult.hashCode() == src.hashCode() || skyRendered == null) {
                srcRendered
            } else {
                val p = Paint(Paint.FILTER_BITMAP_FLAG or Paint.DITHER_FLAG)
                val result = Bitmap.createBitmap(
                    srcRendered.width,
                    srcRendered.height,
                    srcRendered.config
                )
                val canvas = BitmapDrawHelper.obtainCanvas()
                canvas.drawFilter = drawFilter
                canvas.setBitmap(result)

                // Ratio of the output size to the preview source, such as 4000/1000 = 4.
                val scale = srcRendered.width * 1F / src.width
                val scaleY = srcRendered.height * 1F / src.height

                val matrix = Matrix()
                srcMatrix.invert(matrix)

                // srcMatrix followed by its inverse leaves the source drawn unscaled at the origin
                // of the result.
                val m = Matrix(srcMatrix)
                m.postConcat(matrix)
                val saveToken = canvas.saveLayer(0F, 0F, srcRendered.width.toFloat(), srcRendered.height.toFloat(), p)
                canvas.drawBitmap(srcRendered, m, p)

                // The screen-space mask is brought back into preview-source pixels, then scaled to
                // the output size.
                m.set(maskMatrix)
                m.postConcat(matrix)
                m.postScale(scale, scaleY, 0F, 0F)
                p.xfermode = dstOutMode
                canvas.drawBitmap(maskRendered, m, p)

                p.xfermode = dstOverMode
                // The steps run as rendered sky to preview size, then to screen, then to source
                // pixels, then to the output size.
                m.setScale(scaleWidth, scaleHeight, 0F, 0F)
                //普通映射
                m.postConcat(skyMatrix)
                //前面的映射结果 * matrix = 针对src的修改
                m.postConcat(matrix)
                //scale原图的大小
                m.postScale(scale, scaleY, 0F, 0F)
                canvas.drawBitmap(skyRendered, m, p)
                p.xfermode = null

                canvas.restoreToCount(saveToken)
                BitmapDrawHelper.releaseCanvas(canvas)
                result
            }
        }
    }

    companion object {
        private const val BITMAP_LIMIT = 1024
    }
}
