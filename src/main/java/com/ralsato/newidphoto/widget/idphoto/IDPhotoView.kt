/*
 * Holds an ID-photo image and renders the final picture from it. setImageSource decodes a source
 * and keeps a copy fitted within 1024 px as originalSrc. applyFaceMask installs that copy as src
 * together with a mask and a FaceBean, then fitFaceToFrame sets drawMatrix so the face sits inside
 * the ID frame. Rotation and scale edits go through the active ImageMatrix. renderResult redraws
 * mask, src, an optional sticker and a background into a new bitmap, mapping idRectF onto it at a
 * size chosen by save flags.
 */
package com.ralsato.newidphoto.widget.idphoto

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.RectF
import android.os.Looper
import android.util.AttributeSet
import com.blankj.utilcode.util.LogUtils
import com.ralsato.common_ui.movescale.ImageMatrix
import com.ralsato.common_utils.BitmapDrawHelper
import com.ralsato.common_utils.BitmapUtils2
import com.ralsato.common_utils.ScaleStrategy
import com.ralsato.common_utils.face.FaceBean
import com.ralsato.common_utils.source.ImageSource
import com.ralsato.newidphoto.ui.save.SaveFlags
import com.ralsato.newidphoto.utils.of
import com.ralsato.newidphoto.utils.Size2
import org.opencv.core.Rect2d

class IDPhotoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : StickerView2(context, attrs, defStyleAttr) {

    /**
     * The same listener also becomes eraseTouchListener, so one object receives erase touches,
     * reset requests and overlay drawing.
     */
    var onIDPhotoViewListener: OnIDPhotoViewListener? = null
        set(value) {
            field = value
            eraseTouchListener = field
        }

    /**
     * The transform target while one exists, otherwise detectorRect. rotate and scale act on this.
     */
    private val currentDetectorRect: ImageMatrix
        get() = transformDetectorRect ?: detectorRect


    private var faceBean: FaceBean? = null
    /**
     * Replaces src with originalSrc, dropping any edited copy made by srcBitmap. If setImageSource
     * never succeeded, src is null and fitFaceToFrame returns early.
     */
    fun applyFaceMask(mask: Bitmap, faceBean: FaceBean) {
        src = this.originalSrc
        this.mask = mask
        this.faceBean = faceBean
        fitFaceToFrame()
        invalidate()
    }


    var maskKey: String? = null
    /**
     * setMaskBitmap clears maskKey, so the key must be assigned after it.
     */
    fun setMaskWithKey(bitmap: Bitmap?, key: String?) {
        setMaskBitmap(bitmap)
        maskKey = key
    }

    override fun createTransformDetectorRect(x: Float, y: Float): ImageMatrix {
        // Falls back to detectorRect when the parent returns no rectangle.
        return super.createTransformDetectorRect(x, y) ?: detectorRect
    }

    /**
     * Used by computeSize to convert idRectF from view units back into image pixels.
     */
    val IDPhotoScale: Float get() = detectorRect.scaleX


    /**
     * One Size2 instance is refreshed from idType on every read, so callers must not keep or
     * change it.
     */
    private val defaultSize = Size2()
        get() {
            field.width = idType.pixelW
            field.height = idType.pixelH
            return field
        }

    /**
     * Shared zero size, meaning "no size". renderResult turns it into a null result.
     */
    private val emptySize by lazy { Size2(0, 0) }

    /**
     * Frame size in image pixels, capped so neither side exceeds 1500 while keeping aspect. For
     * example, 3000x2000 gives min(0.5, 0.75) = 0.5, so the result is 1500x1000.
     */
    val ordinarySize: Size2
        get() {
            val size = computeSize(true)
            if (size.width >= 1500 || size.height >= 1500) {
                val lit = 1500f
                val min = (lit / size.width).coerceAtMost(lit / size.height)
                size.width = (size.width * min).toInt()
                size.height = (size.height * min).toInt()
            }
            return size
        }

