/*
 * Holds one image being cut out: the source is decoded into an editable content bitmap, and a mask
 * is taken from a separate mask source or, failing that, from the content's own alpha. Rendering
 * goes through drawCutout and baseBitmap: content, with any overlay composited on top by
 * createEditedBitmap, is drawn into an offscreen layer and combined with the mask through SRC_IN
 * or DST_OUT, depending on isVisible. Two reusable bitmaps, cachedBitmap and compositeBitmap,
 * follow the current bounds, and the needsRefresh and hqEnabled flags decide when they are
 * redrawn. Bounds come from the overlay first, then sourceRect, then the base class. Content must
 * be decoded before the mask, since the alpha fallback and the mask scaling both read content.
 */
package com.ralsato.cutout.cutout

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.DrawFilter
import android.graphics.LightingColorFilter
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PaintFlagsDrawFilter
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF

import app.callback2.DataEventCallback
import com.ralsato.common_ui.utils.UiUtils
import com.ralsato.common_utils.BitmapDrawHelper
import com.ralsato.common_utils.source.ImageSource
import com.ralsato.cutout.utils.MagnifierRenderer
import selection.SelectionData
import preview.decodePreview
import preview.toSource

class CutoutLayer(
    private val source: ImageSource,
    maskSource: ImageSource?,
    callback: DataEventCallback? = null,
) :
    CutoutEditor(callback) {

    /**
     * Passes no mask source, so loadMask uses the content's alpha, posts no error code, and
     * maskGiven starts false, which makes getMask return null.
     */
    constructor(source: ImageSource) : this(source, null)

    /**
     * Keeps the first decoded bitmap even after content is replaced through resultBitmap or
     * setClipBitmap, and foregroundBitmap returns it.
     */
    private lateinit var originalContent: Bitmap
    private lateinit var content: Bitmap
    /**
     * Stays uninitialized when content decoding fails, because init then skips loadMask;
     * drawOverlay and getMask check isInitialized for that case.
     */
    private lateinit var mask: Bitmap
    private var cachedBitmap: Bitmap? = null
    private var overlay: Bitmap? = null
    private var bitmapProvider: SelectionData? = null
    private var background: Bitmap? = null
    private var fitBackground = false

    private var compositeBitmap: Bitmap? = null
    private var hasMask = false
    /**
     * Starts true only when a mask source was passed in; setCacheRestored can change it later, and
     * getMask hands out the mask only while it is true.
     */
    private var maskGiven = maskSource != null

    private var rotation2 = 0
    private var key: String? = null
    override var label: String? = null
        private set
    private var sourceRect: RectF? = null

    private var colorFiltered = false
    private var destRect: RectF? = null

    private val dstInMode = PorterDuffXfermode(PorterDuff.Mode.DST_IN)
    private val dstOutMode = PorterDuffXfermode(PorterDuff.Mode.DST_OUT)
    private val srcInMode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)

    /**
     * Clears no flags and adds antialiasing and bitmap filtering to every draw on a canvas it is
     * set on; drawForeground installs it before drawing the cutout.
     */
    override val drawFilter: DrawFilter = PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
    override val brushPaint: Paint = UiUtils.createChessboardPaint()
    override val paint: Paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.DITHER_FLAG)
    private val scratchRect = RectF()

    /**
     * Each lazy builds its object on the first getter call only, so a layer that never magnifies,
     * tints or inverts a transform never allocates these.
     */
    private val cacheLazy = lazy { MagnifierRenderer(120) }
    private val matrixLazy = lazy { Matrix() }
    private val colorFilterLazy = lazy { LightingColorFilter(0x808080, 0x800000) }

    init {
        // The mask is loaded only when content decoded with a non-zero size; otherwise hasMask
        // stays false and drawForeground draws nothing.
        if (loadContent()) {
            loadMask(maskSource)
        }
    }

    companion object {
        const val MAX_SIZE = 1024
    }

    /**
     * Reuses the cached bitmap only if it is unrecycled and matches the bounds truncated to whole
     * pixels, so bounds of 300.7 by 200.2 match a 300 by 200 bitmap. Any mismatch allocates a new
     * ARGB_8888 bitmap and stores it in the field.
     */
    private fun obtainCachedBitmap(): Bitmap {
        val currentHQ = cachedBitmap
        if (currentHQ == null ||
            currentHQ.width != boundsWidth.toInt() ||
            currentHQ.height != boundsHeight.toInt() ||
            currentHQ.isRecycled
        ) {
            return createBlankBitmap().also {
                cachedBitmap = it
            }
        }

        // A reused bitmap is erased so pixels from the previous render cannot show through
        // transparent parts of the new one.
        currentHQ.eraseColor(Color.TRANSPARENT)
        return currentHQ
    }

    private fun createBlankBitmap(): Bitmap =
        Bitmap.createBitmap(boundsWidth.toInt(), boundsHeight.toInt(), Bitmap.Config.ARGB_8888)

    /**
     * Follows the same reuse rule as obtainCachedBitmap, but keeps a separate field because
     * baseBitmap draws this composite into the cached bitmap, and the two must never share a
     * buffer.
     */
    private fun obtainCompositeBitmap(): Bitmap {
        val currentComposite = compositeBitmap
        if (currentComposite == null ||
            currentComposite.width != boundsWidth.toInt() ||
            currentComposite.height != boundsHeight.toInt() ||
            currentComposite.isRecycled
        ) {
            return createBlankBitmap().also {
                compositeBitmap = it
            }
        }

        currentComposite.eraseColor(Color.TRANSPARENT)
        return currentComposite
    }

    private fun drawBitmap(
        source: Bitmap,
        canvas: Canvas,
        paint: Paint,
    ) {
        canvas.drawBitmap(source, 0f, 0f, paint)
    }

    /**
     * Shrinks the source's own rectangle by dx and dy on each side and draws the whole bitmap
     * scaled into it; a 100 by 80 bitmap with dx 10 and dy 5 lands in 10,5 to 90,75.
     */
    private fun drawInsetBitmap(
        source: Bitmap,
        canvas: Canvas,
        paint: Paint,
        dx: Float,
        dy: Float,
    ) {
        scratchRect.set(0f, 0f, source.width.toFloat(), source.height.toFloat())
        scratchRect.inset(dx, dy)
        drawBitmapRegion(source, canvas, paint, null, scratchRect)
    }

    private fun drawBitmapWithMatrix(
        source: Bitmap,
        canvas: Canvas,
        paint: Paint,
        matrix: Matrix,
    ) {
        canvas.drawBitmap(source, matrix, paint)
    }

    private fun drawBitmapRegion(
        source: Bitmap,
        canvas: Canvas,
        paint: Paint,
        src: Rect?,
        dest: RectF?,
    ) {
        // With no destination the bitmap is drawn unscaled at the origin; a null src always means
        // the whole bitmap.
        if (dest != null) {
            canvas.drawBitmap(source, src, dest, paint)
        } else {
            drawBitmap(source, canvas, paint)
        }
    }

    private fun drawWithMatrix(
        canvas: Canvas,
        paint: Paint,
        matrix: Matrix,
    ) {
        // A locked layer shows plain content through the matrix, with no mask applied.
        if (isLocked()) {
            drawBitmapWithMatrix(content, canvas, paint, matrix)
        } else {
            val saveCount = canvas.save()
            // setMatrix replaces the canvas transform rather than concatenating it, and the clip
            // keeps drawing inside the layer's bounds.
            canvas.setMatrix(matrix)
            canvas.clipRect(0, 0, boundsWidth.toInt(), boundsHeight.toInt())
            canvas.saveLayer(0f, 0f, canvas.width.toFloat(), canvas.height.toFloat(), paint)
            drawBackground(canvas, paint)
            // DST_IN keeps background pixels where the mask is opaque, and DST_OUT removes them
            // there; baseBitmap calls this only when isVisible is false, so the DST_OUT branch is
            // the one it reaches.
            paint.xfermode = if (isVisible) dstInMode else dstOutMode
            drawOverlay(canvas, paint)
            paint.xfermode = null
            // Restoring to the count taken before setMatrix pops both the layer and the matrix,
            // compositing the layer onto the canvas in one step.
            canvas.restoreToCount(saveCount)
        }
    }

    private fun getCache(): MagnifierRenderer = cacheLazy.value

    private fun getColorFilter(): ColorFilter = colorFilterLazy.value

    private fun getScratchMatrix(): Matrix = matrixLazy.value

    private fun loadMask(maskSource: ImageSource?) {
        // Falls back to the content's alpha channel when no mask could be decoded.
        val maskBitmap = maskSource
            ?.decodePreview()
            ?.bitmap
            ?: run {
                // The error code is posted only when a mask source was given but could not be
                // decoded; having no mask source at all is not treated as an error.
                if (maskSource != null) {
                    postPendingCode(1001)
                }
                content.extractAlpha()
            }
        // Passing true scales a mask of a different size to the content's size; hasMask is set
        // last, so drawing stays off until the mask is in place.
        setMaskBitmap(maskBitmap, true)
        fitToView(viewSize.x, viewSize.y)
        hasMask = true
    }

    private fun loadContent(): Boolean {
        val decoded = source.decodePreview()
        if (decoded != null) {
            val editableBitmap = decoded.bitmap

            // supportHq, originalContent and content are assigned before the size check, so a
            // zero-sized decode still leaves them set while returning false.
            supportHq = decoded.toSource()
            originalContent = editableBitmap
            content = editableBitmap

            if (editableBitmap.width == 0 || editableBitmap.height == 0) {
                postPendingCode(1001)
                return false
            }
            setBoundsSize(editableBitmap.width, editableBitmap.height)

            return true
        } else {
            postPendingCode(1001)
            return false
        }
    }

    override fun setSelection(selection: SelectionData?) {
        bitmapProvider = selection
    }

    override var filePath: String?
        get() = key
        set(id) {
            this.key = id
        }

    override fun setShowOutline(flag: Boolean) {
        colorFiltered = flag
    }

    override val baseBitmap: Bitmap get() {
        if (!needsRefresh) {
            // Until a first refresh has built the cache, this falls back to the plain working
            // content.
            return cachedBitmap ?: workingBitmap
        }

        // The flag is cleared before drawing, so a read during this render does not start another
        // one.
        needsRefresh = false
        val target = obtainCachedBitmap()
        val drawCanvas = BitmapDrawHelper.obtainCanvas()
        if (!isVisible) {
            drawCanvas.setBitmap(target)
            // An identity matrix draws at the bitmap's own scale, giving content with the masked
            // area cut away.
            val matrix = getScratchMatrix()
            matrix.reset()
            drawWithMatrix(drawCanvas, paint, matrix)
        } else {
            var source = cacheBitmap
            // If cacheBitmap came back as content itself, no composite exists yet, so
            // markHqRequested is called before it is read a second time.
            if (source == content) {
                markHqRequested()
                source = cacheBitmap
            }
            drawCanvas.setBitmap(target)
            // A fresh paint is used so the SRC_IN xfermode set below never sticks to paint.
            val tempPaint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.DITHER_FLAG)
            drawOverlay(drawCanvas, tempPaint)
            // The mask is already in the target, so SRC_IN keeps source pixels only where the mask
            // has alpha, leaving the cut-out shape.
            tempPaint.xfermode = srcInMode
            drawCanvas.drawBitmap(source, 0f, 0f, tempPaint)
        }
        BitmapDrawHelper.releaseCanvas(drawCanvas)
        return target
    }

    override fun setMaskBitmap(
        mask: Bitmap?,
        resize: Boolean,
    ) {
        if (mask == null) {
            // A null mask clears only the cached render; the previous mask bitmap stays in place.
            this.cachedBitmap = null
        } else {
            // Scaling happens when either width or height differs from the content. The passed
            // mask is recycled after scaling, so callers must not reuse it.
            this.mask =
                if (resize &&
                    (mask.width != content.width || mask.height != content.height)
                ) {
                    // A 500 by 400 mask over 1000 by 800 content becomes a filtered 1000 by 800
                    // copy; a mask with matching size, or one passed with resize false, is kept as
                    // is.
                    Bitmap.createScaledBitmap(
                        mask,
                        content.width,
                        content.height,
                        true,
                    ).also {
                        mask.recycle()
                    }
                } else {
                    mask
                }
        }
        // Any new mask invalidates the saved key and forces baseBitmap to redraw on its next read.
        filePath = null
        markNeedsRefresh()
    }

    override fun saveBitmap(
        mask: Bitmap,
        key: String,
    ) {
        setMaskBitmap(mask)
        // The key has to be set after setMaskBitmap, because that call clears filePath.
        filePath = key
    }

    override val foregroundBitmap: Bitmap get() = originalContent

    override var backgroundBitmap: Bitmap?
        get() = overlay
        set(background) {
            overlay = background
            markHqRequested()
        }

    override var selectionRect: RectF?
        get() = destRect
        set(rect) {
            destRect = rect
        }

    override var previewBitmap: Bitmap?
        get() = overlay
        set(bitmap) {
            overlay = bitmap
            labelText = null
            selectionRect = null
            // The overlay drives the bounds, so the view fit is redone after it changes.
            fitToView(viewSize.x, viewSize.y)
            markNeedsRefresh()
            markHqRequested()
        }

    override var labelText: String?
        get() = label
        set(newLabel) {
            label = newLabel
        }

    /**
     * Each read calls createEditedBitmap, which redraws the composite whenever hqEnabled is set.
     */
    override val cacheBitmap: Bitmap get() = createEditedBitmap()

    override fun setCanEdit(enabled: Boolean) {
        fitBackground = enabled
        notifyChanged()
    }

    override val imageSource: ImageSource get() = source

    override val xfermode: PorterDuffXfermode get() = srcInMode

    /**
     * Overlay width takes priority over sourceRect width: with a 640 pixel wide overlay the width
     * is 640 whatever rectangle is set.
     */
    override val boundsWidth get() = overlay?.width?.toFloat()
        ?: (sourceRect?.width() ?: super.boundsWidth)

    /**
     * Returns a new mutable ALPHA_8 copy that keeps only the mask's alpha, so edits to it do not
     * touch the layer's mask.
     */
    override val outputBitmap: Bitmap get() = mask.copy(Bitmap.Config.ALPHA_8, true)

    override fun containsPoint(
        touchX: Float,
        touchY: Float,
    ): Boolean {
        val localBounds = bounds
        // invertTransform fills the scratch matrix with the inverse transform, which maps the
        // touch into layer coordinates; a transform that cannot be inverted, such as zero scale,
        // reports no hit.
        return if (invertTransform(getScratchMatrix())) {
            val samplePoints = floatArrayOf(touchX, touchY)
            getScratchMatrix().mapPoints(samplePoints)
            localBounds.contains(samplePoints[0], samplePoints[1])
        } else {
            false
        }
    }

    override fun drawForeground(
        canvas: Canvas,
        paint: Paint,
    ) {
        canvas.drawFilter = drawFilter
        if (hasMask) {
            drawCutout(canvas, paint)
        }
    }

    override fun canUndo(): Boolean {
        return supportHq.oversized
    }

    override fun drawBackground(
        canvas: Canvas,
        paint: Paint,
    ) {
        // The tint is set only around these two draws and removed afterwards, so later draws with
        // the same paint are untinted.
        if (colorFiltered) paint.colorFilter = getColorFilter()

        // Content fills destRect when one is set; the overlay is always drawn unscaled at the
        // origin on top of it.
        drawBitmapRegion(content, canvas, paint, null, destRect)

        overlay?.let {
            drawBitmap(it, canvas, paint)
        }

        if (colorFiltered) paint.colorFilter = null
    }

    override fun canRedo(): Boolean {
        colorFiltered = !colorFiltered
        notifyChanged()
        return colorFiltered
    }

    override fun drawOverlay(
        canvas: Canvas,
        paint: Paint,
    ) {
        if (::mask.isInitialized) {
            drawBitmap(mask, canvas, paint)
        }
    }

    override val thumbnail: Bitmap? get() = background

    override val workingBitmap: Bitmap get() = content

    override fun isAnimating(): Boolean = colorFiltered

    override fun createEditedBitmap(): Bitmap {
        // The composite is redrawn only when hqEnabled is set, and the flag is cleared afterwards,
        // so later reads return the last composite unchanged.
        val needsHQRender = hqEnabled

        if (needsHQRender) {
            val compositeBitmap = obtainCompositeBitmap()
            val compositeCanvas = BitmapDrawHelper.obtainCanvas()
            val compositePaint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.DITHER_FLAG)

            compositeCanvas.setBitmap(compositeBitmap)

            drawBitmapRegion(content, compositeCanvas, compositePaint, null, destRect)

            val saveCount =
                compositeCanvas.saveLayer(0f, 0f, boundsWidth, boundsHeight, compositePaint)

            overlay?.let {
                drawBitmap(it, compositeCanvas, compositePaint)
            }

            compositeCanvas.restoreToCount(saveCount)
            BitmapDrawHelper.releaseCanvas(compositeCanvas)
            hqEnabled = false
        }

        // Content is returned until a first composite has been built.
        return compositeBitmap ?: content
    }

    override val toolMode: Int get() = rotation2

    override var touchArea: RectF?
        get() = sourceRect
        set(rect) {
            sourceRect = rect
        }

    override var resultBitmap: Bitmap
        get() = Bitmap.createBitmap(boundsWidth.toInt(), boundsHeight.toInt(), Bitmap.Config.ALPHA_8)
        set(content) {
            this.content = content
            // Clearing sourceRect makes the bounds follow the new content unless an overlay is
            // set.
            this.sourceRect = null
            setBoundsSize(content.width, content.height)
            fitToView(viewSize.x, viewSize.y)
        }

    override fun drawCutout(
        canvas: Canvas,
        paint: Paint,
    ) {
        val transform = transformMatrix
        if (isLocked()) {
            drawBitmapWithMatrix(content, canvas, paint, transform)
        } else {
            if (fitBackground) {
                background?.let { bgImg ->
                    val scaleRatio =
                        (viewSize.x.toFloat() / bgImg.width).coerceAtMost(viewSize.y.toFloat() / bgImg.height)
                    val offsetX = (viewSize.x - bgImg.width).toFloat() / 2
                    val offsetY = (viewSize.y - bgImg.height).toFloat() / 2
                    getScratchMatrix().setTranslate(offsetX, offsetY)
                    getScratchMatrix()
                        .postScale(
                            scaleRatio,
                            scaleRatio,
                            viewSize.x.toFloat() / 2,
                            viewSize.y.toFloat() / 2,
                        )
                    drawBitmapWithMatrix(bgImg, canvas, paint, getScratchMatrix())
                }
            }

            // The canvas save here is undone by the final restore, after restoreToCount has
            // composited the layer.
            canvas.save()
            canvas.concat(transform)
            canvas.clipRect(0f, 0f, boundsWidth, boundsHeight)
            val layerCount =
                canvas.saveLayer(0f, 0f, boundsWidth, boundsHeight, paint)
            // When visible, the mask is laid down first and the content is kept inside it;
            // otherwise content is drawn first and the mask cuts it away. The tint applies to the
            // content only, never to the mask.
            if (isVisible) {
                drawOverlay(canvas, paint)
                paint.xfermode = srcInMode
                if (colorFiltered) paint.colorFilter = getColorFilter()
                drawBitmap(cacheBitmap, canvas, paint)
                if (colorFiltered) paint.colorFilter = null
            } else {
                if (colorFiltered) paint.colorFilter = getColorFilter()
                drawBitmap(cacheBitmap, canvas, paint)
                if (colorFiltered) paint.colorFilter = null
                paint.xfermode = dstOutMode
                drawOverlay(canvas, paint)
            }
            paint.xfermode = null
            canvas.restoreToCount(layerCount)
            canvas.restore()
        }
    }

    override val eraseXfermode: PorterDuffXfermode get() = dstInMode

    override val drawXfermode: PorterDuffXfermode get() = dstOutMode

    override val boundsHeight get() = overlay?.height?.toFloat()
        ?: (sourceRect?.height() ?: super.boundsHeight)


    override val sourceBitmap: Bitmap get() {
        val meta = supportHq
        val result =
            if (meta.oversized) {
                if (meta.hq) {
                    bitmapProvider?.render(this, source)
                } else {
                    baseBitmap
                }
            } else {
                meta.scaleBitmap(baseBitmap)
            }
        return result ?: renderBitmap()
    }

    override fun setClipBitmap(
        content: Bitmap,
        rect: RectF?,
    ) {
        this.content = content
        // Setting touchArea makes the bounds follow the rectangle unless an overlay is set.
        touchArea = rect
        setBoundsSize(content.width, content.height)
        fitToView(viewSize.x, viewSize.y)
        markHqRequested()
    }

    override fun setMode(newMode: Int) {
        rotation2 = newMode
    }

    override val filterParams: MagnifierRenderer get() = getCache()

    override val originalBitmap: Bitmap get() = mask

    /**
     * Returns the mask only while maskGiven is true, so a mask derived from content alpha is not
     * exposed unless marked as restored.
     */
    override fun getMask(): Bitmap? = if (maskGiven && ::mask.isInitialized) mask else null

    /** Takes a cut-out bitmap handed over with the content; its alpha becomes the mask. */
    fun attachSourceBitmap(bitmap: Bitmap?) {
        // extractAlpha makes a new bitmap, so only that copy is recycled if setMaskBitmap scales
        // it; the caller's bitmap is left untouched.
        bitmap?.let { setMaskBitmap(it.extractAlpha(), true) }
    }

    /** Marks the mask as restored from a cache, so the editor runs no new cutout on it. */
    fun setCacheRestored(restored: Boolean) {
        // This flag also gates getMask, so setting it to false hides even a loaded mask.
        maskGiven = restored
    }
}