    /**
     * Only meaningful when the source was shrunk. The frame size is scaled by original width /
     * shrunk width (4096 over 1024 gives 4). A result below defaultSize is empty, and the result
     * is capped at 3000 per side.
     */
    val hqSize: Size2
        get() {
            val src = src ?: return emptySize
            if (!needsShrink) {
                return emptySize
            }
            val size = computeSize(true)
            val shrinkFactor = hqBitmapSize.width.toFloat() / src.width
            size.scale(shrinkFactor)

            if (size.compareTo(defaultSize) < 0) {
                return emptySize
            }
            if (size.width >= 3000 || size.height >= 3000) {
                val lit = 3000f
                val min = (lit / size.width).coerceAtMost(lit / size.height)
                size.width = (size.width * min).toInt()
                size.height = (size.height * min).toInt()
            }
            return size
        }


    /**
     * When mask is null, this returns a new blank ALPHA_8 bitmap that is not stored in mask.
     */
    val maskBitmap get() = mask ?: createBlankMask()

    private val fitMatrix = Matrix()

    /**
     * Reads drawMatrix. setImageSource later replaces the 1x1 view size with the shrunk image
     * size.
     */
    private val detectorRect: ImageMatrix =
        ImageMatrix(1, 1, drawMatrix)

    /**
     * 重置为原图
     */
    fun resetToOriginal() {
        // A listener returning true takes over the reset, and the local reset is skipped.
        if (onIDPhotoViewListener?.reset() != true) {
            maskBitmap?.let {
                try {
                    // eraseColor needs a mutable, unrecycled bitmap. On an ALPHA_8 mask, white
                    // sets full alpha, so SRC_IN shows all of src.
                    if (it.isMutable && !it.isRecycled) {
                        it.eraseColor(Color.WHITE)
                    } else {
                        val bitmap = createBlankMask()
                        bitmap?.eraseColor(Color.WHITE)
                        mask = bitmap
                    }
                } catch (e: Exception) {
                    // Second attempt at a whitened blank mask. If that also throws, a blank mask
                    // is assigned without whitening.
                    try {
                        e.printStackTrace()
                        val bitmap = createBlankMask()
                        bitmap?.eraseColor(Color.WHITE)
                        mask = bitmap

                    } catch (error: Exception) {
                        mask = createBlankMask()
                    }
                }
            }
            this.src = this.originalSrc
            this@IDPhotoView.colorFilter = null
            invalidate()
        }
    }

    /**
     * 原图是否超过 [MAX_SHRINK_SIZE] 而被缩小
     */
    private var needsShrink = false
    /**
     * Assigned only when the image was shrunk. hqSize reads it only after needsShrink is true.
     */
    private lateinit var hqBitmapSize: Size2

    /**
     * Divides the idRectF size by IDPhotoScale. For example, 300x400 at scale 0.25 gives
     * 1200x1600. With noScale false, a size below defaultSize becomes empty. Both callers pass
     * true.
     */
    private fun computeSize(noScale: Boolean): Size2 {
        val idPhotoScale = IDPhotoScale
        val size = Size2(idRectF.width().toInt(), idRectF.height().toInt())
        size.scale(1 / idPhotoScale)

        if (size.compareTo(defaultSize) < 0 && !noScale) {
            return emptySize
        }
        return size
    }

    var originalSrc: Bitmap? = null

    /**
     * The crop starts with a width of eye distance × 5 and a height of 4/3 of that. It is then
     * grown to the frame's aspect ratio and placed so the face center sits 0.4 of the height below
     * the top. Finally it is clamped to the image and trimmed back to the ratio. No face or no src
     * leaves drawMatrix unchanged.
     */
    private fun fitFaceToFrame() {
        val faceBeanLocal = faceBean ?: return

        val radio = idType.pixelH * 1f / idType.pixelW

        val actualSrc = src ?: return
        val circleSizePaddingScale = 5f

        fitMatrix.reset()
        val paddingBottom = 0.4

        var w = faceBeanLocal.getEyeDistanceY().toFloat() * circleSizePaddingScale
        var h = (w * 4 / 3)

        //保持长宽比
        val heightE = w * radio
        // Grows the short side to reach the ratio. With an eye distance of 40 and a ratio of 1.4,
        // w = 200 and h ≈ 266.7. heightE = 280 is not below h, so h becomes 280.
        if (heightE < h) {
            w = h / radio
        } else {
            h = heightE
        }
        val srcRect = Rect2d().also {
            it.x = faceBeanLocal.getCenterPoint().x - w / 2.0
            it.width = w.toDouble()
            it.y = faceBeanLocal.getCenterPoint().y - paddingBottom * h
            it.height = h.toDouble()
        }

        //超出左边或者上面
        if (srcRect.x < 0) {
            srcRect.x = 0.0
        }
        if (srcRect.y < 0) {
            srcRect.y = 0.0
        }

        //超出右边
        if (srcRect.x + srcRect.width > actualSrc.width) {
            srcRect.width = actualSrc.width - srcRect.x
        }
        //超出下面
        if (srcRect.y + srcRect.height > actualSrc.height) {
            srcRect.height = actualSrc.height - srcRect.y
        }

        val clampedHeight = srcRect.height
        val clampedWidth = srcRect.width
        var paddingVertical = 0f
        var paddingHorizontal = 0f
        // Restores the ratio by shrinking the longer side. The padding is then negative, so the
        // crop narrows or shortens symmetrically about its clamped center.
        if (clampedHeight / clampedWidth < radio) {
            srcRect.width = clampedHeight / radio
            paddingHorizontal = ((srcRect.width - clampedWidth.toFloat()) / 2).toFloat()
        } else {
            srcRect.height = clampedWidth * radio
            paddingVertical = ((srcRect.height - clampedHeight.toFloat()) / 2).toFloat()
        }

        val frameRect = RectF(
            srcRect.x.toFloat() - paddingHorizontal,
            srcRect.y.toFloat() - paddingVertical,
            srcRect.x.toFloat() - paddingHorizontal + srcRect.width.toFloat(),
            srcRect.y.toFloat() - paddingVertical + srcRect.height.toFloat()
        )

        fitMatrix.reset()
        val idRectVW = idRectF.width()
        val vwAtList = idType.pixelW
        // The frame's height is mapped onto idType.canvasH. Width follows, since the frame already
        // has the ID ratio.
        val imageIdScale = idType.canvasH * 1f / frameRect.height()
        val scale = imageIdScale

        // After scaling, the frame's top-left lands on idRectF's top-left.
        val x = -frameRect.left * scale + idRectF.left
        val y = -frameRect.top * scale + idRectF.top
        fitMatrix.postScale(scale, scale, 0f, 0f)
        fitMatrix.postTranslate(x, y)

        idPhotoDefaultScale = scale
        // Overwrites any user transform. markMatrixChanged lets detectorRect pick up the new
        // drawMatrix.
        drawMatrix.set(fitMatrix)
        detectorRect.markMatrixChanged()
    }

    /**
     * Copy-on-write: the first read while src is originalSrc installs a mutable copy as src. Edits
     * then never reach originalSrc, which reset and applyFaceMask restore.
     */
    val srcBitmap: Bitmap? get() {
        var localSrc = src ?: return null
        if (localSrc == originalSrc) {
            localSrc = localSrc.copy(localSrc.config, true)
            src = localSrc
        }
        return localSrc
    }

    override val transformObjectTag: Int
        get() {
            // 2 while the sticker matrix is the transform target, otherwise 1.
            return if (transformMatrix == stickerMatrix) {
                2
            } else {
                1
            }
        }

    override fun invalidate() {
        // Off the main thread, the redraw is posted instead of invalidating directly.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            super.invalidate()
        } else {
            postInvalidate()
        }
    }

    override fun onTransformingChanged(transforming: Boolean) {
        onIDPhotoViewListener?.onMoveStateChanged(transforming)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        onIDPhotoViewListener?.drawOverlay(canvas)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // Refits on every layout, which also discards user rotation and scale whenever a face is
        // set.
        fitFaceToFrame()
    }

    private var sourceImage: ImageSource? = null

    /**
     * Stores originalSrc but leaves src unchanged. Empty decodes and failed shrinks return without
     * changing state. Exceptions are printed and swallowed.
     */
    fun setImageSource(imageSource: ImageSource) {
        try {
            val image = imageSource.decodeDefault() ?: return
            if (image.width <= 0 || image.height <= 0) {
                return
            }
            // A 4000x3000 image sets needsShrink and keeps 4000x3000 as hqBitmapSize for HQ
            // rendering.
            val shrink = image.width > MAX_SHRINK_SIZE || image.height > MAX_SHRINK_SIZE
            val shrinkedImage = BitmapUtils2.shrinkImage(
                image, MAX_SHRINK_SIZE,
                MAX_SHRINK_SIZE, ScaleStrategy.SCALE_FIT
            )
            if (shrinkedImage == null || shrinkedImage.width == 0 || shrinkedImage.height == 0) {
                return
            }
            sourceImage = imageSource
            needsShrink = shrink
            if (needsShrink) {
                hqBitmapSize = Size2(image.width, image.height)
            }
            detectorRect.setViewSize(shrinkedImage.width, shrinkedImage.height)
            detectorRect.ensureCornersUpdated()

            LogUtils.e("test_", detectorRect)
            originalSrc = shrinkedImage
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun setMaskBitmap(movableObjectOnUp: Bitmap?) {
        mask = movableObjectOnUp
        maskKey = null
        invalidate()
    }

    /**
     * Same size as src, with alpha only. It is null when there is no src.
     */
    fun createBlankMask(): Bitmap? {
        val currentSrc = src ?: return null
        return Bitmap.createBitmap(currentSrc.width, currentSrc.height, Bitmap.Config.ALPHA_8)
    }

    val relativelyScale: Float get() = scale / defaultScale



    /**
     * No size cap. The flags alone select the size.
     */
    fun renderPreview(bitFlag1: Int): Bitmap? {
        return renderResult(Int.MAX_VALUE, bitFlag1)
    }

    val result: Bitmap?
        get() = renderResult(Int.MAX_VALUE, 0)

    /**
     * Mode 1 uses ordinarySize, mode 16 uses hqSize with a full-resolution re-decode, and mode 0
     * uses idType pixels. Other modes, a missing src or mask, maxLen below 10, or an empty size
     * all give null. An oversized result shrinks to fit maxLen: 1500x2000 with maxLen 1000 becomes
     * 750x1000.
     */
    fun renderResult(maxLen: Int, bitFlag: Int = 0): Bitmap? {
        val oldSrc: Bitmap = src ?: return null
        val mask = mask ?: return null
        if (maxLen < 10) {//限制尺寸太小 返回空
            return null;
        }

        var saveSize: Size2
        val saveFlags = SaveFlags

        var oldSrcActual = oldSrc
        when (saveFlags.applyMask(bitFlag)) {
            1 -> {
                saveSize = ordinarySize
            }

            16 -> {
                saveSize = hqSize
                if (!saveSize.isEmpty()) {
                    oldSrcActual = sourceImage?.decodeDefault() ?: return null
                }
            }

            0 -> {
                saveSize = Size2(
                    idType.pixelW,
                    idType.pixelH
                )
            }

            else -> {
                return null
            }
        }
        if (saveSize.isEmpty()) {//空表示返回空
            return null
        }


        val ignoreBg = saveFlags.isBit8Clear(bitFlag)

        val supportsWhiteBackground = saveFlags.isBit12Clear(bitFlag)

        var width = saveSize.width
        var height = saveSize.height

        if (width > maxLen || height > maxLen) {
            val ratio = (maxLen.toFloat() / width).coerceAtMost(maxLen.toFloat() / height)
            width = (width * ratio).toInt()
            height = (ratio * height).toInt()
        }

        val bitmap = Bitmap.createBitmap(
            width,
            height, Bitmap.Config.ARGB_8888
        )
        val tempMatrix = Matrix()
        val scale = bitmap.width / this.idRectF.width()

        // Moves idRectF's corner to the origin, then scales so the frame width fills the output
        // width.
        tempMatrix.postTranslate(-this.idRectF.left, -this.idRectF.top)
        tempMatrix.postScale(scale, scale, 0f, 0f)


        val templateMatrix = Matrix(drawMatrix)
        templateMatrix.postConcat(tempMatrix)


        val drawHelper = BitmapDrawHelper.obtainCanvas()


        val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.DITHER_FLAG)

        drawHelper.setBitmap(bitmap)


        drawHelper.drawFilter = paintFlagsDrawFilter
        drawHelper.drawBitmap(mask, templateMatrix, paint)
        paint.xfermode = eraseMode

        // An HQ source is larger than the mask, which matches the shrunk src. Prescaling by
        // mask.width / source width (1024 / 4096 = 0.25) lands it on the same pixels.
        val tailSrcMatrix = if (oldSrcActual.width != mask.width) {
            Matrix(templateMatrix).also {
                val factor = mask.width.toFloat() / oldSrcActual.width
                it.preScale(factor, factor, 0.toFloat(), 0.toFloat())
            }
        } else {
            templateMatrix
        }
        drawHelper.drawBitmap(oldSrcActual, tailSrcMatrix, paint)

        paint.xfermode = null

        // The sticker is drawn only when bit 8 is clear, using its own stickerMatrix mapped the
        // same way.
        if (ignoreBg) {
            sticker?.let {
                templateMatrix.set(stickerMatrix)
                templateMatrix.postConcat(tempMatrix)
                drawHelper.drawBitmap(it, templateMatrix, paint)
            }
        }

        // DST_OVER paints only behind existing pixels, filling transparent areas with the blended
        // background color.
        if (supportsWhiteBackground) {
            drawHelper.drawColor(
                of(Color.WHITE).blendOnto(bgColor).toInt(),
                PorterDuff.Mode.DST_OVER
            )
        }
        BitmapDrawHelper.releaseCanvas(drawHelper)

        return bitmap
    }

    interface OnIDPhotoViewListener : EraseImageView.EraseTouchListener {
        fun reset(): Boolean
        fun drawOverlay(canvas: Canvas)
        fun onMoveStateChanged(isMoving: Boolean)
    }

    /**
     * The setter rotates by the difference about the center. From 30 to 45, it applies a 15-degree
     * rotation.
     */
    var rotate: Float
        get() {
            return currentDetectorRect.rotation
        }
        set(value) {
            val detector = currentDetectorRect
            val oldRotate = rotate
            detector.rotateAtCenter(value - oldRotate)
            invalidate()
        }

    /**
     * The setter scales by the ratio about the center. From 2 to 3, it applies a factor of 1.5.
     */
    var scale: Float
        get() {
            return currentDetectorRect.scaleX
        }
        set(value) {
            val detector = currentDetectorRect
            val oldScale = scale
            detector.scaleAtCenter(value / oldScale, value / oldScale)
            invalidate()
        }

    fun setRotateDelta(anglDelta: Float) {
        currentDetectorRect.rotateAtCenter(anglDelta)
        invalidate()
    }

    /**
     * The factor multiplies the current scale rather than replacing it.
     */
    fun setScaleDelta(scale: Float) {
        currentDetectorRect.scaleAtCenter(scale, scale)
        invalidate()
    }

    companion object {
        const val MAX_SHRINK_SIZE = 1024

        const val MODE_ORDINARY = 1
        const val MODE_HQ = 2
    }


}
